/*
 * Robolectric tests of WXEntryActivity, the app's WeChat callback built on AbsWXCallbackActivity:
 * a well-formed reply becomes one package-limited broadcast, and any other intent closes the
 * activity with nothing sent.
 */
package io.dcloud.movie.mvcat.com.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import io.dcloud.share.mm.AbsWXCallbackActivity;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Runs onCreate with the given intent, checks that the activity is finishing on both paths,
     * and returns every broadcast the application has sent.
     */
    private List<Intent> start(Intent intent) {
        Activity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void weChatReplyIsHandedOn() throws Exception {
        // The reply as WeChat sends it: command type 2 is SendMessageToWX.Resp.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("0com.tencent.mmmMcShCsTr".substring(1, 9).getBytes());
        // The checksum extra is the MD5 digest written as 32 zero-padded lowercase hex digits and
        // passed as bytes.
        Intent reply = new Intent().putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", String.format("%032x", new BigInteger(1, md5)).getBytes())
                .putExtra("_wxapi_command_type", 2)
                .putExtra("_wxapi_baseresp_errcode", -2);
        List<Intent> sent = start(reply);
        assertEquals(1, sent.size());
        assertEquals(AbsWXCallbackActivity.ACTION_RESP, sent.get(0).getAction());
        // The package is the app under test, as set by setPackage(getPackageName()).
        assertEquals("io.dcloud.movie.mvcat.com", sent.get(0).getPackage());
        // The -2 put in as _wxapi_baseresp_errcode comes back as errCode.
        assertEquals(-2, sent.get(0).getIntExtra("errCode", 0));
    }

    @Test
    public void otherIntentOnlyCloses() {
        // An empty intent fails handleIntent, so nothing is broadcast.
        assertTrue(start(new Intent()).isEmpty());
    }
}
