/*
 * Adds no code; all OAuth callback handling is inherited from AbsWXCallbackActivity.
 */
package com.lanrerel.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
