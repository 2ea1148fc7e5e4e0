/*
 * Shows a screen of insurance companies in two lists, loaded from the server when it opens, and
 * lets the user tap a company to see a full-screen popup with its name and phone and a button that
 * opens the phone dialer. initView binds both list views to empty adapters, then calls
 * getInsuranceCompanyInfo, which posts form fields and hands the reply to InsuranceInfoListener.
 * The listener parses two JSON arrays with Gson into the two list fields, shows or hides each
 * section title by whether its list has entries, and passes the lists to the adapters. Both
 * item-click handlers build the same popup and store it in the shared mCarReportDialog field.
 */
package com.bm.quickwashquickstop.insurance.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.WrapHeightListView;
import com.bm.quickwashquickstop.entity.CarInsuranceBrand;
import com.bm.quickwashquickstop.insurance.adapter.ReportCompanyAdapter;
import com.bm.quickwashquickstop.web.OkHttpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车险报案界面
 * 
 */
public class CarInsuranceReportUI extends BaseActivity {

    /**
     * Filled from the response's "report_list" array and shown in mInsuranceBuyListView; replaced
     * as a whole by the parsed list, never appended to.
     */
    private List<CarInsuranceBrand> mInsuranceBuyInfoList = new ArrayList<CarInsuranceBrand>();

    /**
     * Filled from the response's "safe_company_list" array and shown in mInsuranceListView; its
     * title view is visible only while it has entries.
     */
    private List<CarInsuranceBrand> mInsuranceInfoList = new ArrayList<CarInsuranceBrand>();

    private WrapHeightListView mInsuranceBuyListView;
    private WrapHeightListView mInsuranceListView;

    private TextView mTextInsuranceTitleView;
    private TextView mTextBuyTitleView;

    /**
     * mAdapter feeds mInsuranceListView and mBuyAdapter feeds mInsuranceBuyListView; each gets
     * data only through updateListInfoUI.
     */
    private ReportCompanyAdapter mAdapter;
    private ReportCompanyAdapter mBuyAdapter;

    private Gson mGson;

