/*
 * Stand-in for the iFlytek speech SDK's RecognizerDialog. The microphone is a device, so this is
 * a plain dialog with a text box (id android.R.id.input) and an OK button (android.R.id.button1):
 * the typed words take the place of speech and reach the listener as one final result
 * (isLast true) in the SDK's JSON form; OK with nothing typed reports a SpeechError instead.
 */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONObject;

public class RecognizerDialog extends Dialog {

    /** The code the stand-in gives when no words were typed. */
    private static final int ERROR_NO_INPUT = 10118;

    private final EditText input;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        setTitle("请输入要说的话");
        input = new EditText(context);
        input.setId(android.R.id.input);
        input.setSingleLine(true);
        Button ok = new Button(context);
        ok.setId(android.R.id.button1);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(input.getText().toString().trim());
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(input);
        content.addView(ok);
        setContentView(content);
        // The dialog holds a recogniser of its own, which tells initListener when it is ready.
        SpeechRecognizer.createRecognizer(context, initListener);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    private void finish(String words) {
        dismiss();
        input.setText("");
        if (listener == null) {
            return;
        }
        if (words.isEmpty()) {
            listener.onError(new SpeechError(ERROR_NO_INPUT, "您好像没有说话哦"));
        } else {
            listener.onResult(new RecognizerResult(toJson(words)), true);
        }
    }

    /** The SDK's result form for one sentence: one word entry holding the whole text. */
    private static String toJson(String words) {
        return "{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[{\"bg\":0,\"cw\":[{\"sc\":0.0,\"w\":"
                + JSONObject.quote(words) + "}]}]}";
    }
}
