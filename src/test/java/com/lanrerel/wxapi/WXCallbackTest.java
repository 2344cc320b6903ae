/*
 * Starts each callback activity with an intent built by fromWeChat and checks what the receiver
 * registered by start collects. A valid intent yields exactly one broadcast, whose bundle decodes
 * back to the fields sent. An intent missing its checksum yields none, although the activity still
 * finishes.
 */
package com.lanrerel.wxapi;

import static com.lanrerel.wxapi.WeChatExample.fromWeChat;
import static com.lanrerel.wxapi.WeChatExample.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list.
     */
    private final List<Bundle> received = new ArrayList<>();

    /**
     * Each field holds a distinct value, so matching them after decoding shows that every one of
     * them travelled.
     */
    private static SendAuth.Resp signIn() {
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        auth.code = "code-1";
        auth.state = "state-1";
        return auth;
    }

    @Test
    public void signInResponseReachesTheRuntime() {
        // onCreate calls finish whether or not the intent passes, so isFinishing alone does not
        // prove delivery; the size check does.
        assertTrue(start(WXEntryActivity.class, fromWeChat(signIn(), WXEntryActivity.class), received).isFinishing());
        assertEquals(1, received.size());
        // The Bundle constructor decodes the fields that toBundle wrote in onResp.
        SendAuth.Resp got = new SendAuth.Resp(received.get(0));
        assertEquals(BaseResp.ErrCode.ERR_AUTH_DENIED, got.errCode);
        assertEquals("code-1", got.code);
        assertEquals("state-1", got.state);
    }

    @Test
    public void intentNotFromWeChatReachesNothing() {
        Intent forged = fromWeChat(signIn(), WXEntryActivity.class);
        // Only the checksum is taken away; the test expects the SDK's check to reject the intent
        // so that onResp never runs.
        forged.removeExtra(ConstantsAPI.CHECK_SUM);
        assertTrue(start(WXEntryActivity.class, forged, received).isFinishing());
        assertTrue(received.isEmpty());
    }

    @Test
    public void payResponseReachesTheRuntime() {
        PayResp pay = new PayResp();
        pay.errCode = BaseResp.ErrCode.ERR_COMM;
        pay.prepayId = "prepay-1";
        pay.extData = "order-1";
        // The pay activity shares the same path as sign-in; the PayResp fields are decoded from
        // the broadcast bundle.
        assertTrue(start(WXPayEntryActivity.class, fromWeChat(pay, WXPayEntryActivity.class), received).isFinishing());
        assertEquals(1, received.size());
        PayResp got = new PayResp(received.get(0));
        assertEquals(BaseResp.ErrCode.ERR_COMM, got.errCode);
        assertEquals("prepay-1", got.prepayId);
        assertEquals("order-1", got.extData);
    }
}
