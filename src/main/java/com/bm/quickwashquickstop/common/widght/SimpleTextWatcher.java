/*
 * A TextWatcher whose three callbacks do nothing, so a subclass overrides only the one it needs.
 */
package com.bm.quickwashquickstop.common.widght;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 三个回调都为空的 TextWatcher，子类只覆盖需要的那个。
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
