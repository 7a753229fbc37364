// Stand-in for the Cocos2d-x engine's JS bridge: there is no JS engine here (the game's scripts are
// not part of this project), so a script handed to it is logged under the tag "JsBridge".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String js) {
        Log.d("JsBridge", js);
    }
}
