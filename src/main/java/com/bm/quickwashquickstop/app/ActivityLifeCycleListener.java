/*
 * Extends the platform's activity-destroy listener with resume and pause callbacks.
 */
package com.bm.quickwashquickstop.app;

import android.preference.PreferenceManager;

public interface ActivityLifeCycleListener extends PreferenceManager.OnActivityDestroyListener {
	void onActivityResume();
	void onActivityPause();
}
