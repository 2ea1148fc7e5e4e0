/*
 * Shows a searchable list from which the user picks either a parking lot or, for a given area id,
 * a parking space code, and hands the pick back to the calling activity. The "from" extra sets the
 * mode once in initView, and that mode decides the title, adapter, query and result. Each query
 * goes through ShareParkManager; its answer comes back as message 40000168 or 40000169 to
 * handleMessage, which reloads the matching adapter. Tapping a non-null row returns it as a
 * Serializable extra and finishes. Voice input, once RECORD_AUDIO is granted, can write recognized
 * text into the search box, which starts a new query just as typing does.
 */
package com.bm.quickwashquickstop.sharePark;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.sharePark.adapter.ShareChooseCodeAdapter;
import com.bm.quickwashquickstop.sharePark.adapter.ShareChooseParkAdapter;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;
import com.bm.quickwashquickstop.sharePark.model.ShareChooseParkInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareParkCodeInfo;
import com.bm.quickwashquickstop.utils.VoiceJsonParser;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShareSearchParkUI extends BaseActivity {

    /**
     * Request code used by startActivityForResult, so the caller matches its onActivityResult on
     * it.
     */
    public static final int CHOOSE_PARK_REQUEST_CODE = 3090;
    /**
     * Result code sent when a space code is picked; a picked lot comes back with RESULT_OK
     * instead, so callers must check both.
     */
    public static final int SHARE_RESULT_CODE = 34;
    public static final int EXTRA_FROM_PARK = 1;
    public static final int EXTRA_FROM_PARK_CODE = 2;
    /**
     * Bundle key under which the chosen ShareChooseParkInfo is returned.
     */
    public static final String CHOOSE_PARK_SER = "choose_share_park.ser";
    /**
     * Bundle key under which the chosen ShareParkCodeInfo is returned.
     */
    public static final String CHOOSE_CODE_SER = "choose_park_code.ser";

    @ViewInject(R.id.share_search_listview)
    private ListView mListView;
    private ShareChooseParkAdapter mChooseAdapter;
    private ShareChooseCodeAdapter mChooseCodeAdapter;
    @ViewInject(R.id.share_park_search_edit)
    private EditText mSearchEdit;
    /**
     * Mode read from the "from" extra; it defaults to EXTRA_FROM_PARK, and any other value, not
     * only EXTRA_FROM_PARK_CODE, selects the space code mode.
     */
    private int mFrom;
    /**
     * Area id passed with each space code query; null when the extra is absent.
     */
    private String mAreaId;
    //讯飞语音
    private RecognizerDialog mRecognizerDialog;
    private SpeechRecognizer mSpeechRecognizer;
    /**
     * Recognized text segments keyed by their sn field; the insertion order of LinkedHashMap makes
     * printResult join them in arrival order.
     */
    private HashMap<String, String> mVideoResults = new LinkedHashMap<>();
    /**
     * Message ids registered in onCreate; they must match the cases in handleMessage or the list
     * is never refreshed.
     */
    private int[] msg = {40000168, 40000169};

    /**
     * The list is reloaded from ShareParkManager only when arg1 is 10000; any other arg1 leaves it
     * unchanged. Each case touches the adapter of one mode only.
     */
    @Override protected boolean handleMessage(Message msg) {
        switch (msg.what){
            case 40000168:
                if (msg.arg1 == 10000){
                    mChooseAdapter.updateDataUI(ShareParkManager.getChooseShareParkList());
                }
                break;
            case 40000169:
                if (msg.arg1 == 10000){
                    mChooseCodeAdapter.updateDataUI(ShareParkManager.getChooseShareParkCodeList());
                }
                break;
        }
        return false;
    }

    /**
     * The calling activity receives the pick in onActivityResult under CHOOSE_PARK_REQUEST_CODE.
     */
    public static void startActivityForResult(Activity activity, String areaId, int from){
        Intent in = new Intent(activity, ShareSearchParkUI.class);
        in.putExtra("from", from);
        in.putExtra("area_id", areaId);
        activity.startActivityForResult(in, CHOOSE_PARK_REQUEST_CODE);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_share_choose_park);
        // Injection must come before initView, which uses mListView and mSearchEdit.
        x.view().inject(this);
        // initView sets mFrom from the intent, so it has to run before the mode check below.
        initView();
        registerMessages(msg);
        // The first query is sent with empty search text.
        if (mFrom == EXTRA_FROM_PARK)
            queryChooseParkLst("");
        else
            queryChooseCodeList(mAreaId, "");
    }

    private void initView() {
        if (getIntent() != null){
            mFrom = getIntent().getIntExtra("from", EXTRA_FROM_PARK);
            mAreaId = getIntent().getStringExtra("area_id");
        }
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        //车位控制
        if (mFrom == EXTRA_FROM_PARK){
            getHeader().getTextTitle().setText("选择停车场");
            mChooseAdapter = new ShareChooseParkAdapter(this, ShareParkManager.getChooseShareParkList());
            mListView.setAdapter(mChooseAdapter);
            mSearchEdit.setHint("搜索停车场");
        } else {
            getHeader().getTextTitle().setText("选择车位");
            mChooseCodeAdapter = new ShareChooseCodeAdapter(this, ShareParkManager.getChooseShareParkCodeList());
            mListView.setAdapter(mChooseCodeAdapter);
            mSearchEdit.setHint("搜索停车场车位编号");
        }
        // The row is read through parent.getAdapter(), which is the adapter set above for the same
        // mFrom, so the cast matches the mode.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mFrom == EXTRA_FROM_PARK){
                    ShareChooseParkInfo chooseInfo = (ShareChooseParkInfo)parent.getAdapter().getItem(position);
                    if (chooseInfo != null){
                        Intent intent = new Intent();
                        Bundle bd = new Bundle();
                        bd.putSerializable(CHOOSE_PARK_SER, chooseInfo);
                        intent.putExtras(bd);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    ShareParkCodeInfo chooseInfo = (ShareParkCodeInfo)parent.getAdapter().getItem(position);
                    if (chooseInfo != null){
                        Intent intent = new Intent();
                        Bundle bd = new Bundle();
                        bd.putSerializable(CHOOSE_CODE_SER, chooseInfo);
                        intent.putExtras(bd);
                        setResult(SHARE_RESULT_CODE, intent);
                        finish();
                    }
                }
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every change, including clearing the box and text set by voice input, sends one
            // query for the whole current text.
            @Override public void afterTextChanged(Editable s) {
                if (s != null){
                    if (mFrom == EXTRA_FROM_PARK)
                        queryChooseParkLst(s.toString());
                    else
                        queryChooseCodeList(mAreaId, s.toString());
                }
            }
        });
    }


    /**
     * The mobile parameter carries the search text. Nothing is sent when
     * showNetworkUnavailableIfNeed returns true, so the list keeps its last contents.
     */
    private void queryChooseParkLst(String mobile){
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        ShareParkManager.queryShareChooseParkList(mobile);
    }

    /**
     * The mAreaId parameter shadows the field; callers pass the field's value.
     */
    private void queryChooseCodeList(String mAreaId, String mobile){
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        Log.i("chen", "areaId； "+mAreaId);
        ShareParkManager.queryShareChooseCodeList(mAreaId, mobile);
    }

    @Event(value = {R.id.share_search_layout})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.share_search_layout:
                // With the permission granted, recognition starts at once; otherwise a dialog
                // offers to request it with request code 12288, which onRequestPermissionsResult
                // matches.
                if (PermissionChecker.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    //有权限了使用语音识别
                    startRecognizer();
                } else {
                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.RECORD_AUDIO);
                    new AlertDialog.Builder(this, R.style.ThemeOverlay_AppCompat_Dialog)
                            .setMessage("需要使用录音功能进行语音识别，是否申请录音权限")
                            .setPositiveButton("申请录音权限", (dialog, which) -> ActivityCompat.requestPermissions(
                                    ShareSearchParkUI.this,
                                    new String[]{Manifest.permission.RECORD_AUDIO},
                                    12288)).show();
                }
                break;
        }
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    //[.语音识别区域.]
    private InitListener mInitListener = new InitListener() {
        @Override public void onInit(int i) {

        }
    };

    /**
     * A fresh recognizer and dialog are built on each start, and earlier segments are cleared so
     * the new session's text replaces the old one instead of being appended to it.
     */
    private void startRecognizer() {
        initVideoUI();
        //重新开始时清空历史记录
        mVideoResults.clear();
        mRecognizerDialog.setListener(mRecognizerDialogListener);
        //开始识别
        mRecognizerDialog.show();
    }

    private void initVideoUI() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
        mRecognizerDialog = new RecognizerDialog(getActivity(), mInitListener);
    }

    /**
     * The held recognizer is cancelled and destroyed before the base class tears down the
     * activity.
     */
    @Override protected void onDestroy() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.cancel();
            mSpeechRecognizer.destroy();
            mSpeechRecognizer = null;
        }
        super.onDestroy();
    }

    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Every result callback goes to printResult, which rebuilds the search text from all
        // segments recognized so far.
        @Override public void onResult(RecognizerResult recognizerResult, boolean b) {
            printResult(recognizerResult);
        }

        @Override public void onError(SpeechError speechError) {
            Toast toast = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
            toast.setText(speechError.getPlainDescription(true));
            toast.show();
        }
    };

    @Override public void onRequestPermissionsResult(int requestCode,
                                                     @NonNull String[] permissions,
                                                     @NonNull int[] grantResults) {
        switch (requestCode) {
            case 12288:
                // Recognition starts only when exactly one permission came back and it is
                // RECORD_AUDIO, granted; any other outcome shows the notice dialog instead.
                if (permissions.length == 1 && permissions[0].equals(Manifest.permission.RECORD_AUDIO) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startRecognizer();
                } else {
                    //没有录音权限或用户未允许权限
                    new AlertDialog.Builder(this, R.style.ThemeOverlay_AppCompat_Dialog)
                            .setMessage("没有授予录音权限，无法进行语音识别")
                            .setPositiveButton("继续使用", (dialog, which) -> {
                                dialog.dismiss();
                            }).show();
                }
                break;
        }
    }

    private void printResult(RecognizerResult recognizerResult) {
        // VoiceJsonParser turns the raw JSON result into text; the same JSON is parsed again below
        // only to read sn.
        String text = VoiceJsonParser.parseIatResult(recognizerResult.getResultString());
        Log.i("chen", "printResult  "+text);
        String sn = null;
        // 读取json结果中的sn字段
        try {
            // If parsing fails, sn stays null and the text is stored under the null key, which
            // LinkedHashMap allows.
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A repeated sn replaces its earlier text. Example: sn "1" → "ab", then sn "2" → "c" gives
        // "abc"; a later sn "2" → "d" gives "abd".
        mVideoResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mVideoResults.keySet()) {
            resultBuffer.append(mVideoResults.get(key));
        }
        // The box is written only when the joined text is non-empty and holds no "。" full stop, so
        // once such a segment arrives the session stops updating the box. Writing it fires
        // afterTextChanged and so a new query.
        if (!TextHandleUtils.isEmpty(resultBuffer.toString())
                && !resultBuffer.toString().contains("。")){
            mSearchEdit.setText(resultBuffer.toString());
        }
    }
}
