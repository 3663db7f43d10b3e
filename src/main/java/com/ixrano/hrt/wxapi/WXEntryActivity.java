/*
 * Receives WeChat SDK callbacks: onCreate hands its launching intent to the shared
 * AppActivity.wxApi, which calls onReq or onResp here. A successful response while
 * AppActivity.ReqState is 0 is taken as a login, and its code goes to AppActivity.listener_weiXin;
 * other results are only logged. Both callbacks finish the activity.
 */
package com.ixrano.hrt.wxapi;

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
        try {
        	AppActivity.wxApi.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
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
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Log.e("AD_TAG", "请求被拒绝");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Log.e("AD_TAG", "发送取消");
			Log.e("AD_TAG", "请求被拒绝");
			break;
		case BaseResp.ErrCode.ERR_OK:
			// Only state 0 is handled; the cast below assumes the response came from a SendAuth
			// request.
			switch (AppActivity.ReqState) {
			case 0:             // 微信登录
				SendAuth.Resp authResp = (SendAuth.Resp)resp;
                final String code = authResp.code; // 获取code
				String state = authResp.state;
				AppActivity.listener_weiXin(code);  // 将微信code交给AppActivity
				break;
			default:
				break;
			}
			break;
		default:
			Log.e("AD_TAG", "发送返回");
			break;
		}
		// Reset after every response, so a later success counts as a login only if ReqState is set
		// to 0 again.
		AppActivity.ReqState = -1;
		finish();
	}
}
