/*
 * Activity that adds no code and inherits all behavior from AbsWXCallbackActivity.
 */
package io.dcloud.movie.mvcat.com.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
