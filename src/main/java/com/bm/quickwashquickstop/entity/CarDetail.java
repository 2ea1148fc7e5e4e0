/*
 * Holds one car's record as parsed from JSON by Gson, plus several image, insurance and selection
 * fields that carry no JSON annotation. Each field has a plain getter and setter and no method
 * checks or converts anything, so flags such as is_default, isConfirm and autoPay stay as strings.
 * Annotated fields take their JSON keys from @SerializedName, while the rest are matched by field
 * name. The class implements Serializable, so every non-transient field, the date formatter
 * included, takes part in Java serialization.
 */
package com.bm.quickwashquickstop.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CarDetail implements Serializable {
    /**
     * An explicit UID means Java serialization compares this constant instead of a computed one,
     * so changing it makes objects serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 48694483516870329L;

    @SerializedName("car_id")
    private String car_id;
    @SerializedName("is_default")
    private String is_default;
    @SerializedName("license_number")
    private String license_number;
    @SerializedName("car_image")
    private String car_image;
    /**
     * Here the annotation is what links the snake_case JSON key to the camelCase field; the Java
     * field can be renamed freely, but changing the annotation string stops the value from being
     * parsed.
     */
    @SerializedName("frame_number")
    private String frameNumber;
    @SerializedName("frame_six")
    private String frame_six;
    @SerializedName("engine_number")
    private String engine_number;
    @SerializedName("is_confirm")
    private String isConfirm;
    @SerializedName("auto_pay")
    private String autoPay;
    @SerializedName("brand_number")
    private String brand_number;
    @SerializedName("car_buying_price")
    private String car_buying_price;

    @SerializedName("purpose_name")
    private String purpose_name;
    @SerializedName("reg_time")
    private String reg_time;
    @SerializedName("type_id")
    private String type_id;
    @SerializedName("type_name")
    private String type_name;

    @SerializedName("brand_id")
    private String brand_id;

    private String output;

    /**
     * Kept as text, so a check for insurance has to compare strings, not numbers.
     */
    private String is_safe;// 0表示没有保险,1表示有保险

    private String image;//车型图片

    @SerializedName("purpose_id")
    private String purpose_id;


    /**
     * A primitive boolean that stays false until setSelect is called; its accessors follow the
     * JavaBean boolean pattern isSelect/setSelect.
     */
    private boolean isSelect;

    // 车牌
    private String car_image_con;

    // 行驶证 正面
    private String car_image_positive;

    // 身份证反面
    private String id_img_con;

    // 身份证 正面
    private String id_img_positive;

    // 交强险保单
    private String safe_bill_jq;

    // 商业险保单
    private String safe_bill_sy;

    // 保险公司ID
    private int company_id;

    // 保险公司名称
    private String company_name;

    /**
     * A primitive long, so it reads 0 when it is never set or the JSON omits it; nothing here says
     * which unit it holds.
     */
    private long safe_end_time;

    /**
     * Each instance gets its own formatter, producing four-digit year, two-digit month and
     * two-digit day joined by hyphens; since it is not transient, it is written out with the
     * object.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getLicense_number() {
        return license_number;
    }

    public void setLicense_number(String license_number) {
        this.license_number = license_number;
    }

    public String getCar_image() {
        return car_image;
    }

    public void setCar_image(String car_image) {
        this.car_image = car_image;
    }

    public String getFrameNumber() {
        return frameNumber;
    }

    public void setFrameNumber(String frameNumber) {
        this.frameNumber = frameNumber;
    }

    public String getFrame_six() {
        return frame_six;
    }

    public void setFrame_six(String frame_six) {
        this.frame_six = frame_six;
    }

    public String getEngine_number() {
        return engine_number;
    }

    public void setEngine_number(String engine_number) {
        this.engine_number = engine_number;
    }

    public String getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(String isConfirm) {
        this.isConfirm = isConfirm;
    }

    public String getAutoPay() {
        return autoPay;
    }

    public void setAutoPay(String autoPay) {
        this.autoPay = autoPay;
    }

    public String getBrand_number() {
        return brand_number;
    }

    public void setBrand_number(String brand_number) {
        this.brand_number = brand_number;
    }

    public String getCar_buying_price() {
        return car_buying_price;
    }

    public void setCar_buying_price(String car_buying_price) {
        this.car_buying_price = car_buying_price;
    }

    public String getPurpose_id() {
        return purpose_id;
    }

    public void setPurpose_id(String purpose_id) {
        this.purpose_id = purpose_id;
    }

    public String getPurpose_name() {
        return purpose_name;
    }

    public void setPurpose_name(String purpose_name) {
        this.purpose_name = purpose_name;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public String getIs_safe() {
        return is_safe;
    }

    public void setIs_safe(String is_safe) {
        this.is_safe = is_safe;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getCar_image_con() {
        return car_image_con;
    }

    public void setCar_image_con(String car_image_con) {
        this.car_image_con = car_image_con;
    }

    public String getCar_image_positive() {
        return car_image_positive;
    }

    public void setCar_image_positive(String car_image_positive) {
        this.car_image_positive = car_image_positive;
    }

    public String getId_img_con() {
        return id_img_con;
    }

    public void setId_img_con(String id_img_con) {
        this.id_img_con = id_img_con;
    }

    public String getId_img_positive() {
        return id_img_positive;
    }

    public void setId_img_positive(String id_img_positive) {
        this.id_img_positive = id_img_positive;
    }

    public String getSafe_bill_jq() {
        return safe_bill_jq;
    }

    public void setSafe_bill_jq(String safe_bill_jq) {
        this.safe_bill_jq = safe_bill_jq;
    }

    public String getSafe_bill_sy() {
        return safe_bill_sy;
    }

    public void setSafe_bill_sy(String safe_bill_sy) {
        this.safe_bill_sy = safe_bill_sy;
    }

    /**
     * An int here, while CarInsuranceBrand keeps company_id as a String, so copying the value
     * between the two types needs a conversion.
     */
    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public long getSafe_end_time() {
        return safe_end_time;
    }

    public void setSafe_end_time(long safe_end_time) {
        this.safe_end_time = safe_end_time;
    }

    /**
     * Returns the formatter object itself, so a caller that changes its pattern changes it for
     * this instance too.
     */
    public SimpleDateFormat getmDateFormat() {
        return mDateFormat;
    }

    /**
     * Replaces the formatter outright; passing null makes the getter return null.
     */
    public void setmDateFormat(SimpleDateFormat mDateFormat) {
        this.mDateFormat = mDateFormat;
    }

    @Override
    public String toString() {

        return "CarDetail [car_id=" + car_id + ", license_number=" + license_number + ", car_image=" + car_image
                + ", frameNumber=" + frameNumber + ", frame_six=" + frame_six + ", engineNumber=" + engine_number
                + ", isConfirm=" + isConfirm + ", autoPay=" + autoPay

                + "]";
    }
}
