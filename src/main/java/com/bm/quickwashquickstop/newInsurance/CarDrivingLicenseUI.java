/*
 * Collects a car's driving-license details for an insurance quote: plate, brand model, frame
 * number, engine number, registration date and, when the passed CarInfo asks for it, a claim
 * count. A picture Uri delivered as message 40000090 is downscaled, recompressed, written to a
 * file and uploaded as multipart. The reply comes back as message 40000091, and its CarInfo fields
 * fill the form. Submit checks the fields, copies them into mCarInfo and queries car types.
 * Message 40000149 then opens CarTypeChoiceUI when InsuranceManager holds a non-empty price list,
 * and ChooseInsuranceItemUI otherwise. mCarInfo is the one object shared by the upload, the submit
 * and the next screens.
 */
package com.bm.quickwashquickstop.newInsurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.avater.ChoiceImageHelper;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.datepicker.CustomDatePicker;
import com.bm.quickwashquickstop.customView.dialog.ImageViewDialog;
import com.bm.quickwashquickstop.library.DialogUtil;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.newInsurance.model.BrandModelInfo;
import com.bm.quickwashquickstop.newInsurance.model.CarInfo;
import com.bm.quickwashquickstop.newInsurance.model.CarTypePriceInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsurCountInfo;
import com.bm.quickwashquickstop.peccancy.manager.UploadManager;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 汽车保险行驶证
 */

public class CarDrivingLicenseUI extends BaseActivity {

    @ViewInject(R.id.car_num_edittext)
    private TextView mCarNumET;
    @ViewInject(R.id.car_type_view)
    private EditText mCarTypeET;
    @ViewInject(R.id.car_daihao)
    private EditText mCarPaiSbET;
    @ViewInject(R.id.car_engine_view)
    private EditText mCarEngerET;
    @ViewInject(R.id.tv_date)
    private TextView currentDate;
    @ViewInject(R.id.insur_car_insur_num)
    private TextView mTextInsurCountView;  // 出险次数
    @ViewInject(R.id.insur_choose_count_layout)
    private LinearLayout mDisplaySafeCountLayout; // 显示出险次数布局
    /**
     * Holds the id of the chosen claim-count entry and is set only in confirm when that id is
     * non-empty. setCarData copies it into mCarInfo, and it stays null if nothing was chosen.
     */
    private String mSafeCount; // 出险次数编号

    /**
     * Kept as the same list that built the selection dialog, so the index passed to confirm points
     * at the entry the user saw.
     */
    private List<InsurCountInfo> mInsurCountList;

    private CustomDatePicker mCustomDatePicker;
    private CarInfo mCarInfo;
    /**
     * Read from the intent extra and passed unchanged to whichever screen follows.
     */
    private String isNewCar;

    private ImageViewDialog mImageDialog;

    /**
     * Registered in onCreate. handleMessage acts only on these ids.
     */
    private int[] MSG = new int[]{
            40000090,
            40000091,
            40000149,
            40000164,
    };

