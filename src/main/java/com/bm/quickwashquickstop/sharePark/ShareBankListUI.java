/*
 * Shows the user's bank cards in a list and hands the tapped card back to the launching activity
 * as its result. The list is filled asynchronously: queryBankList asks ShareParkManager for the
 * cards, and the reply arrives in handleMessage as one of the two codes in msg, where the adapter
 * is refreshed. A long press asks for confirmation and then sends an unbind request, whose reply
 * shows a toast and, on success, queries the list again. The header's right button opens the
 * add-bank screen.
 */
package com.bm.quickwashquickstop.sharePark;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.library.DialogUtil;
import com.bm.quickwashquickstop.sharePark.adapter.BankListAdapter;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;
import com.bm.quickwashquickstop.sharePark.model.BankInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description: 选择银行卡 <br/>
 */
public class ShareBankListUI extends BaseActivity
{
    /**
     * Request code passed by the static launcher, so the caller can tell this screen's result
     * apart from others.
     */
    public static final int REQUEST_CHOOSE_BANK = 231;
    @ViewInject(R.id.share_bank_listview)
    private ListView mListView;
    private BankListAdapter mListAdapter;
    /**
     * Codes registered in onCreate; each must match a case in handleMessage or that reply is
     * ignored.
     */
    private int[] msg = {40000182, 40000189};

    @Override
    protected boolean handleMessage(Message message)
    {
        switch (message.what)
        {
            // List reply: closes the waiting dialog that queryBankList opened before asking for
            // data.
            case 40000182:
                dismissWaitingDialog();
                if (message.arg1 == 10000)
                {
                    // An arg1 of 10000 takes this branch and reads the cards the manager now
                    // holds.
                    mListAdapter.updateDataUI(ShareParkManager.getShareBankList());
                }
                else
                {
                    // Any other arg1 hands the adapter null, the same value it was built with in
                    // initView.
                    mListAdapter.updateDataUI(null);
                }
                break;
            // Unbind reply: no waiting dialog was opened for unbinding, so none is dismissed here.
            case 40000189:
                if (message.arg1 == 10000)
                {
                    showToast("解绑成功");
                    // Success reloads the list so the removed card disappears, reopening the
                    // waiting dialog.
                    queryBankList();
                }
                else
                {
                    showToast("解绑失败，请重试");
                }
                break;
        }
        return false;
    }


    public static void startActivityForResult(Activity activity)
    {
        Intent intent = new Intent(activity, ShareBankListUI.class);
        activity.startActivityForResult(intent, REQUEST_CHOOSE_BANK);
    }


    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.ui_share_bank_list);
        // Must run before initView, because mListView is only set by the @ViewInject injection.
        x.view().inject(this);
        initView();
        registerMessages(msg);
    }


    private void initView()
    {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.ICON);
        getHeader().getTextTitle().setText("选择银行卡");
        getHeader().getRightIconButton().setImageResource(R.drawable.share_add_bank_icon);
        mListAdapter = new BankListAdapter(this, null);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Null items are ignored, so tapping a position without a card does nothing.
                BankInfo item = (BankInfo) parent.getAdapter().getItem(position);
                if (item != null)
                {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Card travels as a Serializable under "choose_bank"; the caller reads it from
                    // the result intent's extras.
                    bundle.putSerializable("choose_bank", item);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                final BankInfo info = (BankInfo) parent.getAdapter().getItem(position);
                if (info != null)
                {
                    DialogUtil.showCustomTextDialog(getContext()
                            , "提示", "你确定要解绑这张银行卡？"
                            , "确定", "取消", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // Only the card id is sent; the answer comes back
                                    // asynchronously through handleMessage.
                                    ShareParkManager.commitUnbandBankInfo(info.getCardId());
                                    dialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            });
                }
                return false;
            }
        });
        // Loads the cards as soon as the list is set up.
        queryBankList();
    }


    @Override
    public void onHeaderRightButtonClick(View view)
    {
        ShareAddBankUI.startActivity(this);
    }


    private void queryBankList()
    {
        // With no network the method stops here, before any waiting dialog is shown, so none is
        // left open.
        if (showNetworkUnavailableIfNeed())
        {
            return;
        }
        showWaitingDialog("加载中...");
        ShareParkManager.queryShareBankList();
    }
}
