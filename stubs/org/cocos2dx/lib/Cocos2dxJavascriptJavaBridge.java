// Stand-in for the Cocos engine's bridge into the game's JavaScript, which is not rebuilt here:
// there is no script engine, so the script it is given is logged, for a run to read what
// reached the game.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static int evalString(String value) {
        Log.d(TAG, value);
        return 0;
    }
}