    /**
     * Returns false in every branch. Each branch reads what the sender put into msg: arg1 as a
     * status code and obj as a payload.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000149:
                dismissWaitingDialog();
                if (msg.arg1 == 10000) {
                    // The car types are read from InsuranceManager's cache, which the query
                    // filled, not from msg.
                    List<CarTypePriceInfo> cartypeList = InsuranceManager
                            .getCarTypePriceList();
                    if (cartypeList != null && cartypeList.size() > 0) {
                        CarTypeChoiceUI.startActivity(getContext(), mCarInfo,
                                mCarInfo.getLicense_number(), isNewCar);
                    } else {
                        ChooseInsuranceItemUI.startActivity(this, mCarInfo,
                                mCarInfo.getLicense_number(), isNewCar, "0");
                    }
                } else {

                    // Error text comes from msg.obj. It falls back to the default message when obj
                    // is null or the string is empty.
                    String errorMsg = "";
                    if (msg.obj != null) {
                        errorMsg = (String) msg.obj;
                    }
                    if (TextHandleUtils.isEmpty(errorMsg)) {
                        errorMsg = "提交失败,请重试";
                    }
                    showToast(errorMsg);
                }
                break;
            // 选择图片回调
            case 40000090:
                // Opens the waiting dialog before decoding. It is closed again when message
                // 40000091 arrives, or in uploadFile when there is no network.
                Uri uri = (Uri) msg.obj;
                try {
                    showWaitingDialog(R.string.insurance_waiting);
                    Bitmap bm = getBitmapFormUri(this, uri);
                    saveBitmapFile(bm);
                    // uploadFile reads the field that saveBitmapFile has just assigned, so the two
                    // calls must run in this order.
                    uploadFile(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case 40000091: // 行驶证
                dismissWaitingDialog();
                if (msg.arg1 == 10000) {
                    // Only when arg1 is 10000 is obj read as the recognized CarInfo. Any other
                    // arg1 only closes the dialog.
                    CarInfo info = (CarInfo) msg.obj;
                    if (info != null) {
                        if (mCarInfo == null) {
                            // Creates mCarInfo when the screen was started without one, so the
                            // setters below and setCarData at submit have a target.
                            mCarInfo = new CarInfo();
                        }
                        // Fields are merged only when a plate was recognized, and null values
                        // become "". The plate itself is not copied here: showUploadInfo puts it
                        // in the form, and setCarData copies it at submit.
                        if (!TextHandleUtils.isEmpty(info.getLicense_number())) {
                            mCarInfo.setBrand_number(TextHandleUtils.isEmpty(info.getBrand_number()) ? ""
                                    : info.getBrand_number());
                            mCarInfo.setFrame_number(TextHandleUtils.isEmpty(info.getFrame_number()) ? ""
                                    : info.getFrame_number());
                            mCarInfo.setEngine_number(TextHandleUtils.isEmpty(info.getEngine_number()) ? ""
                                    : info.getEngine_number());
                            mCarInfo.setRegister_dt(TextHandleUtils.isEmpty(info.getRegister_dt()) ? ""
                                    : info.getRegister_dt());
                            showUploadInfo(info);
                        } else {
                            showToast("无法识别，请重新上传");
                        }
                    } else {
                        showToast("识别错误");
                    }
                }

                break;
            case 40000164:
                // Message 40000164 closes this screen.
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * isNewCar is always added to the intent. The CarInfo is added as a Serializable under
     * "cz_carinfo" only when it is non-null.
     */
    public static void startActivity(Context context, CarInfo obj, String isNewCar) {
        Intent intent = new Intent(context, CarDrivingLicenseUI.class);
        intent.putExtra("isNewCar", isNewCar);
        if (obj != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cz_carinfo", obj);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_insurance_driving_license_layout);
        x.view().inject(this);
        // Order matters. Views are injected before initDatePicker writes today's date into
        // currentDate, and initView reads mCarInfo from the intent before initData shows its
        // fields.
        registerMessages(MSG);
        initDatePicker();
        initView();
        initData();
        initImageDialog();
    }

    private void initImageDialog() {
        mImageDialog = new ImageViewDialog(getContext());
    }

    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("汽车保险");
        if (getIntent() != null) {
            mCarInfo = (CarInfo) getIntent().getSerializableExtra("cz_carinfo");
        }
        // Fetches the claim-count list when the cache is null or empty, so the selection dialog
        // has entries later.
        if (InsuranceManager.getInsuranceCountList() == null || InsuranceManager.getInsuranceCountList().size() <= 0) {
            InsuranceManager.queryInsuranceCountList();
        }

    }

