/*
 * Receives the WeChat Open SDK results that come back to this app and forwards a successful
 * authorization code to AppActivity. onCreate hands the launching intent to the static
 * AppActivity.wxApi, which calls onReq or onResp on this activity. The shared static
 * AppActivity.ReqState decides the path: a code goes on only for ERR_OK while it is 0. Each
 * response resets it to -1, so it must be set to 0 before every request whose code is wanted. Both
 * callbacks close the activity.
 */
package com.sg.cynoro.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		try
        {
            // Dispatches the launching intent to onReq or onResp; an exception is printed and
            // the activity closes.
            AppActivity.wxApi.handleIntent(getIntent(), this);
        }
        catch (Exception e)
        {
            // A NullPointerException from an unset AppActivity.wxApi is caught here as well, so
            // the activity closes without crashing.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Requests started from WeChat are only logged, and the activity closes.
     */
    @Override
    public void onReq(BaseReq req) {
        // 请求
        Log.d("AD_TAG", "onPayFinish, errCode = " );
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // resp.errCode此异步回调结果的错误返回码 (0代表成功)
        Log.d("AD_TAG", "微信回调" + resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //发送成功
                if (AppActivity.ReqState == 0) {
                    // Valid only if ReqState 0 was set for a SendAuth request; another response
                    // type fails this cast with ClassCastException.
                    String code = ((SendAuth.Resp) resp).code;
                    String state = ((SendAuth.Resp) resp).state;
                    AppActivity.listener_weiXin(code);
                }
				break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //发送取消
                Log.e("AD_TAG", "发送取消");
                switch (AppActivity.ReqState) {
                    case 0:
                        break;
                }
				Log.e("AD_TAG", "请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //发送被拒绝
                switch (AppActivity.ReqState) {
                    case 0:
                        break;
                }
				Log.e("AD_TAG", "请求被拒绝");
                break;
            default:
                //发送返回
                Log.e("AD_TAG", "发送返回");
                break;
        }
        // Runs after every branch, so a duplicate callback finds -1 and forwards nothing; ERR_OK
        // with ReqState 2 also just resets it.
        AppActivity.ReqState = -1;
        finish();
    }

}
