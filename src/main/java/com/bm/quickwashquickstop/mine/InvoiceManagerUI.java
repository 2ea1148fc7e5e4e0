/*
 * Collects an invoice application (header text and type, taxpayer number, content and mailing
 * address) and submits it through InvoiceManager.commitInvoiceApply. startActivity packs the
 * source type, body id, chosen ids, company name and amount into extras, and initData reads them
 * back to fill the title, issuer and amount. The address starts as AddressManager's default and
 * can be replaced by one picked in ShopAddressListUI, which returns through onActivityResult. The
 * submit click checks the fields in a fixed order and stops at the first failure with a toast. The
 * reply comes back as message 40000098 in handleMessage.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.manager.AddressManager;
import com.bm.quickwashquickstop.mine.manager.InvoiceManager;
import com.bm.quickwashquickstop.mine.model.AddressInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 这个是 我的--》发票管理 ，也就是发票申请页面
 */
public class InvoiceManagerUI extends BaseActivity {
    /**
     * Extra keys shared by startActivity and initData; both must use the same constant for each
     * value.
     */
    private static final String EXTRA_FROM = "extra_from";
    private static final String EXTRA_BODY_ID = "extra_bodyid";
    private static final String EXTRA_CHOOSE_IDS = "extra_chooseids";
    private static final String EXTRA_COMPANY = "extra_company";
    private static final String EXTRA_AMOUNT = "extra_amount";

    /**
     * Values for mFrom. At submit they become fromType "1" and "2".
     */
    public static final int FROM_TEMP = 1;
    public static final int FROM_MONTHCARD = 2;

    @ViewInject(R.id.invoice_zhi_layout)
    private LinearLayout mZhiInvoiceLayout;

    @ViewInject(R.id.invoice_company_choose_icon)
    private ImageView mIconCompany;
    @ViewInject(R.id.invoice_company_name)
    private TextView mTextInvoCompanyName;
    @ViewInject(R.id.invoice_amount)
    private TextView mTextInvoiceAmount;
    @ViewInject(R.id.invoice_person_choose_icon)
    private ImageView mIconPerson;
    @ViewInject(R.id.invoice_elect_icon)
    private ImageView mIconZhiInvoice;
    @ViewInject(R.id.invoice_receice_address_layout)
    private RelativeLayout mEmptyAddressLayout;
    @ViewInject(R.id.invoice_had_choose_address_layout)
    private RelativeLayout mChooseAddressLayout;
    @ViewInject(R.id.invoice_receive_user_name)
    private TextView mTextUserName;
    @ViewInject(R.id.invoice_receive_user_phone)
    private TextView mTextUserPhone;
    @ViewInject(R.id.invoice_receive_address)
    private TextView mTextAddress;
    @ViewInject(R.id.invoice_elect_icon)
    private ImageView mIconElectInvoice;
    @ViewInject(R.id.invoice_elect_text)
    private TextView mTextElectInvoice;
    @ViewInject(R.id.invoice_elect_text)
    private TextView mTextZhiInvoice;
    @ViewInject(R.id.invoice_head_name)
    private EditText mTextInvoiceHead;
    @ViewInject(R.id.invoice_shibm_number)
    private EditText mTextRecordNumber;
    @ViewInject(R.id.invoice_content)
    private EditText mTextInvoiceContent;
    @ViewInject(R.id.title_textview)
    private TextView mTitleText;

    /**
     * Read from the extras; defaults to 0 when the extra is absent.
     */
    private double mAmount;
    private String mBodyId;
    private String mCompanyName;
    private int mFrom;
    private String mChooseIds;
    /**
     * When null, updateChooseAddressUI shows the empty address layout and the submit click stops
     * with a toast.
     */
    private AddressInfo mAddressInfo;//选择的地址