    private void initData() {
        showUploadInfo(mCarInfo);
        if (getIntent() != null) {
            isNewCar = getIntent().getStringExtra("isNewCar");
        }
        if (mCarInfo != null && !TextHandleUtils.isEmpty(mCarInfo.getLicense_number()))
            mCarNumET.setText(mCarInfo.getLicense_number());

        // The claim-count row is shown only when getDisplaySafeCount is exactly "1". In that case
        // submit also requires a count.
        if (mCarInfo != null && "1".equals(mCarInfo.getDisplaySafeCount())) { // 显示出险次数
            mDisplaySafeCountLayout.setVisibility(View.VISIBLE);
        } else {
            mDisplaySafeCountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Overwrites only the fields whose value is non-empty. Empty recognition results keep what the
     * user typed, and today's date stays unless a register date is present.
     */
    private void showUploadInfo(CarInfo car) {
        if (car != null) {
            if (!TextHandleUtils.isEmpty(car.getLicense_number())) {
                mCarNumET.setText(car.getLicense_number());
            }
            if (!TextHandleUtils.isEmpty(car.getBrand_number())) {
                mCarTypeET.setText(car.getBrand_number());
            }
            if (!TextHandleUtils.isEmpty(car.getFrame_number())) {
                mCarPaiSbET.setText(car.getFrame_number());
            }
            if (!TextHandleUtils.isEmpty(car.getEngine_number())) {
                mCarEngerET.setText(car.getEngine_number());
            }
            if (!TextHandleUtils.isEmpty(car.getRegister_dt())) {
                currentDate.setText(car.getRegister_dt());
            }
        }
    }

    /**
     * 文件上传
     */
    private void uploadFile(File file) {
        // When the network is unavailable, this closes the dialog opened in the 40000090 branch
        // and stops.
        if (showNetworkUnavailableIfNeed()) {
            dismissWaitingDialog();
            return;
        }
        RequestParams params = new RequestParams("http://park.example/appapi/public/index.php/Api/car/drivingLicense");
        // Sends the image as a multipart part named "file". UploadManager delivers the reply as
        // message 40000091, which handleMessage processes.
        params.setMultipart(true);

        params.addBodyParameter("file", file);

        UploadManager.uploadFile(params, 40000091);
    }

    /**
     * Decodes in two passes. The first reads only the bounds; null is returned when either size is
     * -1. The second decodes with inSampleSize. For example, a 4000x3000 landscape image gives
     * 4000/480 = 8, and a 1080x1920 portrait image gives 1920/800 = 2. A square image matches
     * neither branch, so it keeps a factor of 1. The result then goes through compressImage.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        // The bounds pass consumed the stream, so it is closed here and reopened for the real
        // decode.
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0) be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        bitmap = compressImage(bitmap);//再进行质量压缩
        return bitmap;
    }

    /**
     * First encodes as JPEG at quality 100. While the bytes exceed 100 KB by integer division (at
     * least 103424 bytes), it re-encodes at quality 80, 70, 60 and so on. For example, 350 KB at
     * 100 and 150 KB at 80 leads to a try at 70. The final bytes are decoded back into a Bitmap of
     * the same dimensions.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 80;
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        Log.e("asytest", "----compressImage------>" + bitmap.toString());
        return bitmap;
    }

    private File file;

    /**
     * 保存图片
     */
    public void saveBitmapFile(Bitmap bitmap) {
        // Uses one fixed path, so each new picture overwrites the previous file before upload.
        file = new File("/mnt/sdcard/chemi" + 77 + ".jpg");//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Writes the already recompressed bitmap again as JPEG at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("broken");
        }
    }

    private void initDatePicker() {
        // Formats "now" with minutes because it serves as the picker's upper bound, with
        // "2010-01-01 00:00" as the lower bound. The field itself shows only the date part before
        // the first space.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = new Date();
        String now = sdf.format(date);
        currentDate.setText(now.split(" ")[0]);

        mCustomDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps only the text before the first space of the picked time, matching the
                // date-only field.
                currentDate.setText(time.split(" ")[0]);
            }
        }, "2010-01-01 00:00", now);

        mCustomDatePicker.showSpecificTime(false);
        mCustomDatePicker.setIsLoop(false);
    }

    /**
     * xUtils binds this handler to each listed view id.
     */
    @Event({R.id.select_pic, R.id.tv_date, R.id.submit_button, R.id.choose_brand_type, R.id.insurance_driving_license_tips, R.id.insur_choose_count_layout})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_brand_type: // 获取品牌型号
                // Passes the current brand text along. The chosen brand returns in
                // onActivityResult under request code 3095.
                ChooseBrandModelUI.startActivityForResult(CarDrivingLicenseUI.this, mCarTypeET.getText().toString());
                break;

            case R.id.select_pic:
                ChoiceImageHelper.showSelector(this, Math.random() + "");
                break;

            case R.id.tv_date:
                mCustomDatePicker.show(currentDate.getText().toString());
                break;

            case R.id.insurance_driving_license_tips:
                mImageDialog.show();
                break;

            case R.id.submit_button:
                // The first empty field shows its toast and stops the submit. The claim count is
                // checked only when mCarInfo asks for it with "1".
                if (TextHandleUtils.isEmpty(mCarNumET.getText().toString())) {
                    showToast("无效车牌号");
                } else if (TextHandleUtils.isEmpty(mCarTypeET.getText().toString())) {
                    showToast("请输入品牌型号");
                } else if (TextHandleUtils.isEmpty(mCarPaiSbET.getText().toString())) {
                    showToast("请输入车牌识别号");
                } else if (TextHandleUtils.isEmpty(mCarEngerET.getText().toString())) {
                    showToast("请输入发动机号");
                } else if (TextHandleUtils.isEmpty(currentDate.getText().toString())) {
                    showToast("请输入注册日期");
                } else if (mCarInfo != null && "1".equals(mCarInfo.getDisplaySafeCount()) && TextHandleUtils.isEmpty(mTextInsurCountView.getText().toString())) {
                    showToast("请输入出险次数");
                } else {
                    // setCarData must run before queryCarTypeList, because the query sends
                    // mCarInfo. The reply arrives as message 40000149.
                    setCarData();
                    showWaitingDialog(R.string.common_waiting);
                    queryCarTypeList();
                }

                break;

            case R.id.insur_choose_count_layout: // 选择出险次数布局
                showInsuranceTimesDialog();
                break;
        }
    }

    /**
     * 显示出险次数
     */
    private void showInsuranceTimesDialog() {
        // The dialog is built only from a non-empty cached list. Otherwise the tap does nothing.
        List<InsurCountInfo> countInfoList = InsuranceManager.getInsuranceCountList();
        if (countInfoList != null && countInfoList.size() > 0) {
            mInsurCountList = countInfoList;
            List<String> showItems = new ArrayList<>();
            for (InsurCountInfo info : countInfoList) {
                showItems.add(info.getTypeName());
            }
            if (showItems.size() != 0)
                DialogUtil.showLoopSelectDialog(getApplicationContext(), mTextInsurCountView,
                        "此项将影响到保险折扣系数", "请认真选择", showItems,
                        false, new OnSelectInsuranceTimesListener());
        }
    }

    /**
     * Only confirm acts. Item changes, dismiss and cancel leave the selection untouched.
     */
    private class OnSelectInsuranceTimesListener implements DialogUtil.OnConfirmAndCancelListener {

        @Override
        public void onItemSelected(int position) {

        }

        @Override
        public void onDismiss() {

        }

        @Override
        public void confirm(int currentItem) {
            // The name is always shown. If the entry's id is empty, mSafeCount keeps its earlier
            // value.
            mTextInsurCountView.setText(mInsurCountList.get(currentItem).getTypeName());
            String id = mInsurCountList.get(currentItem).getId();
            if (!TextHandleUtils.isEmpty(id)) {
                mSafeCount = id;
            }
        }

        @Override
        public void cancel() {

        }
    }


    /**
     * Copies the form text into mCarInfo. This expects mCarInfo to exist, either from the intent
     * or created when message 40000091 arrived.
     */
    private void setCarData() {
        mCarInfo.setLicense_number(mCarNumET.getText().toString());
        mCarInfo.setBrand_number(mCarTypeET.getText().toString());
        mCarInfo.setFrame_number(mCarPaiSbET.getText().toString());
        mCarInfo.setEngine_number(mCarEngerET.getText().toString());
        mCarInfo.setRegister_dt(currentDate.getText().toString());
        mCarInfo.setSafeCount(mSafeCount);
    }

    /**
     * 获取车型列表
     */
    private void queryCarTypeList() {
        // Sends the filled mCarInfo. The car-type reply comes back as message 40000149.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        InsuranceManager.queryCarTypeList(mCarInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 3095: // 品牌型号
                if (resultCode == RESULT_OK && null != intent) {
                    // Only the brand name of the returned BrandModelInfo is used. It is read under
                    // the key "choose_brand_park.ser".
                    BrandModelInfo modelInfo = (BrandModelInfo) intent.getSerializableExtra("choose_brand_park.ser");
                    if (null != modelInfo) {
                        mCarTypeET.setText(modelInfo.getBrandName());
                    }
                }
                break;
            // These request codes are handed to ChoiceImageHelper without any check.
            case 20066:
            case 32765:
                ChoiceImageHelper.onSelectedCallback(this, requestCode, resultCode, intent);
                break;

            // Forwarded only on RESULT_OK with the network available. Without a network, a toast
            // is shown and nothing is forwarded.
            case 6709:
                if (resultCode == RESULT_OK) {
                    if (!NetworkHelper.isAvailable(CarDrivingLicenseUI.this)) {
                        showToast(R.string.common_network_unavailable);
                        return;
                    }
                    ChoiceImageHelper.onSelectedCallback(this, requestCode, resultCode, intent);
                }
                break;
            default:
                break;
        }
    }
}
