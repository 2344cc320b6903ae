/*
 * Builds the intents WeChat would send and runs callback activities against them. fromWeChat uses
 * the SDK's MMessageActV2.send on the Robolectric application and takes back the intent it records
 * as started. start registers a receiver for ACTION_WX_RESP, creates the activity, drains the main
 * looper so the broadcast arrives, then unregisters. WXCallbackTest imports both helpers;
 * signInAndPay prints the decoded results.
 */
package com.lanrerel.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays WeChat's part: sends a sign-in and a pay response to the app's callback activities
 * through the SDK's own channel and prints what the runtime received.
 * Run: mvn -q test -Dtest=WeChatExample
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatExample {

    /** The intent WeChat starts the activity with, carrying resp. */
    static Intent fromWeChat(BaseResp resp, Class<? extends Activity> activity) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The package and class name decide which component the recorded intent targets.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = activity.getName();
        args.bundle = new Bundle();
        // The response writes its fields into the bundle that send carries.
        resp.toBundle(args.bundle);
        // Robolectric records the activity start instead of launching anything, so no real
        // activity runs here.
        MMessageActV2.send(app, args);
        // This returns the intent send recorded; the token extra is added on top, so every
        // returned intent carries it.
        return shadowOf(app).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    }

    /** Starts the activity with the intent; adds the responses the runtime received to received. */
    static Activity start(Class<? extends Activity> activity, Intent intent, List<Bundle> received) {
        // This receiver plays the runtime and keeps each response bundle it is handed.
        BroadcastReceiver runtime = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent broadcast) {
                received.add(broadcast.getExtras());
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        // The not-exported flag fits the broadcast onResp sends, which is limited to this app's
        // own package.
        app.registerReceiver(runtime, new IntentFilter(AbsWXCallbackActivity.ACTION_WX_RESP), Context.RECEIVER_NOT_EXPORTED);
        // setup runs the lifecycle through resume, so onCreate handles the intent before this
        // returns.
        Activity started = Robolectric.buildActivity(activity, intent).setup().get();
        // The broadcast is queued on the main looper; without idling, received would still be
        // empty when the receiver is removed.
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the receiver keeps a later start call from also adding to an earlier caller's
        // list.
        app.unregisterReceiver(runtime);
        return started;
    }

    @Test
    public void signInAndPay() {
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "081aBcDe2";
        auth.state = "lanrerel_login";
        List<Bundle> received = new ArrayList<>();
        start(WXEntryActivity.class, fromWeChat(auth, WXEntryActivity.class), received);
        for (Bundle got : received) {
            SendAuth.Resp resp = new SendAuth.Resp(got);
            System.out.println("sign-in: errCode=" + resp.errCode + " code=" + resp.code + " state=" + resp.state);
        }
        PayResp pay = new PayResp();
        pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        pay.prepayId = "wx2026121621051500001";
        pay.extData = "order=124";
        // start only appends, so without clearing, the sign-in bundle would also be decoded as a
        // PayResp.
        received.clear();
        start(WXPayEntryActivity.class, fromWeChat(pay, WXPayEntryActivity.class), received);
        for (Bundle got : received) {
            PayResp resp = new PayResp(got);
            System.out.println("pay: errCode=" + resp.errCode + " prepayId=" + resp.prepayId + " extData=" + resp.extData);
        }
    }
}
