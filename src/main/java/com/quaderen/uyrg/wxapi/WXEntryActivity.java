/*
 * Bridges WeChat open SDK callbacks back into the Cocos AppActivity. onCreate forwards the
 * launching Intent to AppActivity.wxApi, and the SDK calls onReq or onResp on this activity. A
 * successful response hands its authorization code to AppActivity.listener_weiXin only while the
 * static AppActivity.ReqState equals 0. Both callbacks end by finishing the activity, and onResp
 * first resets ReqState to -1.
 */
package com.quaderen.uyrg.wxapi;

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
        // If wxApi is missing or handleIntent throws, no callback will arrive, so the catch
        // finishes the activity itself.
        try {
            AppActivity.wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    //微信发送请求到第三方应用时，会回调到该方法
    public void onReq(BaseReq base) {
        Log.d("AD_TAG", "onPayFinish, errCode = ");
        // Requests are only logged, not processed, and the activity closes so nothing stays on
        // screen.
        finish();
    }

    @Override
    //第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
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
            //发送成功
            case BaseResp.ErrCode.ERR_OK: {
                // When ReqState is not 0, a successful response is ignored.
                if (AppActivity.ReqState == 0) {
                    //用户授权返回的临时 code
                    String code = ((SendAuth.Resp) resp).code;
                    //state的原样返回值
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
        //微信回调之后直接关闭该activity
        AppActivity.ReqState = -1;
        finish();
    }

}
