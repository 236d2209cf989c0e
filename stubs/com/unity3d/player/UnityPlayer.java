// Stand-in for the Unity engine's UnityPlayer, which no registry serves: it only logs each message
// that the game would get. Compiled for the build and the tests, left out of the jar.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity instead calls that method on the named GameObject.
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
