/*
 * A search screen that finds places by keyword, typed, picked from history tags or spoken, near
 * the user's stored location using the Baidu POI SDK, and returns the chosen place to the caller.
 * Every input path ends in searchNearbyProcess, which sends an asynchronous nearby query;
 * onGetPoiResult converts the returned PoiInfo list into SearchKeyInfo rows for the adapter. The
 * isShow flag, set by the input handlers and read by the result callback, decides whether the
 * history panel or the result list is visible. History lives in the xUtils database: a picked row
 * is saved with a timestamp, and the newest ten are shown as tags.
 */
package com.bm.quickwashquickstop.park;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.ChemiApplication;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.LineBreak;
import com.bm.quickwashquickstop.park.adapter.MapSearchListAdapter;
import com.bm.quickwashquickstop.park.model.SearchKeyInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.utils.VoiceJsonParser;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MapSearchUI extends BaseActivity implements LineBreak.OnClickPositionCallback, OnGetPoiSearchResultListener {

    /**
     * Intent extra holding an initial keyword; initHeadView reads it, fills the box and searches
     * at once.
     */
    private static final String EXTRA_SEARCH = "extra_search";
    /**
     * Key under which the picked SearchKeyInfo is put in the result Intent's bundle.
     */
    public static final String EXTRA_SEARCH_INFO = "search_info.ser";

    @ViewInject(R.id.search_key)
    private EditText mSeatchKeyET;

    @ViewInject(R.id.search_listview)
    private ListView mSearchListView;// 搜索结果

    @ViewInject(R.id.line_break_layout)
    private LineBreak mLineLayout;// 标签布局

    @ViewInject(R.id.clear_search_keys_btn)
    private TextView mClearKeys;// 清空标签

    @ViewInject(R.id.news_search_layout)
    private ScrollView mNewsLl;

    @ViewInject(R.id.park_search_empty)
    private TextView mTextEmptyTip;

    private MapSearchListAdapter mAdapter;
    /**
     * True while the box is empty; a search result that arrives then leaves the history panel
     * showing instead of the list.
     */
    private boolean isShow = false; // 是否展示最新搜索
    private PoiSearch mPoiSearch = null;
    /**
     * 500 * 1000 = 500,000, passed as the nearby-search radius.
     */
    private int radius = 500 * 1000;
    /**
     * Only assigned here, so every search asks for page 0.
     */
    private int loadIndex = 0;
    /**
     * Placeholder center; initHeadView replaces it with the stored location before any search
     * runs.
     */
    private LatLng center = new LatLng(26.64702,106.63024);
    private List<PoiInfo> items = new ArrayList<>();
    /**
     * History rows shown as tags; null when the table is empty, because getRankParkListForFirst
     * returns null for an empty list.
     */
    private List<SearchKeyInfo> mSearchKeyInfos = new ArrayList<>();
    private DbManager mDbManager;
    private String mSearchKey;

    // ------------ 语音部分 ------------//
    private SpeechRecognizer mSpeechRecognizer;
    private RecognizerDialog mRecognizerDialog;
    /**
     * Dictation fragments keyed by their "sn" value; the LinkedHashMap keeps arrival order, so
     * joining the values rebuilds the sentence.
     */
    private HashMap<String, String> mVideoResults = new LinkedHashMap<>();



    /**
     * Plain start with no keyword; the picked place's result is only useful to a caller that used
     * startActivityForResult.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MapSearchUI.class));
    }

    /**
     * The caller receives RESULT_OK with the EXTRA_SEARCH_INFO bundle when a row is picked, under
     * REQUEST_CODE.
     */
    public static void startActivityForResult(Activity ctx, String search) {
        Intent intent = new Intent(ctx, MapSearchUI.class);
        intent.putExtra(EXTRA_SEARCH, search);
        ctx.startActivityForResult(intent, REQUEST_CODE);
    }

    public static final int REQUEST_CODE = 1221;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_search);
        mDbManager = ChemiApplication.getDbManager();
        // Must follow setContentView so the @ViewInject fields exist before initHeadView and the
        // listener below use them.
        x.view().inject(this);
        initHeadView();
        initVideoUI();

        // Pressing search on the keyboard repeats the text watcher's logic: a non-empty key
        // searches, an empty one brings back the history panel.
        mSeatchKeyET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        mSearchKey = v.getText().toString();
                        if (!TextUtils.isEmpty(mSearchKey)) {
                            isShow = false;
                            mNewsLl.setVisibility(View.GONE);
                            mSearchListView.setVisibility(View.VISIBLE);
                            searchNearbyProcess(mSearchKey);
                        } else {
                            isShow = true;
                            mNewsLl.setVisibility(View.VISIBLE);
                            mSearchListView.setVisibility(View.GONE);
                        }
                        return true;
                }
                return false;
            }
        });
    }

    private void initHeadView() {
        if (getIntent() != null) {
            mSearchKey = this.getIntent().getStringExtra(EXTRA_SEARCH);
        }
        // Latitude and longitude are stored as strings and converted to doubles to build the
        // search center.
        center = new LatLng(ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude()), ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude()));
        getSearchKeys();
        // 初始化搜索模块，注册事件监听
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // Starts with no rows; onGetPoiResult fills it through updateDataUI.
        mAdapter = new MapSearchListAdapter(this, null);
        mSearchListView.setAdapter(mAdapter);
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are SearchKeyInfo built by formatSearchListUI. A click saves the row to
                // history, returns it to the caller and closes the screen.
                SearchKeyInfo info = (SearchKeyInfo) parent.getAdapter().getItem(position);
                if (info != null) {
                    insertDataToDB(info);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(EXTRA_SEARCH_INFO, info);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
        // The initial text is set before the watcher is attached on the line below, so setText
        // does not fire the watcher, and exactly one search is started here.
        if (!TextHandleUtils.isEmpty(mSearchKey)) {
            mSeatchKeyET.setText(mSearchKey);
            searchNearbyProcess(mSearchKey);
        }

        mSeatchKeyET.addTextChangedListener(watcher);
    }

    private void initVideoUI() {
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(this, mInitListener);

        mRecognizerDialog = new RecognizerDialog(this, mInitListener);
    }

    /**
     * Reloads the tags from every stored row: sorts newest first, keeps ten, and passes "" so no
     * tag is selected. The clear button shows only when at least one row exists.
     */
    private void getSearchKeys() {
        try {
            if (mDbManager != null) {
                mSearchKeyInfos = getRankParkListForFirst(mDbManager.findAll(SearchKeyInfo.class));
                mLineLayout.setLables(mSearchKeyInfos, "");
                mLineLayout.setCallback(this);
                if (mSearchKeyInfos != null && mSearchKeyInfos.size() != 0) {
                    mClearKeys.setVisibility(View.VISIBLE);
                } else {
                    mClearKeys.setVisibility(View.GONE);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps addTime, which the history sort uses, deletes every stored row with the same name,
     * then saves this one. A name therefore appears once and moves to the front, for example
     * picking a place already at position 5 makes it first. Database errors are swallowed.
     */
    private void insertDataToDB(SearchKeyInfo info) {
        try {
            info.setAddTime(System.currentTimeMillis());
            String name = "";
            if (info != null)
                name = info.getName();
            if (mDbManager != null) {
                List<SearchKeyInfo> list = mDbManager.selector(SearchKeyInfo.class).where("name", "=", name).findAll();
                if (list != null && list.size() > 0) {
                    for (SearchKeyInfo inf : list) {
                        if (inf != null)
                            mDbManager.delete(inf);
                    }
                }
                mDbManager.saveOrUpdate(info);
            }
        } catch (DbException e) {

        }

    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Releases the POI search and the recognizer created in initHeadView and initVideoUI.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.destroy();
        }
        super.onDestroy();
    }

    @Event({R.id.clear_search_keys_btn, R.id.common_search_header_back, R.id.park_search_video})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_search_header_back:
                finish();
                break;
            case R.id.park_search_video:
                // With RECORD_AUDIO granted the dictation dialog opens at once. Otherwise an
                // explanation dialog offers the request, and the reply comes back in
                // onRequestPermissionsResult under REQUEST_RECORD_AUDIO.
                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED) {
                    startRecognizer();
                } else {
                    //先判断有没有权限 ，没有就在这里进行权限的申请
                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.RECORD_AUDIO);
                    new AlertDialog.Builder(MapSearchUI.this, R.style.ThemeOverlay_AppCompat_Dialog)
                            .setMessage("需要使用录音功能进行语音识别，是否申请录音权限")
                            .setPositiveButton("申请录音权限", (dialog, which) ->
                                    ActivityCompat.requestPermissions(MapSearchUI.this,
                                            new String[]{Manifest.permission.RECORD_AUDIO},
                                            REQUEST_RECORD_AUDIO)).show();
                }
                break;
            case R.id.clear_search_keys_btn:
                try {
                    // Deletes every history row, then getSearchKeys empties the tags and hides
                    // this button.
                    mDbManager.delete(SearchKeyInfo.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                getSearchKeys();
                break;
        }
    }

    /**
     * 从应用信息界面启动手机自带设置界面
     */
    private void openAppDetailSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private static final int REQUEST_RECORD_AUDIO = 12288;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // Dictation starts only when the single requested permission is RECORD_AUDIO and it
            // was granted; any other outcome shows an information dialog.
            if (permissions.length == 1 && permissions[0].equals(Manifest.permission.RECORD_AUDIO) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecognizer();
            } else {
                new AlertDialog.Builder(MapSearchUI.this, R.style.ThemeOverlay_AppCompat_Dialog)
                        .setMessage("没有授予录音权限，无法进行语音识别")
                        .setPositiveButton("继续使用", (dialog, which) -> {
                            dialog.dismiss();
                        }).show();
            }

        }
    }

    private void startRecognizer() {
        // Old fragments are cleared so a new dictation does not add to the previous sentence.
        mVideoResults.clear();
        mRecognizerDialog.setListener(mRecognizerDialogListener);
        mRecognizerDialog.show();
    }

    /**
     * Hides the empty tip, then sends an asynchronous nearby query: 20 results per page, sorted
     * nearest first, around center within radius. The answer arrives in onGetPoiResult.
     */
    public void searchNearbyProcess(String key) {

        mTextEmptyTip.setVisibility(View.GONE);
        Log.i("xjc", "key--->" + key);
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption()
                .keyword(key)
                .sortType(PoiSortType.distance_from_near_to_far)
                .location(center)
                .radius(radius)
                .pageCapacity(20)
                .pageNum(loadIndex);
        mPoiSearch.searchNearby(nearbySearchOption);
    }

    @Override
    public void onClickPosition(String position) {
        // Re-renders the tags with the clicked name passed as the second argument, puts it in the
        // box and searches; the waiting dialog has a 30-second limit and is dismissed in
        // onGetPoiResult.
        mLineLayout.setLables(mSearchKeyInfos, position);
        mSeatchKeyET.setText(position);
        searchNearbyProcess(position);
        showWaitingDialog("加载中...", 30 * 1000);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        Log.i("xjc", "onGetPoiDetailResult");
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {
        Log.i("xjc", "onGetPoiIndoorResult");
    }

    /**
     * Three outcomes. NO_ERROR shows the rows, or the history panel when the box is empty or
     * nothing was found. Other errors except RESULT_NOT_FOUND change no views; only
     * AMBIGUOUS_KEYWORD shows a toast. RESULT_NOT_FOUND empties the list and shows the empty tip.
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        dismissWaitingDialog();
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            Log.i("xjc", "ERRORNO.NO_ERROR");
            items = result.getAllPoi();
            // isShow is true when the box was cleared after the query was sent, so a late result
            // does not cover the history panel.
            if (isShow) {
                mNewsLl.setVisibility(View.VISIBLE);
                mSearchListView.setVisibility(View.GONE);
            } else {
                if (items.size() != 0) {
                    mNewsLl.setVisibility(View.GONE);
                    mSearchListView.setVisibility(View.VISIBLE);
                } else {
                    mSearchListView.setVisibility(View.GONE);
                    mNewsLl.setVisibility(View.VISIBLE);
                }
            }

            // The adapter is refreshed even when the list is hidden, and an empty conversion also
            // shows the toast and the empty tip.
            List<SearchKeyInfo> keyInfos = formatSearchListUI(items);
            mAdapter.updateDataUI(keyInfos);
            if (keyInfos == null || keyInfos.size() == 0) {
                showToast("未找到结果");

                mTextEmptyTip.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                Log.i("xjc", "ERRORNO.AMBIGUOUS_KEYWORD");
                String strInfo = "在";
                // Builds the suggestion text by joining the city names with commas; for cities A
                // and B the toast reads "在A,B,找到结果".
                for (CityInfo cityInfo : result.getSuggestCityList()) {
                    strInfo += cityInfo.city;
                    strInfo += ",";
                }
                strInfo += "找到结果";
                showToast(strInfo);
            }
            return;
        } else {
            Log.i("xjc", "ERRORNO.RESULT_NOT_FOUND");
            // Since items has just been emptied, the check below always shows the history panel.
            items.clear();

            if (items.size() != 0) {
                mNewsLl.setVisibility(View.GONE);
                mSearchListView.setVisibility(View.VISIBLE);
            } else {
                mSearchListView.setVisibility(View.GONE);
                mNewsLl.setVisibility(View.VISIBLE);
            }

            List<SearchKeyInfo> keyInfos = formatSearchListUI(items);
            mAdapter.updateDataUI(keyInfos);
            showToast("未找到结果");

            mTextEmptyTip.setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * Copies name, address and coordinates from each non-null POI. A POI with no location keeps
     * SearchKeyInfo's default lat and lng. A null or empty input gives an empty list, never null.
     */
    private List<SearchKeyInfo> formatSearchListUI(List<PoiInfo> poiInfos) {
        List<SearchKeyInfo> keyInfos = new ArrayList<SearchKeyInfo>();
        if (poiInfos != null && poiInfos.size() > 0) {
            for (PoiInfo poiInfo : poiInfos) {
                if (poiInfo != null) {
                    SearchKeyInfo keyInfo = new SearchKeyInfo();
                    keyInfo.setName(poiInfo.name);
                    keyInfo.setAddress(poiInfo.address);
                    LatLng latLng = poiInfo.location;
                    if (latLng != null) {
                        keyInfo.setLat(latLng.latitude);
                        keyInfo.setLng(latLng.longitude);
                    }
                    keyInfos.add(keyInfo);
                }
            }
            return keyInfos;
        }
        return keyInfos;
    }

    /**
     * Exact, case-sensitive name match against the loaded history tags.
     */
    private boolean containsKey(String key) {
        for (SearchKeyInfo info : mSearchKeyInfos) {
            if (info.getName().equals(key))
                return true;
        }
        return false;
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
        }
    };

    /**
     * Every edit starts a new search for the whole text, including setText calls made after this
     * watcher is attached. Clearing the box sets isShow and shows the history panel.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            mSearchKey = arg0.toString();
            if (!TextUtils.isEmpty(mSearchKey)) {
                isShow = false;
                mNewsLl.setVisibility(View.GONE);
                mSearchListView.setVisibility(View.VISIBLE);
                searchNearbyProcess(mSearchKey);
            } else {
                isShow = true;
                mNewsLl.setVisibility(View.VISIBLE);
                mSearchListView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * These settings go to mSpeechRecognizer only; the RecognizerDialog shown by startRecognizer
     * is a separate object.
     */
    public void setParam() {
        // 清空参数
        mSpeechRecognizer.setParameter("params", null);
        // 设置听写引擎
        mSpeechRecognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mSpeechRecognizer.setParameter("result_type", "json");
        // 设置语言 普通话
        mSpeechRecognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        mSpeechRecognizer.setParameter("accent", "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mSpeechRecognizer.setParameter("vad_bos", "5000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mSpeechRecognizer.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mSpeechRecognizer.setParameter("asr_ptt", "0");
        // 设置音频保存格式和路径
        mSpeechRecognizer.setParameter("audio_format", "wav");
        // The path is built under the external storage root.
        mSpeechRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }


    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

        // Handles every partial result, not only the last, so the box and the search refresh as
        // each fragment arrives.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {

            printResult(results);
        }

        /**
         * 识别回调错误.
         */
        @Override
        public void onError(SpeechError error) {
            // Shows the SDK's own readable error text as a toast.
            showToast(error.getPlainDescription(true));
        }

    };

    /**
     * Stores the parsed text under its "sn". A repeated sn replaces its fragment and a new one is
     * appended; for example fragments "A" and "B" produce the key "AB". If the JSON cannot be
     * parsed, sn stays null, which HashMap accepts as a key. setText also fires the watcher, which
     * searches as well.
     */
    private void printResult(RecognizerResult results) {
        String text = VoiceJsonParser.parseIatResult(results.getResultString());

        Log.i("chen", "printResult  " + text);
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mVideoResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mVideoResults.keySet()) {
            resultBuffer.append(mVideoResults.get(key));
        }
        mSeatchKeyET.setText(resultBuffer.toString());
        searchNearbyProcess(resultBuffer.toString());
    }


    /**
     * 按添加时间从新到旧排序，获取前10条标签（不足10条则全部获取）
     */
    public static List<SearchKeyInfo> getRankParkListForFirst(List<SearchKeyInfo> list) {
        if (list != null && list.size() > 0) {

            Collections.sort(list, getInstance());

            List<SearchKeyInfo> infos = new ArrayList<>();

            for (SearchKeyInfo info : list) {

            }

            for (int i = 0; i < list.size(); i++) {
                if (i < 10) {
                    SearchKeyInfo info = list.get(i);
                    if (info != null) {
                        infos.add(info);
                    }
                } else {
                    break;
                }
            }
            return infos;
        }
        return null;
    }

    /**
     * Each call returns a new comparator.
     */
    public static ParkComparator getInstance() {
        return new ParkComparator();
    }

    /**
     * Orders by addTime, newest first, using only the sign of the difference; for example d1=2000
     * and d2=1000 give c=1000, so the method returns -1 and o1 sorts first.
     */
    private static class ParkComparator implements Comparator<SearchKeyInfo> {


        public int compare(SearchKeyInfo o1, SearchKeyInfo o2) {


            long d1 = o1.getAddTime();
            long d2 = o2.getAddTime();

            Log.i("cch", "compare: d1: " + d1 + "  d2: " + d2);


            long c = d1 - d2;
            if (c > 0) {
                return -1;
            } else if (c == 0) {
                return 0;
            } else {
                return 1;
            }

        }
    }

}
