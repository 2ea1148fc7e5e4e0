/*
 * Shows the user's shipping addresses in one of two modes chosen by the EXTRA_FROM extra. From the
 * account page, a tap opens the address for editing; otherwise a tap marks it chosen, stores it in
 * AddressManager and returns it to the caller as a result. WebRequestManager fetches the list on a
 * pool thread and reports only success, and the rows are then read back from AddressManager on the
 * main thread. A delete, started by a long press or by the adapter's delete callback, sends
 * message 40000014 on success, and handling that message reloads the list. Area data is also
 * requested on each load, though its result is not used here.
 */
package com.bm.quickwashquickstop.mine;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.toast.CommonToast;
import com.bm.quickwashquickstop.customView.dialog.CodeByTelePhone;
import com.bm.quickwashquickstop.library.DialogUtil;
import com.bm.quickwashquickstop.mine.adapter.AddressListAdapter;
import com.bm.quickwashquickstop.mine.manager.AddressManager;
import com.bm.quickwashquickstop.mine.model.AddressInfo;
import com.bm.quickwashquickstop.web.WebRequestManager;

import java.util.ArrayList;
import java.util.List;

public class ShopAddressListUI extends BaseActivity implements View.OnClickListener, AddressListAdapter.onEditOrDelCallback{

    private final static String EXTRA_FROM = "extra_from";
    /**来自 我的地址**/
    public static final int FROM_MY = 0;
    /**来自 其他**/
    public static final int FROM_OTHER = 1;
    /**选择地址的请求码**/
    public static final int REQUEST_CODE = 0x7f;
    /**选择地址完成的返回**/
    public static final int RESULT_CODE_COMPLETE = -1;
    /**
     * Bundle key under which the chosen AddressInfo is put as a Serializable in the result Intent.
     */
    public static final String ADDRESS_SER_KEY = "choose_address.ser";
    /**来源，0 我的页面，1 其他界面**/
    private int mFrom = FROM_MY;

    private AddressListAdapter mAdapter;
    private ListView mListView;
    private LinearLayout mEmptyLayout;
    private LinearLayout mNoNetWorkLayout;


    /**
     * Only 40000014 is registered. It is sent after a successful delete here, and handleMessage
     * reloads the list when it arrives.
     */
    private int[] messages = {
            40000014,
    };

    /**
     * Holds the last list read from AddressManager. OnEditOrDelCallback indexes it by adapter
     * position, so it must match the adapter's order. It stays empty until the first load
     * finishes.
     */
    private List<AddressInfo> mItems =new ArrayList<>();

    public static void startActivity(Context context, int from) {
        Intent intent = new Intent(context, ShopAddressListUI.class);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    /**
     * Opens in choosing mode when from is FROM_OTHER. The result then carries the chosen address
     * under ADDRESS_SER_KEY.
     */
    public static void startActivityForResult(Activity context, int from) {
        Intent intent = new Intent(context, ShopAddressListUI.class);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_receiver_address);
        initView();
        initData();
    }