    private int[] messages = new int[]{
            40000098
    };

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == 40000098) {
            // When arg1 is 10000 the page closes. Any other value shows msg.obj as toast text, so
            // the sender must put a String there.
            if (msg.arg1 == 10000) {
                showToast("提交成功");
                finish();
            } else {
                showToast((String) msg.obj);
            }
        }
        return false;
    }

    public static void startActivity(Context context, String companyName, String bodyId, String choosedIds, double amount, int from) {
        Intent intent = new Intent(context, InvoiceManagerUI.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_BODY_ID, bodyId);
        intent.putExtra(EXTRA_CHOOSE_IDS, choosedIds);
        intent.putExtra(EXTRA_COMPANY, companyName);
        intent.putExtra(EXTRA_AMOUNT, amount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_invoice_manager);
        x.view().inject(this);
        registerMessages(messages);
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            // A missing extra makes the page behave as FROM_TEMP.
            mFrom = getIntent().getIntExtra(EXTRA_FROM, FROM_TEMP);
            mBodyId = getIntent().getStringExtra(EXTRA_BODY_ID);
            mChooseIds = getIntent().getStringExtra(EXTRA_CHOOSE_IDS);
            mCompanyName = getIntent().getStringExtra(EXTRA_COMPANY);
            mAmount = getIntent().getDoubleExtra(EXTRA_AMOUNT, 0);
        }
        Log.i("chen", "initdata: chooseIDs: " + mChooseIds);

        // Initial state: the paper-invoice layout is selected and the header type is personal.
        mZhiInvoiceLayout.setSelected(true);
        mIconCompany.setSelected(false);
        mIconPerson.setSelected(true);
        // FROM_TEMP shows a fixed issuing company name and the temporary-invoice title. Any other
        // mFrom value shows the passed company name and the monthly-card title.
        if (mFrom == FROM_TEMP) {
            mTextInvoCompanyName.setText("贵州车秘科技有限公司");
            mTitleText.setText("临停发票");
        } else {
            mTextInvoCompanyName.setText(mCompanyName);
            mTitleText.setText("月卡发票");
        }
        mTextInvoiceAmount.setText(ContentUtils.formatPrice3(mAmount));

        // May return null, in which case the empty address layout is shown.
        mAddressInfo = AddressManager.getDefaultAddressInfo();
        updateChooseAddressUI();
    }

    @Event(value = {
            R.id.commit_invoice_apply_but,
            R.id.invoice_company_layout,
            R.id.invoice_header_back,
            R.id.invoice_elect_layout,
            R.id.invoice_person_layout,
            R.id.invoice_zhi_layout,
            R.id.invoice_receice_address_layout,
            R.id.invoice_had_choose_address_layout
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_invoice_apply_but://提交申请
                if (showNetworkUnavailableIfNeed())
                    return;

                // Checks run in this order: header text, header type, taxpayer number presence,
                // content, address, recipient name, phone, area and street, then taxpayer number
                // length.
                String invoiceHeader = mTextInvoiceHead.getText().toString();
                if (TextHandleUtils.isEmpty(invoiceHeader)) {
                    showToast("请输入发票抬头");
                    return;
                }
                String companyType = "";
                String recordNumber = mTextRecordNumber.getText().toString();

                boolean isCompany = mIconPerson.isSelected();

                // "1" means company and "2" means personal. The person icon is tested last, so it
                // would win if both icons were selected.
                if (mIconCompany.isSelected())
                    companyType = "1";

                if (mIconPerson.isSelected())
                    companyType = "2";
                // Reached only when neither icon is selected.
                if (TextHandleUtils.isEmpty(companyType)) {
                    showToast("请选择抬头类型");
                    return;
                }
                // A taxpayer number is required only for a company header.
                if ("1".equals(companyType))
                    if (TextHandleUtils.isEmpty(recordNumber)) {
                        showToast("请选择纳税人识别码");
                        return;
                    }
                String content = mTextInvoiceContent.getText().toString();
                if (TextHandleUtils.isEmpty(content)) {
                    showToast("请选择发票内容");
                    return;
                }
                // FROM_MONTHCARD gives "2"; FROM_TEMP or any other value leaves "1".
                String fromType = "1";
                if (mFrom == FROM_TEMP)
                    fromType = "1";
                if (mFrom == FROM_MONTHCARD)
                    fromType = "2";
                // Always sent as "1".
                String payType = "1";


                if (mAddressInfo == null) {
                    showToast("请选择地址");
                    return;
                }
                String name = mAddressInfo.getUserName();
                String phone = mAddressInfo.getPhone();
                String areaInfo = mAddressInfo.getAreaInfo();
                String areaAddress = mAddressInfo.getAddress();

                if (TextHandleUtils.isEmpty(name)) {
                    showToast("请填写收件人");
                    return;
                }
                if (TextHandleUtils.isEmpty(phone)) {
                    showToast("请填写收件人号码");
                    return;
                }
                // A non-empty area string has every space removed, e.g. "A B C" becomes "ABC",
                // which matches how updateChooseAddressUI displays it.
                if (TextHandleUtils.isEmpty(areaInfo))
                    areaInfo = mAddressInfo.getAreaInfo();
                else {
                    areaInfo = areaInfo.replace(" ", "");
                    areaInfo.trim();
                }

                Log.i("chen", "地址信息：" +
                        " name: " + name + "  phone: " + phone + "  area: " + areaInfo + "  address: " + areaAddress);
                // Both the area and the street address must be non-empty before the request is
                // sent.
                if (TextHandleUtils.isEmpty(areaInfo) || TextHandleUtils.isEmpty(areaAddress)) {
                    showToast("请填写邮寄地址");
                    return;
                }
                Log.i("xjc", "length--->" + recordNumber.length());
                // Only the length is checked, and only for company headers: 15, 18 or 20
                // characters pass, so a 16-character number is rejected. This check runs after the
                // address checks, so an address problem is reported first.
                if ("1".equals(companyType)) {
                    if (recordNumber.length() != 15 && recordNumber.length() != 18 && recordNumber.length() != 20) {
                        showToast("纳税人识别号需为15、18或20位数字或字母");
                        return;
                    }
                }

                // The argument order must match commitInvoiceApply's parameters. The result
                // arrives later as message 40000098, not as a return value.
                InvoiceManager.commitInvoiceApply(fromType, payType, mBodyId,

                        companyType,
                        invoiceHeader,
                        recordNumber,
                        content,
                        name,
                        phone,

                        areaInfo,
                        areaAddress,
                        mChooseIds);
                break;
            case R.id.invoice_header_back:
                finish();
                break;
            case R.id.invoice_company_layout://组织
                // The company and person handlers each select one icon and clear the other, so the
                // two always stay mutually exclusive.
                mIconCompany.setSelected(true);
                mIconPerson.setSelected(false);
                break;
            case R.id.invoice_person_layout://个人
                mIconCompany.setSelected(false);
                mIconPerson.setSelected(true);
                break;


            // Both the empty and the filled address layout open the address picker.
            case R.id.invoice_receice_address_layout:
            case R.id.invoice_had_choose_address_layout:
                ShopAddressListUI.startActivityForResult(this, 1);
                break;

            case R.id.invoice_elect_layout:
                // The electronic option only shows a toast and changes no selection.
                showToast("暂不支持电子发票");
                break;
        }
    }

    /**
     * Shows either the empty layout or the filled one. In the filled layout an empty area becomes
     * "", and a non-empty one loses its spaces before the street address is appended.
     */
    private void updateChooseAddressUI() {
        if (mAddressInfo == null) {
            mEmptyAddressLayout.setVisibility(View.VISIBLE);
            mChooseAddressLayout.setVisibility(View.GONE);
        } else {

            mEmptyAddressLayout.setVisibility(View.GONE);
            mChooseAddressLayout.setVisibility(View.VISIBLE);

            mTextUserName.setText("收件人：" + mAddressInfo.getUserName());
            mTextUserPhone.setText(mAddressInfo.getPhone());
            String areaInfo = mAddressInfo.getAreaInfo();
            if (TextHandleUtils.isEmpty(areaInfo))
                areaInfo = "";
            else {
                areaInfo = areaInfo.replace(" ", "");
                areaInfo.trim();
            }
            mTextAddress.setText("地址：" + areaInfo + mAddressInfo.getAddress());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i("chen", "onActivityResult: requestCode: " + requestCode + "  responseCode: " + resultCode + "  data: " + intent);
        // Only request code 127 with RESULT_OK is handled. It expects the picked AddressInfo
        // serialized in the extras under "choose_address.ser".
        if (requestCode == 127) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    mAddressInfo = (AddressInfo) bundle.getSerializable("choose_address.ser");
                    updateChooseAddressUI();
                }
            }
        }
    }
}
