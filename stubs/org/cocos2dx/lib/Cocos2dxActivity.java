// Stand-in for the Cocos engine's activity, which is not rebuilt here: it only lets the game's
// activity run. The engine runs tasks on its GL thread; there is none here, so they run on the
// UI thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
