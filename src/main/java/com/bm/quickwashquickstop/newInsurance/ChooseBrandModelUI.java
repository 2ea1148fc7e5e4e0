/*
 * Lets the user search for a car brand and model and returns the picked entry to the calling
 * screen. A search runs once at start in onCreate and again on every edit of the search box, each
 * time through InsuranceManager.queryInsuranceBrandModel. When message 40000192 comes back with
 * arg1 10000, handleMessage refreshes the adapter from InsuranceManager.getBrandModelInfoList().
 * Tapping a row puts that BrandModelInfo into the result under CHOOSE_PARK_SER, sets RESULT_OK and
 * finishes.
 */
package com.bm.quickwashquickstop.newInsurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.newInsurance.model.BrandModelInfo;
import com.bm.quickwashquickstop.sharePark.adapter.ChooseBrandModelAdapter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChooseBrandModelUI extends BaseActivity {
    /**
     * Bundle key for the chosen BrandModelInfo in the result extras; the caller must read the
     * result with this same key.
     */
    public static final String CHOOSE_PARK_SER = "choose_brand_park.ser";
    public static final int CHOOSE_BRAND_REQUEST_CODE = 3095;
    private int[] msg = new int[] { 40000192 };

    @ViewInject(R.id.share_search_listview)
    private ListView mListView;
    @ViewInject(R.id.share_park_search_edit)
    private EditText mSearchEdit;

    private String    mSearchName;

    private ChooseBrandModelAdapter mAdapter;

    /**
     * Passes the starting search text as the "name" extra. The pick comes back to the caller's
     * onActivityResult with CHOOSE_BRAND_REQUEST_CODE.
     */
    public static void startActivityForResult(final Activity activity, final String searchName) {
        final Intent intent = new Intent(activity, ChooseBrandModelUI.class);
        intent.putExtra("name", searchName);
        activity.startActivityForResult(intent, CHOOSE_BRAND_REQUEST_CODE);
    }
    
    @Override
    protected boolean handleMessage(final Message msg) {
        if (msg.what == 40000192) {
            if (msg.arg1 == 10000) {
                // The rows are re-read from InsuranceManager rather than taken from the message,
                // so the list shows whatever the manager holds after its latest query.
                mAdapter.updateDataUI(InsuranceManager.getBrandModelInfoList());
            }
        }
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_brand_model_choose);
        x.view().inject(this);
        registerMessages(msg);
        initView();
        // This runs after initView because mSearchName is only read from the intent there. It also
        // starts the first search: the setText in initView happens before the text watcher is
        // added, so that setText does not trigger a query.
        queryChooseBrandList(mSearchName);
    }

    private void initView() {
        if (getIntent() != null) {
            mSearchName = getIntent().getStringExtra("name");
        }
        
        mSearchEdit.setText(mSearchName);
        
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("搜索汽车品牌型号");
        
        mAdapter = new ChooseBrandModelAdapter(this, InsuranceManager.getBrandModelInfoList());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The item is read back from the adapter. A null item leaves the screen open with
                // no result set.
                BrandModelInfo info = (BrandModelInfo) parent.getAdapter().getItem(position);
                if (info != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(CHOOSE_PARK_SER, info);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                
            }
            
        });
        
        mSearchEdit.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Every edit sends a new query with the full current text, including an empty
                // string once the box is cleared.
                if (s != null) {
                    queryChooseBrandList(s.toString());
                }
            }
            
        });
    }
    
    private void queryChooseBrandList(final String key) {
        // When the network is unavailable the query is skipped and the list keeps its current
        // rows.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        InsuranceManager.queryInsuranceBrandModel(key);
    }
}
