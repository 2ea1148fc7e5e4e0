/*
 * Searches shops as the user types and lists the matches. After each text change the list is
 * cleared. Non-empty text is sent to WebRequestManager on CommonThreadPool, and the reply is
 * posted back to the UI thread. Tapping a result opens ServiceDetailsUI for that shop and closes
 * this screen.
 */
package com.bm.quickwashquickstop.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.main.adapter.ShopSearchAdapter;
import com.bm.quickwashquickstop.main.model.ShopSearchInfo;
import com.bm.quickwashquickstop.service.ServiceDetailsUI;
import com.bm.quickwashquickstop.web.WebRequestManager;

import java.util.List;

public class ShopSearchUI extends BaseActivity{

    public static final int SEARCH_REQUEST_CODE = 11;
    public static final String SEARCH_PARK_SER = "park.ser";
    private ShopSearchAdapter mSearchAdapter;
    private ListView mSearchListView;
    private EditText mSearchEditText;
    private TextView mTextEmptyView;

    public static void startActivity(Context context){
        Intent intent = new Intent(context,ShopSearchUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_search_shop_result);
        initView();
    }

    private void initView(){
        mSearchListView = (ListView) findViewById(R.id.search_shop_list);
        mSearchEditText = (EditText) findViewById(R.id.park_list_search_edit);
        mTextEmptyView = (TextView) findViewById(R.id.search_shop_empty);
        // The adapter starts with no data; updateUI replaces its contents on every change and
        // reply.
        mSearchAdapter = new ShopSearchAdapter(ShopSearchUI.this,null);
        mSearchListView.setAdapter(mSearchAdapter);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("chen","beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("chen","onTextChange");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("chen","afterTextChanged");
                // Clearing first removes old results while typing. Deleting all text leaves the
                // list empty and does not touch the empty view.
                mSearchAdapter.updateUI(null);
                // Empty or null text sends no request.
                if (s!=null&&!TextHandleUtils.isEmpty(s.toString())){
                    searchShopInfo(s.toString());
                }
            }
        });

        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from the adapter, so only rows from the last accepted reply can be
                // tapped.
                ShopSearchInfo info = (ShopSearchInfo) parent.getAdapter().getItem(position);
                if (info!=null){
                    // finish closes the search, so going back from the details screen skips it.
                    ServiceDetailsUI.startActivity(ShopSearchUI.this,info.getShopName(),info.getShopId(),14);
                    finish();
                }
            }
        });

        findViewById(R.id.search_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected boolean handleMessage(Message msg) {
        // No messages are registered here, so nothing is handled.
        return false;
    }


    /**
     * Requests are neither cancelled nor ordered; a reply is shown only if the field still holds
     * the text it was requested for.
     */
    public void searchShopInfo(final String text){
        CommonThreadPool.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                // Blocking network call, run on the pool thread; the list may be null.
                final List<ShopSearchInfo> list = WebRequestManager.
                        searchShopInfoList("vindex", "searchStoreList", text);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, typing "ab" then "abc" sends two requests; if "ab" answers
                        // while the field holds "abc", that reply is dropped.
                        if (!text.equals(mSearchEditText.getText().toString())) {
                            return;
                        }
                        // A null or empty list shows the empty view; any match hides it.
                        if (list!=null&&list.size()>0){
                            mTextEmptyView.setVisibility(View.GONE);
                        }else {
                            mTextEmptyView.setVisibility(View.VISIBLE);
                        }
                        mSearchAdapter.updateUI(list);

                    }
                });

            }
        });
    }
}
