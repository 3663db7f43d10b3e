/*
 * Receives the launching intent and passes it to the shared AppActivity.wxApi, whose handleIntent
 * calls back onReq or onResp on this handler. A successful response while AppActivity.ReqState is
 * 0 hands its authorization code to AppActivity.listener_weiXin. Every response then resets
 * ReqState to -1 and closes the activity.
 */
package com.taltavio.jnyr.wxapi;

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
            // Any exception is printed, and a failed dispatch closes this activity.
            AppActivity.wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }


    @Override
    public void onReq(BaseReq req) {

        Log.d("AD_TAG", "onPayFinish, errCode = " );
        // Requests are not acted on; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 微信请求回调

        Log.d("AD_TAG", "微信回调" + resp.errCode);
        switch (resp.errCode){
            case BaseResp.ErrCode.ERR_OK:
                // The cast to SendAuth.Resp happens only when ReqState is 0, so success under any
                // other state forwards no code.
                if (AppActivity.ReqState == 0){
                    SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
                    String code = sendAuthResp.code;
                    String state = sendAuthResp.state;
                    // 调用登录回调
                    AppActivity.listener_weiXin(code);
                }

                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("AD_TAG", "请求被拒绝");
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 用户取消请求

                Log.e("AD_TAG", "发送取消");
                Log.e("AD_TAG", "请求被拒绝");
                break;

            default:
                Log.e("AD_TAG", "发送返回");

        }
        // The reset runs for every error code, so a later success cannot reach the login callback
        // until ReqState is set to 0 again.
        AppActivity.ReqState = -1;
        finish();
    }




}
