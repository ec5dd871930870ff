/*
 * Base for WeChat's callback activity: the SDK parses the incoming intent and calls back onReq or
 * onResp, and every path ends by finishing the activity.
 */
package io.dcloud.share.mm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat starts this activity with its reply; the response is handed on inside the app as a
 * broadcast limited to the app's own package.
 */
public abstract class AbsWXCallbackActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Action a receiver must match to get the reply; the broadcast's extras are type, errCode and
     * errStr.
     */
    public static final String ACTION_RESP = "io.dcloud.share.mm.WX_RESP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent that is not WeChat's reply is refused by the SDK.
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // setPackage limits the broadcast to this app's own package, so only its receivers get the
        // reply.
        sendBroadcast(new Intent(ACTION_RESP).setPackage(getPackageName())
                .putExtra("type", resp.getType())
                .putExtra("errCode", resp.errCode)
                .putExtra("errStr", resp.errStr));
        finish();
    }
}
