/*
 * Stand-in for the app runtime's WeChat Pay callback activity (io.dcloud), which cannot be had here.
 * A PayResp goes to the runtime the same way as a sign-in response: its bundle carries the type.
 */
package io.dcloud.feature.payment.weixin;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public abstract class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
}
