/*
 * Takes the results that the WeChat open SDK returns and passes login success back to the Cocos
 * AppActivity. onCreate hands its Intent to AppActivity.wxApi, whose handleIntent calls onReq or
 * onResp here. The authorization code reaches AppActivity.listener_weiXin only on ERR_OK while the
 * static AppActivity.ReqState is 0. Every response then resets ReqState to -1 and finishes this
 * activity.
 */
package com.telrotra.fghbo.wxapi;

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
        // If wxApi is null or handleIntent throws, no callback will close the activity, so the
        // catch does it.
        try {
            AppActivity.wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onReq(BaseReq base) {
        Log.d("AD_TAG", "onPayFinish, errCode = ");
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("AD_TAG","微信回调"+resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("AD_TAG","请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            	Log.e("AD_TAG","发送取消");
            	Log.e("AD_TAG","请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_OK: {
                // When ReqState is not 0, the success is dropped and no code is forwarded.
                if (AppActivity.ReqState == 0) {
                    String code = ((SendAuth.Resp) resp).code;
                    String state = ((SendAuth.Resp) resp).state;
                    AppActivity.listener_weiXin(code);
                } 
                break;
            }
            default:
            {
            	Log.e("AD_TAG","发送返回");
            	break;
            }
        }
        // This runs after every outcome, so ReqState must be set to 0 again before the next
        // success is forwarded.
        AppActivity.ReqState = -1;
        finish();
    }

}
