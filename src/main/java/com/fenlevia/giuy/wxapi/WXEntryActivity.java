/*
 * Handles WeChat Open SDK callbacks. onCreate hands the launching intent to the shared
 * AppActivity.wxApi, which calls back onReq or onResp on this activity. An ERR_OK response while
 * the shared AppActivity.ReqState is 0 has its authorization code passed to
 * AppActivity.listener_weiXin. Denial, cancel and other codes are only logged. onResp then resets
 * ReqState to -1 and finishes the activity.
 */
package com.fenlevia.giuy.wxapi;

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
        // If dispatch throws, the activity finishes here; otherwise onReq or onResp finishes it.
        try {
            AppActivity.wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();

        }
    }
    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("AD_TAG", "onPayFinish, errCode = ");
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("AD_TAG", "微信回调"+ resp.errCode);



        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("AD_TAG", "请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("AD_TAG", "发送取消");
                Log.e("AD_TAG", "请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (AppActivity.ReqState == 0) {  //微信登录授权
                    // The cast assumes that a response arriving while ReqState is 0 is a
                    // SendAuth.Resp. Only its code is passed on.
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String code = authResp.code;
                    String state = authResp.state;
                    AppActivity.listener_weiXin(code);
                }
                break;
            default:
                Log.e("AD_TAG", "发送返回");
                break;
        }

        AppActivity.ReqState = -1;
        finish();
    }
}
