/*
 * Lets the user tick days of the week for a shared parking spot and hands the ticked days back to
 * the caller. The day list comes from the ShareParkDetailInfo passed to startActivityForResult, or
 * is empty when none is given, and the adapter holds the ticked state. The header's right text
 * button ticks or unticks every day, and a row tap flips a single day. On confirm the ticked days
 * go into the static mChooseList rather than into the result Intent. The caller reads them from
 * there after receiving RESULT_CODE_COMPLETE.
 */
package com.bm.quickwashquickstop.sharePark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.sharePark.adapter.ShareWeekListAdapter;
import com.bm.quickwashquickstop.sharePark.model.ShareParkDetailInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareWeekInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description: 选择日期 <br/>
 */
public class ShareChooseWeekUI extends BaseActivity
{
    /**
     * Equals Activity.RESULT_OK (-1), so a caller that tests for RESULT_OK also matches this code.
     */
    public final static int RESULT_CODE_COMPLETE = -1; //选择完毕
    public static final int CHOOSE_REQUEST_CODE = 125;
    private static final String EXTRA_PARK_INFO = "extra_info";

    @ViewInject(R.id.share_week_listview)
    private ListView mListView;

    private ShareParkDetailInfo mDetailInfo;
    private ShareWeekListAdapter mAdapter;

    /**
     * Static, so it outlives this activity and keeps the last confirmed list until the next
     * confirm replaces it; only onClick writes it.
     */
    public static List<ShareWeekInfo> mChooseList = new ArrayList<>();

    @Override
    protected boolean handleMessage(Message message)
    {
        // This screen registers no messages and always returns false.
        return false;
    }


    @Override
    protected void onCreate(Bundle bundle)
    {
        setDisplayTitleBg(true);
        super.onCreate(bundle);
        setContentView(R.layout.ui_share_choose_week);
        x.view().inject(this);
        initView();
    }


    public static void startActivityForResult(Activity activity, ShareParkDetailInfo info)
    {
        Intent intent = new Intent(activity, ShareChooseWeekUI.class);
        // With null info no extra is added, and initView then builds an empty day list.
        if (info != null)
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_PARK_INFO, info);
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, CHOOSE_REQUEST_CODE);
    }


    @Override
    public void onHeaderRightButtonClick(View view)
    {
        // The button's current text is the state: "全选" makes this press tick every day and switch
        // the text to "全不选"; any other text unticks every day.
        if ("全选".equals(getHeader().getRightTextButton().getText().toString()))
        {
            getHeader().getRightTextButton().setText("全不选");
            mAdapter.updateChooseAllDateUI(true);
        }
        else
        {
            getHeader().getRightTextButton().setText("全选");
            mAdapter.updateChooseAllDateUI(false);
        }
    }


    private void initView()
    {
        if (getIntent() != null)
        {
            this.mDetailInfo = (ShareParkDetailInfo) getIntent().getSerializableExtra(EXTRA_PARK_INFO);
        }
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.TEXT);
        getHeader().getTextTitle().setText("选择日期");
        getHeader().getRightTextButton().setText("全选");
        List<ShareWeekInfo> list = new ArrayList<>();
        if (mDetailInfo != null)
        {
            // Replaces the empty default with the day list carried by the detail info.
            list = this.mDetailInfo.getShareWeekList();
        }
        mAdapter = new ShareWeekListAdapter(this, list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l)
            {
                // Flips one day by its week code from the item's current isChoose value; for
                // example, a ticked day becomes unticked.
                ShareWeekInfo info = (ShareWeekInfo) parent.getAdapter().getItem(position);
                if (info != null)
                {
                    //取反，改变选中状态
                    mAdapter.updateChooseDateUI(info.getWeekCode(), !info.isChoose());
                }
            }
        });
    }


    @Event({R.id.choose_week_button})
    private void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.choose_week_button:
                // A null or empty selection shows a toast and leaves the screen open.
                List<ShareWeekInfo> chooseList = mAdapter.getChooseWeekDate();
                if (chooseList == null || chooseList.size() <= 0)
                {
                    showToast("请选择");
                    return;
                }
                // The Intent carries no data; it exists only to be passed to setResult.
                Intent intent = new Intent();
                //通过静态变量传递日期。
                mChooseList = chooseList;
                setResult(ShareChooseWeekUI.RESULT_CODE_COMPLETE, intent);
                finish();
                break;
        }
    }
}
