/*
 * Splits a license number across seven single-character EditText boxes and moves focus between
 * them as the user types. init inflates the boxes and gives each a
 * TextHandleUtils.InputLowerToUpper transformation and a Watcher that knows its box position. The
 * Watcher moves focus to the next box when text arrives and back to the previous one when a box is
 * emptied. setLiscenseNumber fills the boxes from a string, which also fires the watchers, and
 * getLiscenseNumber joins the boxes back into one upper-case string. onKeyDown adds a backward
 * jump for delete in the last box.
 */
package com.bm.quickwashquickstop.customView;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;

import java.util.Locale;

public class LisenceNumberView extends LinearLayout {
    private Context mContext;
    private EditText number_1;
    private EditText number_2;
    private EditText number_3;
    private EditText number_4;
    private EditText number_5;
    private EditText number_6;
    private EditText number_7;

    public LisenceNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LisenceNumberView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * A null or empty string returns early and leaves every box as it was. Only the first seven
     * characters are used, and boxes past the string's length are not cleared, so "AB12" fills
     * boxes 1 to 4 and keeps whatever boxes 5 to 7 held.
     */
    public void setLiscenseNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        for (int i = 0; i < number.length(); i++) {
            char numberChar = number.charAt(i);
            if (i == 0) {
                // Each setText fires that box's Watcher, which moves focus forward: after "AB12"
                // focus ends on box 5, and after seven characters it stays on box 7.
                // setSelection(1) puts the cursor after the one character just set.
                number_1.setText(numberChar + "");
                number_1.setSelection(1);
            } else if (i == 1) {
                number_2.setText(numberChar + "");
                number_2.setSelection(1);
            } else if (i == 2) {
                number_3.setText(numberChar + "");
                number_3.setSelection(1);
            } else if (i == 3) {
                number_4.setText(numberChar + "");
                number_4.setSelection(1);
            } else if (i == 4) {
                number_5.setText(numberChar + "");
                number_5.setSelection(1);
            } else if (i == 5) {
                number_6.setText(numberChar + "");
                number_6.setSelection(1);
            } else if (i == 6) {
                number_7.setText(numberChar + "");
                number_7.setSelection(1);
            }
        }
    }

    /**
     * Each box is trimmed before it is joined, so empty boxes add nothing: boxes "a", "b" and five
     * empty ones give "AB". Upper-casing is needed here because a transformation method changes
     * only what is displayed, not the stored text.
     */
    public String getLiscenseNumber() {
        String result = "";
        result = result + number_1.getText().toString().trim();
        result = result + number_2.getText().toString().trim();
        result = result + number_3.getText().toString().trim();
        result = result + number_4.getText().toString().trim();
        result = result + number_5.getText().toString().trim();
        result = result + number_6.getText().toString().trim();
        result = result + number_7.getText().toString().trim();
        return result.toUpperCase(Locale.CHINA);
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this view with true attaches the inflated boxes as children of this layout, so
        // findViewById below can reach them.
        inflater.inflate(R.layout.custom_license_view, this, true);
        number_1 = (EditText) findViewById(R.id.number_1);
        number_2 = (EditText) findViewById(R.id.number_2);
        number_3 = (EditText) findViewById(R.id.number_3);
        number_4 = (EditText) findViewById(R.id.number_4);
        number_5 = (EditText) findViewById(R.id.number_5);
        number_6 = (EditText) findViewById(R.id.number_6);
        number_7 = (EditText) findViewById(R.id.number_7);
        number_1.setTransformationMethod(new TextHandleUtils.InputLowerToUpper());
        number_2.setTransformationMethod(new TextHandleUtils.InputLowerToUpper());
        number_3.setTransformationMethod(new TextHandleUtils.InputLowerToUpper());
        number_4.setTransformationMethod(new TextHandleUtils.InputLowerToUpper());
        number_5.setTransformationMethod(new TextHandleUtils.InputLowerToUpper());
        number_6.setTransformationMethod(new TextHandleUtils.InputLowerToUpper());
        number_7.setTransformationMethod(new TextHandleUtils.InputLowerToUpper());
        // Each Watcher gets its 1-based box position, which decides the neighbours it moves focus
        // to.
        number_1.addTextChangedListener(new Watcher(1));
        number_2.addTextChangedListener(new Watcher(2));
        number_3.addTextChangedListener(new Watcher(3));
        number_4.addTextChangedListener(new Watcher(4));
        number_5.addTextChangedListener(new Watcher(5));
        number_6.addTextChangedListener(new Watcher(6));
        number_7.addTextChangedListener(new Watcher(7));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delete while box 7 is focused and holds one character moves focus to box 6. The key then
        // goes on to the default handling, which runs for every key.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (number_7.isFocused()) {
                if (number_7.getText().length() == 1) {
                    number_6.requestFocus();
                }
            }
        }
        Log.e("cmkj","onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    private class KeyOnClickLinstener implements OnClickListener {

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Listens to one box; only afterTextChanged acts, while the other two callbacks just log the
     * text.
     */
    private class Watcher implements TextWatcher {
        private int position;

        public Watcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("chen", "beforeTextChanged:  s: " + s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("chen", "onTextChanged:  s: " + s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("chen", "afterTextChanged:  s: " + s.toString());
            // Non-empty text moves focus to the next box and empty text to the previous one. Box 1
            // never moves back and box 7 never moves forward, so focus stays within the seven
            // boxes. Example: typing in box 3 moves to box 4, and clearing box 3 moves to box 2.
            switch (position) {
                case 1:
                    if (s.length() >= 1) {
                        number_2.requestFocus();
                    }
                    break;
                case 2:
                    if (s.length() >= 1) {
                        number_3.requestFocus();
                    } else if (s.length() == 0) {
                        number_1.requestFocus();
                    }
                    break;
                case 3:
                    if (s.length() >= 1) {
                        number_4.requestFocus();
                    } else if (s.length() == 0) {
                        number_2.requestFocus();
                    }
                    break;
                case 4:
                    if (s.length() >= 1) {
                        number_5.requestFocus();
                    } else if (s.length() == 0) {
                        number_3.requestFocus();
                    }
                    break;
                case 5:
                    if (s.length() >= 1) {
                        number_6.requestFocus();
                    } else if (s.length() == 0) {
                        number_4.requestFocus();
                    }
                    break;
                case 6:
                    if (s.length() >= 1) {
                        number_7.requestFocus();
                    } else if (s.length() == 0) {
                        number_5.requestFocus();
                    }
                    break;
                case 7:
                    if (s.length() == 0) {
                        number_6.requestFocus();
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
