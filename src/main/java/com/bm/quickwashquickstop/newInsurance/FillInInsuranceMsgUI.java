/*
 * Collects the car owner's details, the policyholder's details and six document photos, then
 * returns them to the calling screen as a serialized InsuranceCardInfo. On create it reads the car
 * and card extras, calls InsuranceManager.queryInsuranceBcckInfoemation with the license number,
 * and prefills the owner fields; when message 40000201 arrives, updateUI fills images and fields
 * from it. Tapping a photo slot stores its index in mImgPosition and opens the image selector. A
 * picked image arrives as message 40000090 and is downscaled, saved to a cache file and uploaded;
 * the upload reply 40000151 writes the returned URL into the slot named by that same index. Submit
 * checks texts and URLs, copies the owner data into the policyholder data when "same as owner" is
 * selected, and finishes with RESULT_OK.
 */
package com.bm.quickwashquickstop.newInsurance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.avater.ChoiceImageHelper;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.dialog.ListViewDialog;
import com.bm.quickwashquickstop.main.model.KindInfo;
import com.bm.quickwashquickstop.newInsurance.adapter.ListChoiceAdapter;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.newInsurance.model.CarInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceBackInformation;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceCardInfo;
import com.bm.quickwashquickstop.newInsurance.model.UploadImg;
import com.bm.quickwashquickstop.peccancy.manager.UploadManager;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements OnItemClickCallback so the adapter in the card-type dialog reports the chosen
 * KindInfo back to onItemClickCallback.
 */
public class FillInInsuranceMsgUI extends BaseActivity implements ListChoiceAdapter.OnItemClickCallback{

    /**
     * Request code passed to startActivityForResult; the caller matches its onActivityResult
     * against it to read the CARD_INFO_KEY extra.
     */
    public static final int FILL_CARD_REQUEST_CODE = 2044;
    /**
     * Used only as the Bundle key for the returned InsuranceCardInfo.
     */
    public static final String CARD_INFO_KEY = "card_info.ser";
    @ViewInject(R.id.document_type)
    private TextView mDocumentTypeTv;
    /**
     * Submit reads this field as the policyholder name (insurName), and showText fills it with
     * getInsurName.
     */
    @ViewInject(R.id.document_number)
    private EditText mDocumentNumberTv;
    /**
     * Owner card number; submit requires it to be non-empty.
     */
    @ViewInject(R.id.car_owner_idcard)
    private EditText mCarOwnerIdCardTv;
    /**
     * Owner name; submit requires it and copies it into the policyholder name in "same" mode.
     */
    @ViewInject(R.id.car_owner_textview)
    private EditText mCarOwnerTv;
    /**
     * Submit reads this field as the policyholder card number (insurCardNum), and showText fills
     * it with getInsurCardNum.
     */
    @ViewInject(R.id.policy_holder)
    private EditText mTextPolicyName;

    /*证件照*/
    @ViewInject(R.id.driving_license_a_imageview)
    private ImageView mDrivingLicenseAIv;
    @ViewInject(R.id.driving_license_b_imageview)
    private ImageView mDrivingLicenseBIv;
    @ViewInject(R.id.policy_holder_idcard_a_imageview)
    private ImageView mPoliceHolderIdCardAIv;
    @ViewInject(R.id.policy_holder_idcard_b_imageview)
    private ImageView mPoliceHolderIdCardBIv;
    @ViewInject(R.id.car_owner_idcard_a_imageview)
    private ImageView mCarOwnerIdCardAIv;
    @ViewInject(R.id.car_owner_idcard_b_imageview)
    private ImageView mCarOwnerIdCardBIv;

    /*默认投保信息*/
    @ViewInject(R.id.insure_info_same)
    private TextView mInsureSameTv;
    @ViewInject(R.id.insure_info_difference)
    private TextView mInsureDifferenceTv;
    @ViewInject(R.id.insur_card_num_title)
    private TextView mTextCardTeTitle;
    @ViewInject(R.id.insur_fill_owner_img_title)
    private TextView mTextOwnerImgTitle;
    @ViewInject(R.id.insur_fill_img_title)
    private TextView mTextInsurImgTitle;
    @ViewInject(R.id.insur_car_name_title)
    private TextView mTextNameTitle;
    @ViewInject(R.id.insur_prople_card_num_title)
    private TextView mTextPeopleCardTitle;
    @ViewInject(R.id.insur_prople_name_title)
    private TextView mTextPeopleNameTitle;
    @ViewInject(R.id.insur_fill_isnur_icon_layout)
    private LinearLayout mInsurNameIconLayout;
    @ViewInject(R.id.shenfen_info_layout)
    private LinearLayout mShenFenLayout;

    /*车主*/
    private String mOwnerCardType;
    /*投保人*/
    private String mInsurCardType;

    /**
     * The six URL fields stay null until prefill (updateUI, updateCardUI) or an upload reply
     * (updateUpLoadUI) sets them; submit checks them with TextHandleUtils.isEmpty.
     */
    private String mCarFontImgUrl;
    private String mCarReverImgUrl;
    private String mInsurFontImgUrl;
    private String mInsurReverImgUrl;
    private String mOwnerFontImgUrl;
    private String mOwnerReverImgUrl;

