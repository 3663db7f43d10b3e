/*
 * Tests the WeChat login path in Robolectric, from the game's request to the script that reaches
 * it. Before each test, AppActivity is started, so its static wxApi is ready. Each test walks
 * every entry package: it may call login_weiXin(), which sets the static ReqState to 0. answer()
 * then plays WeChat's reply and launches that package's entry activity. What reached the game is
 * read back from the lines the bridge logs under its tag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * WeChat login from the app's start. The WeChat app is not on this machine: each test plays its
 * answer the way WeChat sends it, through the SDK's own channel, to one entry activity after
 * another.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    /**
     * Each name must have an exported activity named pkg + ".wxapi.WXEntryActivity" in this app,
     * which answer() checks.
     */
    private static final String[] ENTRY_PACKAGES = {
            "com.alrorex.uia", "com.belterix.gbnlskd", "com.brilavia.jgnb", "com.calveria.ghjbn",
            "com.dalrovik.dbsvn", "com.draranex.hhlu", "com.dratelio.djhih", "com.dravatro.gf",
            "com.elrotix.gerhg", "com.evtato.ueirt", "com.fenlevia.giuy", "com.fh.gjkm",
            "com.galretor.kjl", "com.garvador.gnxc", "com.ixrano.hrt", "com.ixrovex.ppy",
            "com.jalritor.bnwp", "com.mellaren.jkhb", "com.mv.chbu", "com.obvivel.ehag",
            "com.pelvetix.bgj", "com.quaderen.uyrg", "com.raldalia.hrt", "com.raldalia.nyr",
            "com.ralrinor.uher", "com.renmetix.dgv", "com.sg.cynoro", "com.solmetix.jkh",
            "com.solnevan.jry", "com.syderio.fgh", "com.taldetor.hnjrt", "com.taltavio.jnyr",
            "com.telrotra.fghbo", "com.zg.mt"
    };

    private Application app;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        // setup() runs onCreate, which assigns wxApi before any test sends a request or an answer.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void loginCodeReachesTheGameThroughEveryEntryActivity() throws Exception {
        for (String pkg : ENTRY_PACKAGES) {
            AppActivity.login_weiXin();
            Activity entry = answer(pkg, BaseResp.ErrCode.ERR_OK);
            // Exactly one script must arrive, carrying this package's own code, so a repeated call
            // or another package's code fails here.
            assertEquals(pkg, List.of("listener_weiXin(\"code-" + pkg + "\");"), scripts());
            // The entry activity must have put the state back to -1 once the answer was handled.
            assertEquals(pkg, -1, AppActivity.ReqState);
            assertTrue(pkg, entry.isFinishing());
            // Clearing the log keeps the next package's check from seeing this package's line.
            ShadowLog.clear();
        }
    }

    @Test
    public void cancelDenialAndUnaskedAnswersReachNothing() throws Exception {
        for (String pkg : ENTRY_PACKAGES) {
            for (int errCode : new int[] {BaseResp.ErrCode.ERR_USER_CANCEL,
                    BaseResp.ErrCode.ERR_AUTH_DENIED}) {
                AppActivity.login_weiXin();
                assertNothingReached(pkg, answer(pkg, errCode));
            }
            // No login is requested here, and the cancel and denial answers just before left
            // ReqState at -1, so this success answer was never asked for.
            assertNothingReached(pkg, answer(pkg, BaseResp.ErrCode.ERR_OK));
        }
    }

    @Test
    public void entryActivityBeforeTheAppStartedPrintsTheFailureAndCloses() throws Exception {
        // Nulling wxApi makes the entry activity run as if AppActivity had never been created;
        // login_weiXin() is not called, since it would use wxApi.
        AppActivity.wxApi = null;
        for (String pkg : ENTRY_PACKAGES) {
            assertTrue(pkg, answer(pkg, BaseResp.ErrCode.ERR_OK).isFinishing());
            assertEquals(pkg, List.of(), scripts());
        }
    }

    /** Sends WeChat's answer to the package's entry activity and starts it as Android would. */
    private Activity answer(String pkg, int errCode) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "code-" + pkg;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The SDK marks the bundle as a WeChat message with this token, as WeChat does when it
        // answers.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = pkg;
        args.bundle = bundle;
        // send() returns false when it could not start the target activity.
        assertTrue(pkg, MMessageActV2.send(app, args));

        // Robolectric records the start instead of launching it, and this pops the recorded
        // intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        String entryClass = intent.getComponent().getClassName();
        assertEquals(pkg + ".wxapi.WXEntryActivity", entryClass);
        // The activity must be exported, because WeChat starts it from another app.
        assertTrue(entryClass, app.getPackageManager()
                .getActivityInfo(new ComponentName(app, entryClass), 0).exported);
        // Starting it with the same intent hands it WeChat's bundle, and setup() runs its onCreate
        // before the activity is returned.
        return Robolectric.buildActivity(Class.forName(entryClass).asSubclass(Activity.class),
                intent).setup().get();
    }

    private void assertNothingReached(String pkg, Activity entry) {
        assertEquals(pkg, List.of(), scripts());
        assertEquals(pkg, -1, AppActivity.ReqState);
        assertTrue(pkg, entry.isFinishing());
    }

    private static List<String> scripts() {
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream()
                .map(log -> log.msg).toList();
    }
}