    /**
     * Holds only the most recent popup; the close, modify and report buttons dismiss whatever this
     * field holds when they are clicked.
     */
    private PopupWindow mCarReportDialog;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CarInsuranceReportUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place when the base class's
        // onCreate runs.
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_insurance_report);
        initView();
    }

    private void initView() {
        // 标题栏初始化
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("车险报案");

        mInsuranceBuyListView = (WrapHeightListView) findViewById(R.id.insurance_gone_report_listview);
        mInsuranceListView = (WrapHeightListView) findViewById(R.id.insurance_report_listview);

        mTextInsuranceTitleView = (TextView) findViewById(R.id.report_title);
        mTextBuyTitleView = (TextView) findViewById(R.id.report_buy_title);

        // Both adapters start with null data, so the lists stay empty until a successful response,
        // and remain empty if the request fails or is skipped.
        mBuyAdapter = new ReportCompanyAdapter(this, null);
        mAdapter = new ReportCompanyAdapter(this, null);

        mInsuranceBuyListView.setAdapter(mBuyAdapter);
        mInsuranceListView.setAdapter(mAdapter);

        // Must exist before the request is sent, because InsuranceInfoListener parses with this
        // instance.
        mGson = new Gson();

        getInsuranceCompanyInfo();

        mInsuranceBuyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is read from the tapped list's own adapter, so this handler works
                    // on whatever company that list holds at that position.
                    CarInsuranceBrand info = (CarInsuranceBrand) parent.getAdapter().getItem(position);
                    if (info == null) {
                        return;
                    }
                    // An empty phone number ends the tap with a toast and no popup.
                    if (TextHandleUtils.isEmpty(info.getContact_phone())) {
                        showToast("电话号码异常");
                        return;
                    } else {
                        // A new full-screen popup is built on every tap and overwrites the field.
                        mCarReportDialog = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        View carReportView = View
                                .inflate(getActivity(), R.layout.dialog_insurance_report, null);

                        carReportView.findViewById(R.id.close).setOnClickListener(
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        mCarReportDialog.dismiss();
                                    }
                                });

                        // This button only dismisses the popup, the same as the close button.
                        carReportView.findViewById(R.id.modify_company).setOnClickListener(
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        mCarReportDialog.dismiss();
                                    }
                                });

                        // Dismisses first, then prefixes the number with "tel:", so "95500"
                        // becomes "tel:95500"; the DIAL action only fills in the dialer and the
                        // user still has to place the call.
                        carReportView.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mCarReportDialog.dismiss();
                                    String phoneNum = "tel:" + info.getContact_phone();
                                    Intent phoneIntent = new Intent("android.intent.action.DIAL");
                                    phoneIntent.setData(Uri.parse(phoneNum));
                                    startActivity(phoneIntent);
                                }
                            });

                        TextView companyNameView = (TextView) carReportView.findViewById(R.id.report_company_name);
                        TextView companyPhoneView = (TextView) carReportView.findViewById(R.id.report_phone);
                        companyPhoneView.setText(info.getContact_phone());
                        companyNameView.setText(info.getCompany_name());

                        mCarReportDialog.setContentView(carReportView);
                        // Focusable lets the popup take key input such as back; with a background
                        // drawable set, touches outside the popup dismiss it.
                        mCarReportDialog.setFocusable(true);
                        mCarReportDialog.setOutsideTouchable(true);
                        mCarReportDialog.setBackgroundDrawable(getResources().getDrawable(
                                android.R.color.transparent));
                        // Anchored below the header icon; being MATCH_PARENT, it fills the space
                        // from there down.
                        mCarReportDialog.showAsDropDown(getHeader().getIconTitle());
                    }

                }
            });

        // Same popup flow as the other list, for companies in the second list.
        mInsuranceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CarInsuranceBrand info = (CarInsuranceBrand) parent.getAdapter().getItem(position);
                    if (info == null) {
                        return;
                    }
                    if (TextHandleUtils.isEmpty(info.getContact_phone())) {
                        showToast("电话号码异常");
                        return;
                    } else {
                        mCarReportDialog = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        View carReportView = View
                                .inflate(getActivity(), R.layout.dialog_insurance_report, null);

                        carReportView.findViewById(R.id.close).setOnClickListener(
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        mCarReportDialog.dismiss();
                                    }
                                });

                        carReportView.findViewById(R.id.modify_company).setOnClickListener(
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        mCarReportDialog.dismiss();
                                    }
                                });

                        carReportView.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mCarReportDialog.dismiss();
                                    String phoneNum = "tel:" + info.getContact_phone();
                                    Intent phoneIntent = new Intent("android.intent.action.DIAL");
                                    phoneIntent.setData(Uri.parse(phoneNum));
                                    startActivity(phoneIntent);
                                }
                            });

                        TextView companyNameView = (TextView) carReportView.findViewById(R.id.report_company_name);
                        TextView companyPhoneView = (TextView) carReportView.findViewById(R.id.report_phone);
                        companyPhoneView.setText(info.getContact_phone());
                        companyNameView.setText(info.getCompany_name());

                        mCarReportDialog.setContentView(carReportView);
                        mCarReportDialog.setFocusable(true);
                        mCarReportDialog.setOutsideTouchable(true);
                        mCarReportDialog.setBackgroundDrawable(getResources().getDrawable(
                                android.R.color.transparent));
                        mCarReportDialog.showAsDropDown(getHeader().getIconTitle());
                    }
                }
            });
    }

    private void getInsuranceCompanyInfo() {
        // With no network this returns before any request, so no waiting dialog appears and the
        // lists stay as they are.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        // The waiting dialog has a 10 * 1000 = 10,000 ms limit; each callback also dismisses it.
        showWaitingDialog("数据加载中...", 10 * 1000);
        // The "act" and "op" form fields choose the server action.
        FormEncodingBuilder builder = new FormEncodingBuilder().add("act", "vsafe").add("op",
                "getSafeCompanyReport");
        OkHttpUtil.post(this, "http://api.example/mobile/mobile/index.php/", builder.build(),
                new InsuranceInfoListener());
    }

    private class InsuranceInfoListener implements OkHttpUtil.GetJsonListener {
        @Override
        public void onSuccess(JSONObject json) {
            dismissWaitingDialog();
            // Null or empty replies end here after the dialog is dismissed, leaving the lists
            // unchanged.
            if (json == null || TextUtils.isEmpty(json.toString())) {
                return;
            }
            Log.i("devlog", "InsuranceInfoListener  Report:  json: " + json);
            // Only status 200 with an empty "datas.error" updates the screen; any other reply is
            // ignored without a message.
            int code = json.optInt("status");
            if (code == 200) {
                JSONObject object = json.optJSONObject("datas");
                String errorMsg = object.optString("error");
                if (TextHandleUtils.isEmpty(errorMsg)) {
                    JSONArray insuranceArray = object.optJSONArray("safe_company_list");
                    // When an array key is missing, the earlier list is kept instead of being
                    // cleared.
                    if (insuranceArray != null) {
                        mInsuranceInfoList = mGson.fromJson(insuranceArray.toString(),
                                new TypeToken<List<CarInsuranceBrand>>() {
                                }.getType());
                    }
                    JSONArray insuranceBuyArray = object.optJSONArray("report_list");
                    if (insuranceBuyArray != null) {
                        mInsuranceBuyInfoList = mGson.fromJson(insuranceBuyArray.toString(),
                                new TypeToken<List<CarInsuranceBrand>>() {
                                }.getType());
                    }

                    // The null check covers Gson returning null when the array text parses to
                    // nothing.
                    if (mInsuranceBuyInfoList != null && mInsuranceBuyInfoList.size() > 0) {
                        mTextBuyTitleView.setVisibility(View.VISIBLE);
                    } else {
                        mTextBuyTitleView.setVisibility(View.GONE);
                    }

                    if (mInsuranceInfoList != null && mInsuranceInfoList.size() > 0) {
                        mTextInsuranceTitleView.setVisibility(View.VISIBLE);
                    } else {
                        mTextInsuranceTitleView.setVisibility(View.GONE);
                    }
                    // Titles are updated before the adapters, so each header matches the contents
                    // of its list.
                    mAdapter.updateListInfoUI(mInsuranceInfoList);
                    mBuyAdapter.updateListInfoUI(mInsuranceBuyInfoList);
                }
            }

        }

        @Override
        public void onFailure() {
            dismissWaitingDialog();
            showToast("数据加载失败，请稍后重试");
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

}