    /**
     * Written by saveBitmapFile and then read by uploadFile; both calls happen in sequence in
     * handleMessage case 40000090.
     */
    private File file;
    private CarInfo mCarInfo;
    /**
     * true means the policyholder is the owner. It starts true, so the screen opens in the "same"
     * state.
     */
    private boolean mSameOrDifference = true;
    /**
     * Index into mImgVs for the slot awaiting a picture; -1 until a photo slot is tapped.
     */
    private int mImgPosition = -1;
    /**
     * Order is fixed by initData and must match the indices used in onClick and updateUpLoadUI.
     */
    private List<ImageView> mImgVs = new ArrayList<>();
    /**
     * Card info passed in by the caller; null when the screen was started without it.
     */
    private InsuranceCardInfo mInsurCardInfo;

    /**
     * Policyholder card type currently chosen; starts as the first entry of the card-type list and
     * changes in onItemClickCallback.
     */
    private KindInfo mChooseKindInfo;
    private InsuranceCardInfo mChoiceInsurCardInfo;
    /**
     * Holds the most recently shown dialog so onItemClickCallback can dismiss it.
     */
    private ListViewDialog mItemDialog;
    /**
     * Filled from message 40000201 and consumed by updateUI.
     */
    private InsuranceBackInformation mInsuranceBackInformation;

    /**
     *
     * @param activity
     * @param carInfo 车的信息
     * @param insuranceCardInfo 保险卡的信息
     */
    public static void startActivityForResult(Activity activity,  CarInfo carInfo, InsuranceCardInfo insuranceCardInfo) {
        // Both extras are attached only when insuranceCardInfo is non-null; otherwise the screen
        // starts without car or card extras.
        Intent newIntent = new Intent(activity, FillInInsuranceMsgUI.class);
        if (insuranceCardInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("insur_card_info", insuranceCardInfo);
            bundle.putSerializable("cz_carinfo", carInfo);
            newIntent.putExtras(bundle);
        }
        activity.startActivityForResult(newIntent, FILL_CARD_REQUEST_CODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fillin_insurancemsg_layout);
        // Injection must run before initView and initData, because both touch @ViewInject fields.
        x.view().inject(this);
        // MSG is an instance field initializer, so it is already set here even though it is
        // declared at the end of the class. Registering before the query lets its 40000201 reply
        // reach handleMessage.
        registerMessages(MSG);
        initView();
        // Uses mCarInfo, which initView reads from the intent, so initView must run first.
        InsuranceManager.queryInsuranceBcckInfoemation(mCarInfo.getLicense_number());
        initData();
    }

    private void initView() {
        // Default card type; showText uses it if "different owner" is tapped before any type is
        // picked from the dialog.
        mChooseKindInfo = (KindInfo) InsuranceManager.getInsuracneCardTypeList().get(0);
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("填写投保信息");
        if(getIntent() != null){
            mCarInfo = (CarInfo) getIntent().getSerializableExtra("cz_carinfo");
            mInsurCardInfo = (InsuranceCardInfo) getIntent().getSerializableExtra("insur_card_info");
        }
    }

    private void initData() {
        // The add order defines the slot indices: 0 owner front, 1 owner back, 2 policyholder
        // front, 3 policyholder back, 4 license front, 5 license back. Reordering these adds would
        // send uploads to the wrong ImageView.
        mImgVs.add(mCarOwnerIdCardAIv);
        mImgVs.add(mCarOwnerIdCardBIv);
        mImgVs.add(mPoliceHolderIdCardAIv);
        mImgVs.add(mPoliceHolderIdCardBIv);
        mImgVs.add(mDrivingLicenseAIv);
        mImgVs.add(mDrivingLicenseBIv);
        // Selects "same as owner", and the next two lines hide the policyholder sections to match.
        setInsureSelect(mSameOrDifference);
        mInsurNameIconLayout.setVisibility(View.GONE);
        mShenFenLayout.setVisibility(View.GONE);

        // 车主信息
        updateCarOwnerUI();
    }

