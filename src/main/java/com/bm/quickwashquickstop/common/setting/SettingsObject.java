/*
 * Wraps one named SharedPreferences file in typed getters and setters, and opens the file and its
 * editor only when first needed. Getters read through the cached SharedPreferences and return the
 * caller's default when the key is absent. Setters put one value through a single shared editor
 * and commit it straight away. A key must be read with the same type it was written with, because
 * the typed SharedPreferences getters throw ClassCastException otherwise.
 */
package com.bm.quickwashquickstop.common.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 文件的操作类
 *
 */
public class SettingsObject {

	private Context mContext;
	private String mName;
	private SharedPreferences mPreferences;
	private SharedPreferences.Editor mEditor;

	public SettingsObject(Context context, String name) {
		mName = name;
		mContext = context;
	}

	private SharedPreferences getSharedPreferences() {
		if (mPreferences == null) {
			// Mode 0 is Context.MODE_PRIVATE. The handle is fetched once and reused by every
			// getter and by getEditor().
			mPreferences = mContext.getSharedPreferences(mName, 0);
		}
		return mPreferences;
	}

	private SharedPreferences.Editor getEditor() {
		if (mEditor == null) {
			// One editor serves the object's whole life. Each setter commits right after its put,
			// so no change is left pending in it between calls.
			mEditor = getSharedPreferences().edit();
		}
		return mEditor;
	}

	public int getInt(String name, int defaultValue) {
		return getSharedPreferences().getInt(name, defaultValue);
	}

	public long getLong(String key, long defValue) {
		return getSharedPreferences().getLong(key, defValue);
	}

	public boolean getBoolean(String name, boolean defaultValue) {
		return getSharedPreferences().getBoolean(name, defaultValue);
	}

	public String getString(String name, String defaultValue) {
		return getSharedPreferences().getString(name, defaultValue);
	}
	
	public float getFloat(String key, float defValue){
		return getSharedPreferences().getFloat(key, defValue);
	}

	public void setInt(String name, int v) {
		// commit() writes synchronously on the calling thread, and its boolean result is not
		// checked.
		getEditor().putInt(name, v).commit();
	}

	public void setLong(String key, long value) {
		getEditor().putLong(key, value).commit();
	}

	public void setBoolean(String name, boolean v) {
		getEditor().putBoolean(name, v).commit();
	}

	public void setString(String name, String v) {
		getEditor().putString(name, v).commit();
	}
	
	public void setFloat(String key, float value){
		getEditor().putFloat(key, value).commit();
	}
}
