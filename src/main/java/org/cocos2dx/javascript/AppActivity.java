package org.cocos2dx.javascript;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's launcher activity. It registers the app with WeChat; the game starts a login with
 * login_weiXin(), and the package's wxapi.WXEntryActivity hands WeChat's code back through
 * listener_weiXin().
 */
public class AppActivity extends Cocos2dxActivity {

    /** The app id that WeChat gives this game. */
    public static final String WX_APP_ID = "wx0000000000000000";

    public static IWXAPI wxApi;

    /** -1 when nothing is pending, 0 while a login waits for WeChat's answer. */
    public static int ReqState = -1;

    private static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    /** Called by the game: asks WeChat for a login. */
    public static void login_weiXin() {
        ReqState = 0;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        wxApi.sendReq(req);
    }

    /** Hands the login code to the game's script, on the engine's GL thread. */
    public static void listener_weiXin(final String code) {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("listener_weiXin(\"" + code + "\");");
            }
        });
    }
}
