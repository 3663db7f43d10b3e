/*
 * Handles results the WeChat app returns through the Open SDK: onCreate passes the launching
 * intent to the shared AppActivity.wxApi, which calls onReq or onResp here. An OK response while
 * AppActivity.ReqState is 0 is treated as a login result, and its code goes to the game. Each
 * response then resets ReqState to -1 and closes the activity.
 */
package com.alrorex.uia.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The callbacks run on this activity; an exception here, such as a null static wxApi,
            // is printed and the activity closes.
            AppActivity.wxApi.handleIntent(getIntent(), this);
        } catch (Exception e){
            e.printStackTrace();
            // Only a failure closes the activity here; otherwise the callback closes it.
            finish();
        }

    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("AD_TAG", "onPayFinish, errCode = ");
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("AD_TAG", "微信回调"+resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 0 marks a pending login; under any other value, such as the -1 left by a
                // previous response, an OK result is dropped.
                if(AppActivity.ReqState == 0){
                    SendAuth.Resp authResp = ((SendAuth.Resp) resp);
                    String code = authResp.code;
                    String state = authResp.state;

                    // Hand the login auth code over to the game
                    AppActivity.listener_weiXin(code);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("AD_TAG","发送取消");
                Log.e("AD_TAG","请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("AD_TAG","请求被拒绝");
                break;
            default:
                Log.e("AD_TAG","发送返回");
                break;
        }
        // Each new login must set ReqState to 0 again before it starts.
        AppActivity.ReqState = -1;
        finish();
    }

}