    private void initView() {
        // A missing extra keeps FROM_MY.
        if (getIntent() != null) {
            mFrom = getIntent().getIntExtra(EXTRA_FROM, FROM_MY);
        }
        mListView = (ListView) findViewById(R.id.adress_list);
        mEmptyLayout = (LinearLayout) findViewById(R.id.address_no_data_layout);
        mNoNetWorkLayout = (LinearLayout) findViewById(R.id.address_no_network_layout);
        // Created with no data; rows arrive through updateUI after each load.
        mAdapter = new AddressListAdapter(this, null, mFrom,this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddressInfo info = (AddressInfo) parent.getAdapter().getItem(position);
                // In choosing mode, the adapter marks the row and AddressManager keeps it as the
                // chosen address. The result Intent carries it under ADDRESS_SER_KEY with
                // RESULT_CODE_COMPLETE, which equals Activity.RESULT_OK, before the screen closes.
                if (mFrom == FROM_MY) {
                    // 直接进入地址修改
                    ModifyAddressUI.startActivity(ShopAddressListUI.this, info, ModifyAddressUI.FROM_MODIFY);
                } else {
                    // 地址选择回来
                    mAdapter.handleAddressChooseUI(info.getAddressId());
                    mAdapter.notifyDataSetChanged();
                    AddressManager.setChooseAddress(info);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ADDRESS_SER_KEY, info);
                    intent.putExtras(bundle);
                    setResult(RESULT_CODE_COMPLETE, intent);
                    finish();
                }
            }
        });

        findViewById(R.id.address_reload_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        findViewById(R.id.address_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.add_address_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyAddressUI.startActivity(ShopAddressListUI.this, null, ModifyAddressUI.FROM_ADD);
            }
        });

        // Returning true consumes the long press so the normal item click does not also fire. A
        // null item returns false and shows no dialog.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final AddressInfo info = (AddressInfo) parent.getAdapter().getItem(position);
                if (info == null) {
                    return false;
                }
                DialogUtil.showCustomTextDialog(ShopAddressListUI.this, "提示", "是否删除该收货地址", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteAddress(info.getAddressId());
                    }
                },null);
                return true;
            }
        });
        registerMessages(messages);
    }

    /**
     * Both delete confirmations end here. The request runs on the pool thread. On success, no row
     * is removed directly; the 40000014 message triggers a full reload instead.
     */
    private void deleteAddress(final String addressId) {
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        showWaitingDialog("正在删除中...");
        CommonThreadPool.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                final boolean isSuccess = WebRequestManager.deleteReceiveAddress("member_index","deleteAddress",UserSettings.getAccountKey(), addressId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        if (isSuccess) {
                            CommonToast.makeText(ShopAddressListUI.this, "删除成功", 3 * 1000).show();
                            MessageProxy.sendEmptyMessage(40000014);
                        } else {
                            CommonToast.makeText(ShopAddressListUI.this, "删除失败，请重试", 3 * 1000).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * The empty view is hidden before loading so a stale one does not show while waiting. The
     * address list and the area data are requested in parallel.
     */
    private void initData() {
        mEmptyLayout.setVisibility(View.GONE);
        getAddressInfoList();
        getAllLocationList();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * When offline, the no-network layout replaces the list only if no rows are shown, so a
     * previously loaded list stays visible. When online, the adapter is refreshed from
     * AddressManager even on failure. On success, the empty view follows the new item count. On
     * failure, it shows only when the adapter ends up with zero rows, as after a failed first
     * load.
     */
    private void getAddressInfoList() {
        if (showNetworkUnavailableIfNeed()) {
            if (mAdapter != null && mAdapter.getCount() <= 0) {
                mEmptyLayout.setVisibility(View.GONE);
                mNoNetWorkLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        showWaitingDialog("正在加载中...");
        CommonThreadPool.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                final boolean isSuccess = WebRequestManager.getAddressInfoList("member_index","getAddressList",UserSettings.getAccountKey());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        mNoNetWorkLayout.setVisibility(View.GONE);
                        mItems = AddressManager.getAddressInfoList();
                        mAdapter.updateUI(mItems);
                        if (isSuccess) {
                            // 成功
                            if (mItems != null && mItems.size() > 0) {
                                mEmptyLayout.setVisibility(View.GONE);
                            } else {
                                // 空数据
                                mEmptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // 失败
                            if (mAdapter.getCount() <= 0) {
                                mEmptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                mEmptyLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取地址信息库
     */
    private void getAllLocationList() {
        // Connectivity is checked silently here, since getAddressInfoList runs first in initData
        // and already handles the offline case.
        if (!NetworkHelper.isConnected(ShopAddressListUI.this)) {
            return;
        }
        CommonThreadPool.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                // Any return value is not used here.
                WebRequestManager.getLocationInfoList("member_index", "getAreaList", UserSettings.getAccountKey());
            }
        });
    }

    /**
     * pos must be a valid index into mItems, which is filled only after a load. Deletion goes
     * through showDialog with the address id.
     */
    @Override
    public void OnEditOrDelCallback(boolean isEdit, String addid, int pos) {
        if (isEdit) {//编辑
            ModifyAddressUI.startActivity(ShopAddressListUI.this, mItems.get(pos), ModifyAddressUI.FROM_MODIFY);
        } else {//删除
            showDialog(addid);
        }
    }
    /**
     * Confirmation for the adapter's delete button. The long-press path uses DialogUtil instead,
     * and both end in deleteAddress.
     */
    private void showDialog(final String addid) {
        final CodeByTelePhone dialog = new CodeByTelePhone(ShopAddressListUI.this);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setHintText("是否删除该收货地址？");
        dialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteAddress(addid);
            }
        });
    }

    /**
     * Any add or change announced by 40000014 reloads the whole list from the server.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000014://地址的添加和变更
                getAddressInfoList();
                break;
        }
        return false;
    }

}
