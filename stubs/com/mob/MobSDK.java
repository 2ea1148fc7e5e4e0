/*
 * Stand-in for the Mob SDK's MobSDK: the app only initialises it and calls no Mob service, so
 * init does nothing.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