    /**
     * Applies the record from message 40000201; a null record does nothing. Each image slot is
     * filled only when its guard value is non-empty. Filling a slot both displays the picture and
     * stores the URL, so submit accepts it without a new upload. The card types set here decide
     * which back photos submit later requires.
     */
    private void updateUI() {
        if(mInsuranceBackInformation!=null){
            if(!TextHandleUtils.isEmpty(mInsuranceBackInformation.getVehicle_original())){//行驶证主页
                ImageLoader.getInstance().displayImage(mInsuranceBackInformation.getVehicle_original(),
                        mDrivingLicenseAIv, DisplayImageOptionsUtils.configSquareImage(R.drawable.common_default_mid_icon));
                mCarFontImgUrl = mInsuranceBackInformation.getVehicle_original();
            }
            if(!TextHandleUtils.isEmpty(mInsurCardInfo.getCarCardReverseUrl())){//行驶证副页
                ImageLoader.getInstance().displayImage(mInsuranceBackInformation.getVehicle_copy(),
                        mDrivingLicenseBIv, DisplayImageOptionsUtils.configSquareImage(R.drawable.common_default_mid_icon));
                mCarReverImgUrl = mInsuranceBackInformation.getVehicle_copy();
            }
            if(!TextHandleUtils.isEmpty(mInsurCardInfo.getInsurCardFrontUrl())){//投保人主页
                ImageLoader.getInstance().displayImage(mInsuranceBackInformation.getPosted_ID_front(),
                        mPoliceHolderIdCardAIv, DisplayImageOptionsUtils.configSquareImage(R.drawable.common_default_mid_icon));
                mInsurFontImgUrl = mInsuranceBackInformation.getPosted_ID_front();
            }
            if(!TextHandleUtils.isEmpty(mInsurCardInfo.getInsurCardReverseUrl())){//投保人副页
                ImageLoader.getInstance().displayImage(mInsuranceBackInformation.getPosted_ID_reverse(),
                        mPoliceHolderIdCardBIv, DisplayImageOptionsUtils.configSquareImage(R.drawable.common_default_mid_icon));
                mInsurReverImgUrl = mInsuranceBackInformation.getPosted_ID_reverse();
            }
            if(!TextHandleUtils.isEmpty(mInsuranceBackInformation.getOwner_ID_front())){//车主的正面
                ImageLoader.getInstance().displayImage(mInsurCardInfo.getOwnerCardFrontUrl(),
                        mCarOwnerIdCardAIv, DisplayImageOptionsUtils.configSquareImage(R.drawable.common_default_mid_icon));
                mOwnerFontImgUrl = mInsuranceBackInformation.getOwner_ID_front();
            }
            if(!TextHandleUtils.isEmpty(mInsuranceBackInformation.getOwner_ID_reverse())){//车主反面
                ImageLoader.getInstance().displayImage(mInsurCardInfo.getOwnerCardReverseUrl(),
                        mCarOwnerIdCardBIv, DisplayImageOptionsUtils.configSquareImage(R.drawable.common_default_mid_icon));
                mOwnerReverImgUrl = mInsuranceBackInformation.getOwner_ID_reverse();
            }
            // Overwrites the owner type set by updateCarOwnerUI; submit uses it to decide whether
            // the owner back photo is required.
            if(!TextHandleUtils.isEmpty(mInsuranceBackInformation.getID_type())){
                mOwnerCardType = mInsuranceBackInformation.getID_type();
            }
            if(!TextHandleUtils.isEmpty(mInsuranceBackInformation.getPosted_IDtype())){
                mInsurCardType = mInsuranceBackInformation.getPosted_IDtype();
            }
            if(!TextHandleUtils.isEmpty(mInsuranceBackInformation.getPosted_name())){
                mDocumentNumberTv.setText(mInsuranceBackInformation.getPosted_name());
            }
            if(!TextHandleUtils.isEmpty(mInsuranceBackInformation.getPosted_ID())){
                mTextPolicyName.setText(mInsuranceBackInformation.getPosted_ID());
            }
            // "2" or "9" hides the policyholder back photo. Other values leave its visibility as
            // it was, because this method never makes it visible again.
            if ("2".equals(mInsurCardType)) {//机构
                mPoliceHolderIdCardBIv.setVisibility(View.INVISIBLE);
            } else if ("9".equals(mInsurCardType)) {//公司
                mPoliceHolderIdCardBIv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Routes an uploaded URL to the field for the slot in mImgPosition. For example, tapping the
     * license back sets 5, so the reply lands in mCarReverImgUrl. Any index outside 0–5, such as
     * the initial -1, stores nothing.
     */
    private void updateUpLoadUI(String url){
        switch (mImgPosition) {
            case 0: // 车主正面
                mOwnerFontImgUrl = url;
                break;
            case 1: // 车主反面
                mOwnerReverImgUrl = url;
                break;
            case 2: // 投保人正面
                mInsurFontImgUrl = url;
                break;
            case 3: // 投保人反面
                mInsurReverImgUrl = url;
                break;
            case 4: // 行驶证正面
                mCarFontImgUrl = url;
                break;
            case 5: // 行驶证副面
                mCarReverImgUrl = url;
                break;
        }

    }

    /**
     * Copies every non-empty URL, card type and text from mInsurCardInfo into the image slots, URL
     * fields and text fields, then hides the policyholder back photo for type "2" or "9". Nothing
     * happens when mInsurCardInfo is null.
     */
    private void updateCardUI() {
        if (mInsurCardInfo != null) {
            if (!TextHandleUtils.isEmpty(mInsurCardInfo.getCarCardFrontUrl())) { // 行驶证
                ImageLoader.getInstance().displayImage(mInsurCardInfo.getCarCardFrontUrl(),
                        mDrivingLicenseAIv, DisplayImageOptionsUtils.configSquareImage(R.drawable.common_default_mid_icon));
                mCarFontImgUrl = mInsurCardInfo.getCarCardFrontUrl();
            }
            if (!TextHandleUtils.isEmpty(mInsurCardInfo.getCarCardReverseUrl())) {
                ImageLoader.getInstance().displayImage(mInsurCardInfo.getCarCardReverseUrl(),
                        mDrivingLicenseBIv, DisplayImageOptionsUtils.configSquareImage(R.drawable.common_default_mid_icon));
                mCarReverImgUrl = mInsurCardInfo.getCarCardReverseUrl();
            }
            if (!TextHandleUtils.isEmpty(mInsurCardInfo.getInsurCardFrontUrl())) { // 投保人正面
                ImageLoader.getInstance().displayImage(mInsurCardInfo.getInsurCardFrontUrl(),
                        mPoliceHolderIdCardAIv, DisplayImageOptionsUtils.configSquareImage(R.drawable.common_default_mid_icon));
                mInsurFontImgUrl = mInsurCardInfo.getInsurCardFrontUrl();
            }
            if (!TextHandleUtils.isEmpty(mInsurCardInfo.getInsurCardReverseUrl())) { // 投保人反面
                ImageLoader.getInstance().displayImage(mInsurCardInfo.getInsurCardReverseUrl(),
                        mPoliceHolderIdCardBIv, DisplayImageOptionsUtils.configSquareImage(R.drawable.common_default_mid_icon));
                mInsurReverImgUrl = mInsurCardInfo.getInsurCardReverseUrl();
            }
            if (!TextHandleUtils.isEmpty(mInsurCardInfo.getOwnerCardFrontUrl())) { // 车主正面
                ImageLoader.getInstance().displayImage(mInsurCardInfo.getOwnerCardFrontUrl(),
                        mCarOwnerIdCardAIv, DisplayImageOptionsUtils.configSquareImage(R.drawable.common_default_mid_icon));
                mOwnerFontImgUrl = mInsurCardInfo.getOwnerCardFrontUrl();
            }
            if (!TextHandleUtils.isEmpty(mInsurCardInfo.getOwnerCardReverseUrl())) { // 车主反面
                ImageLoader.getInstance().displayImage(mInsurCardInfo.getOwnerCardReverseUrl(),
                        mCarOwnerIdCardBIv, DisplayImageOptionsUtils.configSquareImage(R.drawable.common_default_mid_icon));
                mOwnerReverImgUrl = mInsurCardInfo.getOwnerCardReverseUrl();
            }
            if (!TextHandleUtils.isEmpty(mInsurCardInfo.getOwnerCardType())) { // 车主证件类型
                mOwnerCardType = mInsurCardInfo.getOwnerCardType();
            }
            if (!TextHandleUtils.isEmpty(mInsurCardInfo.getInsurCardType())) { // 投保人证件类型
                mInsurCardType = mInsurCardInfo.getInsurCardType();
            }
            if (!TextHandleUtils.isEmpty(mInsurCardInfo.getInsurName())) { // 投保人信息的名字
                mTextPolicyName.setText(mInsurCardInfo.getInsurName());
            }
            if (!TextHandleUtils.isEmpty(mInsurCardInfo.getInsurCardNum())) { // 投保人 证件号码
                mDocumentNumberTv.setText(mInsurCardInfo.getInsurCardNum());
            }

            if ("2".equals(mInsurCardType)) {//机构
                mPoliceHolderIdCardBIv.setVisibility(View.INVISIBLE);
            } else if ("9".equals(mInsurCardType)) {//公司
                mPoliceHolderIdCardBIv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Takes one of two paths. If the passed card info has an owner type and name, it sets owner
     * and policyholder labels from KindInfo lookups, and fills the policyholder texts only when
     * the policyholder type resolves. Otherwise it falls back to the owner type in mCarInfo. In
     * both paths the owner name and number come from mCarInfo. If neither source is present,
     * nothing changes.
     */
    private void updateCarOwnerUI() {
        //车主的信息
        if (mInsurCardInfo != null && !TextHandleUtils.isEmpty(mInsurCardInfo.getOwnerCardType())
                && !TextHandleUtils.isEmpty(mInsurCardInfo.getOwnerName())) {
            mOwnerCardType = mInsurCardInfo.getOwnerCardType(); // 车主身份证类型
            // The lookup can return null for an unknown id; the labels then keep their layout
            // text.
            KindInfo kindInfo = InsuranceManager.getChooseInsurCardTypeForId(mOwnerCardType);
            Log.e("asytest","info-------->"+kindInfo);
            if (kindInfo != null) {
                mTextNameTitle.setText(kindInfo.getKindSecondName());
                mTextCardTeTitle.setText(kindInfo.getKindName());
            }
            changeOwnerImgTitleUI(mOwnerCardType);
            mCarOwnerTv.setText(mCarInfo.getCar_name()); // 车主名字
            mCarOwnerIdCardTv.setText(mCarInfo.getCar_ID());// 车主证件号码

            mInsurCardType = mInsurCardInfo.getInsurCardType(); // 投保人证件类型
            KindInfo insurKindInfo = InsuranceManager.getChooseInsurCardTypeForId(mInsurCardType);
            if (insurKindInfo != null) {
                mTextPeopleNameTitle.setText(insurKindInfo.getKindSecondName());
                mTextPeopleCardTitle.setText(insurKindInfo.getKindName());
                mTextPolicyName.setText(mInsurCardInfo.getInsurName()); // 投保人名字
                mDocumentNumberTv.setText(mInsurCardInfo.getInsurCardNum()); // 投保人证件号码
            }
            // Unlike the policyholder checks elsewhere, this also sets VISIBLE for other types, so
            // a slot hidden earlier becomes visible again.
            if ("2".equals(mOwnerCardType)) {//机构
                mCarOwnerIdCardBIv.setVisibility(View.INVISIBLE);
            } else if ("9".equals(mOwnerCardType)) {//公司
                mCarOwnerIdCardBIv.setVisibility(View.INVISIBLE);
            } else {
                mCarOwnerIdCardBIv.setVisibility(View.VISIBLE);
            }
        } else {
            // Fallback when no usable card info was passed; only the owner section is filled.
            if (mCarInfo != null) {
                mOwnerCardType = mCarInfo.getCar_type(); // 车主身份证类型
                KindInfo ownerKindInfo = InsuranceManager.getChooseInsurCardTypeForId(mOwnerCardType);
                if (ownerKindInfo != null) {
                    mTextCardTeTitle.setText(ownerKindInfo.getKindName());
                }
                changeOwnerImgTitleUI(mOwnerCardType);
                mCarOwnerTv.setText(mCarInfo.getCar_name()); // 车主名字
                mCarOwnerIdCardTv.setText(mCarInfo.getCar_ID());// 车主证件号码

                if ("2".equals(mOwnerCardType)) {//机构
                    mCarOwnerIdCardBIv.setVisibility(View.INVISIBLE);
                } else if ("9".equals(mOwnerCardType)) {//公司
                    mCarOwnerIdCardBIv.setVisibility(View.INVISIBLE);
                } else {
                    mCarOwnerIdCardBIv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows a waiting dialog that only handleMessage case 40000151 dismisses. It sends the file as
     * the multipart part "images" and passes 40000151 as the id that handleMessage uses for the
     * upload reply.
     */
    private void uploadFile(final File file) {
        showWaitingDialog(R.string.common_waiting);
        String uri = "http://api.example/appapi/public/index.php/Api/client/image";
        RequestParams params = new RequestParams(uri);
        params.setMultipart(true);
        params.addBodyParameter("images", file);
        params.addBodyParameter("url_param_name","urlParam");
        params.addBodyParameter("type", "0");
        UploadManager.uploadAppImage(params, 40000151);
    }


    /**
     * 图片区域
     *
     * @param imageUrl
     */
    private void showImg(final String imageUrl) {
        // mImgPosition must be 0–5 here; -1 would make ArrayList.get throw
        // IndexOutOfBoundsException.
        ImageLoader.getInstance().displayImage(imageUrl, mImgVs.get(mImgPosition), DisplayImageOptionsUtils.configSquareImage(R.drawable.common_default_mid_icon));
    }

    @Event({R.id.car_owner_idcard_a_imageview, R.id.car_owner_idcard_b_imageview,
            R.id.driving_license_a_imageview, R.id.driving_license_b_imageview,
            R.id.policy_holder_idcard_a_imageview, R.id.policy_holder_idcard_b_imageview,
            R.id.insure_info_same, R.id.insure_info_difference,
            R.id.document_type, R.id.submit_but})
    private void onClick(final View v) {
        // mImgPosition keeps its value until the next tap, so a pending upload reply writes to
        // whichever slot was tapped last when it arrives.
        switch (v.getId()) {
            case R.id.car_owner_idcard_a_imageview: // 车主正面
                mImgPosition = 0;
                showCamera();
                break;
            case R.id.car_owner_idcard_b_imageview: // 车主反面
                mImgPosition = 1;
                showCamera();
                break;
            case R.id.driving_license_a_imageview: // 行驶证 正面
                mImgPosition = 4;
                showCamera();
                break;
            case R.id.driving_license_b_imageview: // 行驶证 副面
                mImgPosition = 5;
                showCamera();
                break;
            case R.id.policy_holder_idcard_a_imageview: // 投保人证件正面
                mImgPosition = 2;
                showCamera();
                break;
            case R.id.policy_holder_idcard_b_imageview: // 投保人证件反面
                mImgPosition = 3;
                showCamera();
                break;
            case R.id.document_type: // 投保证件类型
                showDocumentDialog();
                break;
            // Copies the owner texts into the policyholder fields for display. Submit ignores
            // those fields in this mode because it copies the owner values directly.
            case R.id.insure_info_same: // 同车主
                mInsurNameIconLayout.setVisibility(View.GONE);
                mSameOrDifference = true;
                setInsureSelect(true);
                mShenFenLayout.setVisibility(View.GONE);
                mDocumentNumberTv.setText(mCarOwnerIdCardTv.getText().toString());
                mTextPolicyName.setText(mCarOwnerTv.getText().toString());
                break;
            // Sets person labels and shows the policyholder sections. showText then replaces the
            // labels from mChooseKindInfo and refills the fields. mInsurCardInfo is dereferenced
            // on this path, so it needs to be non-null.
            case R.id.insure_info_difference: // 不同车主
                Log.e("asytest", "mInsurCardInfo.getOwnerCardType()-------->" + mInsurCardInfo.getOwnerCardType());
                mTextPeopleCardTitle.setText("投保人姓名");
                mTextPeopleNameTitle.setText("身份证号码");
                mDocumentNumberTv.setHint("请输入投保人姓名");
                mTextPolicyName.setHint("请输入投保人身份证号码");
                mInsurNameIconLayout.setVisibility(View.VISIBLE);
                mSameOrDifference = false;
                setInsureSelect(false);
                mShenFenLayout.setVisibility(View.VISIBLE);
                // Sets the document-type text from the current policyholder type; showText, called
                // just after, overwrites it from mChooseKindInfo.
                changeOwnerImgTitleUI(mInsurCardType);
                showText();
                break;
            case R.id.submit_but:
                // Checks run in a fixed order: owner name, owner number, policyholder texts
                // ("different" only), owner front photo, owner back photo, policyholder front and
                // back photos, license front, license back. The first failure shows a toast and
                // returns without a result.
                if (TextUtils.isEmpty(mCarOwnerTv.getText().toString())) {
                    showToast("请输入车主姓名");
                    return;
                }
                if (TextUtils.isEmpty(mCarOwnerIdCardTv.getText().toString())) {
                    showToast("请输入车主身份证号码");
                    return;
                }

                String ownerName = mCarOwnerTv.getText().toString();//车主名字
                String ownerCardNum = mCarOwnerIdCardTv.getText().toString();//车主证件号码

                String insurName = mDocumentNumberTv.getText().toString();//投保人名字
                String insurCardNum = mTextPolicyName.getText().toString();//投保人证件号码

                // In "same" mode the owner URLs, type and texts replace the policyholder values.
                // The policyholder checks below then pass whenever the owner checks did; for
                // example, with owner type "1" and both owner photos uploaded, the policyholder
                // front and back URLs equal the owner's.
                if (!mSameOrDifference) {
                    if (TextUtils.isEmpty(mDocumentNumberTv.getText().toString())) {
                        showToast("请输入投保人身份证号码");
                        return;
                    }
                    if (TextUtils.isEmpty(mTextPolicyName.getText().toString())) {
                        showToast("请输入投保人名称");
                        return;
                    }
                } else {
                    mInsurFontImgUrl = mOwnerFontImgUrl;
                    mInsurReverImgUrl = mOwnerReverImgUrl;
                    mInsurCardType = mOwnerCardType;
                    insurName = ownerName;
                    insurCardNum = ownerCardNum;
                }

                if (TextHandleUtils.isEmpty(mOwnerFontImgUrl)) { // 上传车主正面照
                    showToast("请输入车主证件正面照");
                    return;
                }

                // The back photo is optional only for type "2" or "9"; a null type still requires
                // it.
                if (!"2".equals(mOwnerCardType) && !"9".equals(mOwnerCardType)) { // 机构、公司无需反面照
                    if (TextHandleUtils.isEmpty(mOwnerReverImgUrl)) { // 上传车主反面照
                        showToast("请输入车主证件反面照");
                        return;
                    }
                }

                if (TextHandleUtils.isEmpty(mInsurFontImgUrl)) { // 上传投保人证件正面照
                    showToast("请输入投保人证件正面照");
                    return;
                }

                if (!"2".equals(mInsurCardType) && !"9".equals(mInsurCardType)) { // 机构、公司无需反面照
                    if (TextHandleUtils.isEmpty(mInsurReverImgUrl)) { // 上传投保人反面照
                        showToast("请输入投保人证件反面照");
                        return;
                    }
                }

                // Both license sides are required whatever the card types are.
                if (TextHandleUtils.isEmpty(mCarFontImgUrl)) {
                    showToast("请输入行驶证正面");
                    return;
                }

                if (TextHandleUtils.isEmpty(mCarReverImgUrl)) {
                    showToast("请输入行驶证副面");
                    return;
                }

                // Builds a new object from the current field values rather than updating
                // mInsurCardInfo.
                InsuranceCardInfo insuranceCardInfo = new InsuranceCardInfo();
                //车主的信息
                insuranceCardInfo.setOwnerName(ownerName); // 车主身份证姓名
                insuranceCardInfo.setOwnerCardNum(ownerCardNum); // 车主身份证号码
                insuranceCardInfo.setOwnerCardType(mOwnerCardType); // 车主身份证类型
                insuranceCardInfo.setOwnerCardFrontUrl(mOwnerFontImgUrl); // 车主身份证正面
                insuranceCardInfo.setOwnerCardReverseUrl(mOwnerReverImgUrl); // 车主身份证反面

                //车的连接
                insuranceCardInfo.setCarCardFrontUrl(mCarFontImgUrl); // 车证正面
                insuranceCardInfo.setCarCardReverseUrl(mCarReverImgUrl); // 车证反面

                //投保人信息
                insuranceCardInfo.setInsurName(insurName); // 将要投保人姓名
                insuranceCardInfo.setInsurCardNum(insurCardNum);// 投保人证件号码
                insuranceCardInfo.setInsurCardType(mInsurCardType);//投保人身份证件类型
                insuranceCardInfo.setInsurCardFrontUrl(mInsurFontImgUrl);//投保人证件正面
                insuranceCardInfo.setInsurCardReverseUrl(mInsurReverImgUrl);//投保人证件反面

                Intent intent = new Intent();
                Bundle data = new Bundle();
                data.putSerializable(CARD_INFO_KEY, insuranceCardInfo);
                intent.putExtras(data);
                // The result must be set before finish() for the caller's onActivityResult to
                // receive it.
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Creates a new adapter and dialog on each call. The adapter reports a pick to
     * onItemClickCallback, which dismisses the dialog held in mItemDialog.
     */
    private void showDocumentDialog() {
        ListChoiceAdapter adapter = new ListChoiceAdapter(this, InsuranceManager.getInsuracneCardTypeList(),this);
        mItemDialog = new ListViewDialog(this);
        mItemDialog.show();
        mItemDialog.setDatas(adapter);
    }

    /**
     * The parameter shadows the field of the same name, and the field is not changed here. Exactly
     * one of the two options ends up selected.
     */
    private void setInsureSelect(boolean mSameOrDifference) {
        mInsureSameTv.setSelected(mSameOrDifference);//同车主
        mInsureDifferenceTv.setSelected(!mSameOrDifference);// 不同车主
    }

    /**
     * 拍照/选取图片
     */
    private void showCamera() {
        ChoiceImageHelper.showSelector(this, "" + Math.random());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 20066 and 32765 are forwarded unconditionally. Code 6709 is forwarded only when
        // the result is RESULT_OK and the network is available, and shows a toast when it is not.
        // Any other code is ignored.
        switch (requestCode) {
            case 20066:
            case 32765:
                ChoiceImageHelper.onSelectedCallback(this, requestCode, resultCode, data);
                break;
            case 6709:
                // 检查网络
                if (resultCode == RESULT_OK) {
                    if (!NetworkHelper.isAvailable(this)) {
                        showToast(R.string.common_network_unavailable);
                        return;
                    } else {
                        ChoiceImageHelper.onSelectedCallback(this, requestCode, resultCode, data);
                    }
                }
                break;
            case 127:
                if (resultCode == RESULT_OK) {
                    // 编辑内容未被使用
                    data.getStringExtra("edit_content");
                }
                break;
        }
    }


    /**
     * Always writes to the same cache file name, so each pick overwrites the previous one, as JPEG
     * at quality 100. file is assigned before writing, so on an IOException it still points to a
     * possibly incomplete file.
     */
    public void saveBitmapFile(Bitmap bitmap){
        file = new File(getCacheDir(), "chemi77.jpg");//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("broken");
        }
    }

    /**
     * Decodes in two passes: first for dimensions, then with a sample size, and finally hands the
     * result to compressImage for quality reduction.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. The stream
        // is then closed and reopened for the real decode, because the first pass has consumed it.
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // -1 dimensions mean the stream could not be decoded, and the method returns null.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        float hh = 800f;
        float ww = 480f;
        // Wide images scale by width against 480 and tall ones by height against 800. A 3000x2000
        // image gives (int)(3000/480) = 6, and a 1080x1920 image gives (int)(1920/800) = 2. A
        // square image, or one already within bounds, keeps be = 1.
        int be = 1;
        // 横图按宽度、竖图按高度计算缩放比例
        if (originalWidth > originalHeight && originalWidth > ww) {
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {
            be = (int) (originalHeight / hh);
        }
        // Keeps the sample size at least 1 before it is used as inSampleSize.
        if (be <= 0)
            be = 1;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return compressImage(bitmap);//再进行质量压缩
    }


    /**
     * Encodes at quality 100, then re-encodes at 80, 70, 60 and so on while the integer kilobyte
     * count exceeds 100. Because of integer division the loop stops once the size is at most
     * 103,423 bytes; for example, 250 KB at 100 is retried at 80. The returned bitmap is decoded
     * from the final JPEG bytes, so it has the same dimensions with compression artifacts.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 80;
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        Log.e("asytest","----compressImage------>"+bitmap.toString());
        return bitmap;
    }


    // item 选择的回调
    @Override
    public void onItemClickCallback(KindInfo itemInfo, int position) {
        Log.e("asytest","item--->"+itemInfo);
        mItemDialog.dismiss();
        mChooseKindInfo = itemInfo;
        showText();
    }

    /**
     * Calls changeOwnerImgTitleUI and changeImgTitleUI first. It then sets the two policyholder
     * titles from the KindInfo, which overrides the titles changeImgTitleUI just set. If any of
     * the card info's name, number or type is non-null, the name and number overwrite whatever the
     * user typed.
     */
    private void showText() {
        Log.e("asytest","mChooseKindInfo------>"+mChooseKindInfo.toString());
        if (mChooseKindInfo != null) {
            changeOwnerImgTitleUI(mChooseKindInfo.getKindId());
            changeImgTitleUI(mChooseKindInfo.getKindId());
            mDocumentTypeTv.setText(mChooseKindInfo.getKindName());
            mTextPeopleNameTitle.setText(mChooseKindInfo.getKindValue());
            mTextPeopleCardTitle.setText(mChooseKindInfo.getKindSecondName());
        }

        if (mInsurCardInfo.getInsurCardNum() != null
                || mInsurCardInfo.getInsurCardType() != null
                || mInsurCardInfo.getInsurName() != null) {
            mDocumentNumberTv.setText(mInsurCardInfo.getInsurName());
            mTextPolicyName.setText(mInsurCardInfo.getInsurCardNum());
        }
    }

    /**
     * Maps a type id to the policyholder photo title; "1" and "14" share a title, and other ids
     * keep the current one. The second block sets titles and hints, and hides the back photo for
     * "2" and "9" while showing it for every other id.
     */
    private void changeImgTitleUI(String kindId) {
        if ("1".equals(kindId)) { // 身份证
            mTextInsurImgTitle.setText("投保人身份证");
        } else if ("2".equals(kindId)) { // 组织机构代码
            mTextInsurImgTitle.setText("投保人组织机构");
        } else if ("5".equals(kindId)) { // 通行证
            mTextInsurImgTitle.setText("投保人通行证");
        } else if ("9".equals(kindId)) {// 营业执照

            mTextInsurImgTitle.setText("投保人营业执照");
        } else if ("14".equals(kindId)) {
            mTextInsurImgTitle.setText("投保人身份证");
        }

        if ("2".equals(kindId)) { // 组织机构代码
            mTextPeopleCardTitle.setText("机构名称");
            mTextPeopleNameTitle.setText("组织机构代码");
            mDocumentNumberTv.setHint("请输入机构名称");
            mTextPolicyName.setHint("请输入组织机构代码");
            mPoliceHolderIdCardBIv.setVisibility(View.INVISIBLE);
        } else if ("9".equals(kindId)) {// 营业执照
            mTextPeopleCardTitle.setText("公司名称");
            mTextPeopleNameTitle.setText("社会信用代码");
            mDocumentNumberTv.setHint("请输入公司名称");
            mTextPolicyName.setHint("请输入社会信用代码");
            mPoliceHolderIdCardBIv.setVisibility(View.INVISIBLE);
        } else {
            mTextPeopleCardTitle.setText("投保人姓名");
            mTextPeopleNameTitle.setText("身份证号码");
            mDocumentNumberTv.setHint("请输入投保人姓名");
            mTextPolicyName.setHint("请输入投保人身份证号码");
            mPoliceHolderIdCardBIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the document-type text for five ids; "2" and "9" get the same label, and any other id
     * leaves the text unchanged.
     */
    private void changeOwnerImgTitleUI(String kindId) {
        if ("1".equals(kindId)) { // 身份证
            mDocumentTypeTv.setText("身份证");
        } else if ("2".equals(kindId)) { // 组织机构代码
            mDocumentTypeTv.setText("营业执照");
        } else if ("5".equals(kindId)) { // 通行证
            mDocumentTypeTv.setText("通行证");
        } else if ("9".equals(kindId)) {// 营业执照

            mDocumentTypeTv.setText("营业执照");
        } else if ("14".equals(kindId)) {
            mDocumentTypeTv.setText("身份证");
        }
    }

    /**
     * Message ids registered in onCreate; each one has a case in handleMessage.
     */
    private int[] MSG = {40000090, 40000151, 40000201};

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false for every message, whether or not it was handled here.
        switch (msg.what) {
            case 40000151: // 图片上传结果
                dismissWaitingDialog();
                // arg1 10000 is treated as success, and only the first UploadImg in the list is
                // used. Any other arg1 shows a retry toast and leaves the URL fields unchanged.
                if (msg.arg1 == 10000) {
                    if (msg.obj != null) {
                        List<UploadImg> images = (List<UploadImg>) msg.obj;
                        // showImg and updateUpLoadUI both read the current mImgPosition, so the
                        // picture and its stored URL go to the same slot.
                        showImg(images.get(0).getUrlParam());
                        showToast("上传成功");
                        updateUpLoadUI(images.get(0).getUrlParam());
                    }
                } else {
                    showToast("上传失败，请重试");
                }
                break;
            // Decode, save and upload must run in this order, because uploadFile reads the file
            // set by saveBitmapFile. Any exception is only printed: no upload starts, no waiting
            // dialog appears and no toast is shown.
            case 40000090: // 已选取图片
                Uri uri = (Uri) msg.obj;
                try {
                    Bitmap newBitMap = getBitmapFormUri(this,uri);
                    saveBitmapFile(newBitMap);
                    uploadFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 40000201: // 回显投保信息
                // A reply with any other arg1 is ignored, and the fields keep their prefilled
                // values.
                if (msg.arg1 == 10000) {
                    mInsuranceBackInformation = (InsuranceBackInformation) msg.obj;
                    Log.e("asytest","mInsuranceBackInformation----->"+mInsuranceBackInformation);
                    updateUI();
                }
                break;
            default:
                break;
        }
        return false;
    }

}
