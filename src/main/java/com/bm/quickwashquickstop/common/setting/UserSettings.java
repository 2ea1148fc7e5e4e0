/*
 * Keeps the app's many per-user settings as static getters and setters over one SettingsObject,
 * backed by the preferences file "_user_settings". Every method goes through getInstance(), which
 * builds that object on first call from ChemiApplication's context, so all accessors share one
 * file and one editor. Most values sit under a fixed key constant. The car lists, insurance list
 * and photo path add the stored account phone to their key, the share balances add a prefix to the
 * given account, and a few methods take a raw key from the caller. Getters return a fixed default
 * when nothing has been written.
 */
package com.bm.quickwashquickstop.common.setting;

import android.util.Log;

import com.bm.quickwashquickstop.app.ChemiApplication;

/**
 * 配置信息
 *
 */
public class UserSettings {

    /**
     * Passed to SettingsObject as the complete file name, with nothing put in front of it, despite
     * the constant's name.
     */
    private static final String FILE_SUFFIX = "_user_settings";
    /**
     * Stays null until the first getInstance() call. After that, every accessor in this class uses
     * this same object.
     */
    private static SettingsObject sSettings;

    private static final String ACCOUNT_MEMBER_ID = "member_id";
    private static final String ACCOUNT_LOGIN_KEY = "account_login_key";
    private static final String ACCOUNT_AVATER_KEY = "account_avater_key";
    private static final String ACCOUNT_PHONE_NUM = "account_phone";
    private static final String ACCOUNT_NAME_KEY = "account_name";
    private static final String ACCOUNT_GRADE_KEY = "account_grade_key";
    private static final String ACCOUNT_CAR_COIN_KEY = "account_car_coin_key";
    private static final String ACCOUNT_FREEZE_COIN_KEY = "account_freeze_coin_key";
    private static final String ACCOUNT_COUPON_NUM_KEY = "account_coupon_num_key";
    private static final String ACCOUNT_USERP_ASSWORD = "account_user_password";
    private static final String ACCOUNT_USERP_CAR = "account_user_car";


    private static final String LOCATION_LATITUDE_KEY = "location_latitude_key";
    private static final String LOCATION_LONGITUDE_KEY = "location_longitude_key";

    private static final String LOCATION_DISTRIT_KEY = "display_distrit_key";

    private static final String CHOOSE_LATITUDE_KEY = "choose_latitude_key";
    private static final String CHOOSE_LONGITUDE_KEY = "choose_longitude_key";

    private static final String CHOOSE_DIRECTION_KEY = "choose_direction_key";
    private static final String CHOOSE_GPS_ACCURACYSTATUS_KEY = "choose_gpsAccuracyStatus_key";

    private static final String DISPLAY_GUIDE_KEY = "display_guide_key";
    private static final String PAY_PASSWORD_STATE_KEY = "pay_password_key";

    private static final String UPDATE_NEW_VERSION_DLG_STATE = "new_version_dlg_state";

    private static final String DISPLAY_LOGIN_REGISTER_TIP_KEY = "display_login_register_key";
    private static final String LOCATION_CITY_NAME_KEY = "location_city_name_key";
    private static final String CHOOSE_CITY_NAME_KEY = "_city_name_key";
    private static final String LOCATION_ADDRESS_KEY = "location_address_key";
    private static final String HAS_LOCATION_CITY_NAME_KEY = "has_location_city_name_key";
    private static final String LOCATION_PROVINCE_NAME_KEY = "location_province_name_key";
    private static final String MAIN_SHOP_LIST = "main_shop_list_key";

    private static final String SOFTWARE_IS_UPDATE_KEY = "update_software_key";
    private static final String SOFTWARE_UPDATE_VERSION_KEY = "update_software_version_key";

    private static final String RECHARGE_AVTIVITY_DISPLAY_KEY = "recharge_act_key";

    private static final String DOLLAR_COUNT_KEY = "dollar_count_key";

    private static final String MAIN_CAR_INFO_LIST_KEY = "main_car_info_list_key";
    private static final String PARK_CAR_INFO_LIST_KEY = "park_car_info_list_key";
    private static final String MAIN_SHOP_INFO_LIST_KEY = "main_shop_info_list_key";
    private static final String INSURANCE_CAR_INFO_LIST_KEY = "insurance_car_info_list_key";

    /**
     * Ends in an underscore because the account phone is appended. For phone "123" the stored key
     * is "park_photo_key_123".
     */
    private static final String PARK_TAKE_PHOTO_PATH_KEY = "park_photo_key_";

    private static final String DISPLAY_NEW_MESSAGE_KEY = "display_new_message_key";


    private static final String CUR_TEMP_KEY = "cur_temp_key";
    private static final String CUR_WEATHER_KEY = "weather_key";
    private static final String WASH_INDEX_KEY = "wash_index_key";

    private static final String E0_KEY = "e0_key";
    private static final String E92_KEY = "e92_key";
    private static final String E95_KEY = "e95_key";

    private static final String OPEN_OR_CLOSE_KEY = "open_or_close_key";
    private static final String CHOOSE_GAS_KEY = "choose_oil_key";

    private static final String PARK_SIGN_IMG_KEY = "sign_img_key";

    private static final String CARD_REDUCE_DAY_KEY = "reduce_key";

    private static final String SHARE_DISPLAY_TIP_KEY = "share_display_tip_key";
    private static final String EVENT_DISPLAY_TIP_KEY = "act_display_tip_key";
    private static final String REDPACKET_DISPLAY_TIP_KEY = "red_display_tip_key";
    private static final String RED_PACKET_DISPLAY_KEY = "red_packet_key";

    private static final String SYSTEM_MSG_DISPLAY_KEY = "sys_msg_display_key";
    private static final String SYSTEM_MSG_TOKEN_KEY = "sys_msg_token_key";

    private static final String INSURCE_MODIFY_KEY = "insuracne_modify_key";

    /**
     * Built lazily on first use. SettingsObject opens the file only on its first read or write, so
     * a null context would fail there, not here.
     */
    private static SettingsObject getInstance() {
        if (sSettings == null) {
            sSettings = new SettingsObject(ChemiApplication.getContext(),
                    FILE_SUFFIX);
        }
        return sSettings;
    }

    public static void setAccountPhone(String phone) {
        Log.i("chen","setPhoine:  " + phone);
        // Every phone-suffixed key is built from this value. Changing it makes later list and
        // photo calls use different entries, and entries stored under the old phone stay in the
        // file untouched.
        getInstance().setString(ACCOUNT_PHONE_NUM, phone);
    }

    public static String getAccountName() {
        return getInstance().getString(ACCOUNT_NAME_KEY, "");
    }

    public static void setAccountName(String name) {
        getInstance().setString(ACCOUNT_NAME_KEY, name);
    }

    public static String getAccountPhone() {
        return getInstance().getString(ACCOUNT_PHONE_NUM, "");
    }

    public static void setAccountKey(String key) {
        Log.i("chen","setAccountKey");
        getInstance().setString(ACCOUNT_LOGIN_KEY, key);
    }

    public static String getLocationCityName() {
        return getInstance().getString(LOCATION_CITY_NAME_KEY, "");
    }

    public static void setLocationCityName(String cityName) {
        getInstance().setString(LOCATION_CITY_NAME_KEY, cityName);
    }

    public static String getChooseCityName() {
        // Falls back to a fixed non-empty city name instead of "". Callers therefore cannot treat
        // an empty result as "no city chosen".
        return getInstance().getString(CHOOSE_CITY_NAME_KEY, "贵阳市");
    }

    public static void setChooseCityName(String cityName) {
        getInstance().setString(CHOOSE_CITY_NAME_KEY, cityName);
    }

    public static void setAddress(String address) {
        getInstance().setString(LOCATION_ADDRESS_KEY, address);
    }

    public static String getAddress() {
        return getInstance().getString(LOCATION_ADDRESS_KEY, "");
    }

    public static String getAccountKey() {
        return getInstance().getString(ACCOUNT_LOGIN_KEY, "");
    }

    public static String getAccountCarCoin() {
        return getInstance().getString(ACCOUNT_CAR_COIN_KEY, "");
    }

    public static void setAccountCarCoin(String carCoin) {
        getInstance().setString(ACCOUNT_CAR_COIN_KEY, carCoin);
    }

    public static void setCouponNum(String couponNum) {
        getInstance().setString(ACCOUNT_COUPON_NUM_KEY, couponNum);
    }

    public static String getCouponNum() {
        return getInstance().getString(ACCOUNT_COUPON_NUM_KEY, "");
    }

    public static String getLocationLongitude() {
        // Coordinates are kept as strings, so callers must parse them. When nothing is stored,
        // this fixed default is returned rather than "", while getChooseLongitude falls back to
        // "".
        return getInstance().getString(LOCATION_LONGITUDE_KEY, "106.6302400000");
    }

    public static void setLocationLongitude(String longitude) {
        getInstance().setString(LOCATION_LONGITUDE_KEY, longitude);
    }

    public static String getChooseLongitude() {
        return getInstance().getString(CHOOSE_LONGITUDE_KEY, "");
    }

    public static void setChooseLongitude(String longitude) {
        getInstance().setString(CHOOSE_LONGITUDE_KEY, longitude);
    }

    public static String getAccountAvaterUrl() {
        return getInstance().getString(ACCOUNT_AVATER_KEY, "");
    }

    public static void setAccountAvaterUrl(String url) {
        getInstance().setString(ACCOUNT_AVATER_KEY, url);
    }

    public static void setPassword(String password) {
        getInstance().setString(ACCOUNT_USERP_ASSWORD, password);
    }

    public static String getPassword() {
        return getInstance().getString(ACCOUNT_USERP_ASSWORD, "");
    }

    public static void setHaveCar(String haveCar) {
        getInstance().setString(ACCOUNT_USERP_CAR, haveCar);
    }

    public static String getHaveCar() {
        // "-1" is returned until setHaveCar stores a value, so a never-set state can be told apart
        // from an explicitly stored empty string.
        return getInstance().getString(ACCOUNT_USERP_CAR, "-1");
    }

    public static String getLocationLatitude() {
        // Pairs with the default in getLocationLongitude. Both return a fixed coordinate, never
        // empty, when no location has been saved.
        return getInstance().getString(LOCATION_LATITUDE_KEY, "26.6470200000");
    }

    public static void setLocationLatitude(String latitude) {
        getInstance().setString(LOCATION_LATITUDE_KEY, latitude);
    }

    public static void setChooseLatitude(String latitude) {
        getInstance().setString(CHOOSE_LATITUDE_KEY, latitude);
    }

    public static void setGPSAccuracyStatus(int status) {
        // Stored with setInt, so it must be read with getInt, as getGPSAccuracyStatus does.
        // Reading it with another typed getter would throw ClassCastException.
        getInstance().setInt(CHOOSE_GPS_ACCURACYSTATUS_KEY, status);
    }

    public static void setDirection(float direction) {
        // Stored as a float and read back by getDirection with getFloat, which keeps the type
        // consistent.
        getInstance().setFloat(CHOOSE_DIRECTION_KEY, direction);
    }

    public static String getChooseLatitude() {
        return getInstance().getString(CHOOSE_LATITUDE_KEY, "");
    }


    public static void setDisplayGuide(boolean display) {
        getInstance().setBoolean(DISPLAY_GUIDE_KEY, display);
    }

    public static float getDirection() {
        // When no direction is stored, the int literal 100 is widened and returned as 100.0f.
        return getInstance().getFloat(CHOOSE_DIRECTION_KEY, 100);
    }

    public static int getGPSAccuracyStatus() {
        return getInstance().getInt(CHOOSE_GPS_ACCURACYSTATUS_KEY, 0);
    }

    public static boolean isDisplayGuide() {
        // Defaults to true, so the guide counts as displayable until setDisplayGuide(false) has
        // been committed.
        return getInstance().getBoolean(DISPLAY_GUIDE_KEY, true);
    }

    public static boolean isSetPayPassword() {
        return getInstance().getBoolean(PAY_PASSWORD_STATE_KEY, false);
    }

    public static void setPayPasswordState(boolean state) {
        getInstance().setBoolean(PAY_PASSWORD_STATE_KEY, state);
    }

    public static void setNewVersionDlgState(boolean state) {
        getInstance().setBoolean(UPDATE_NEW_VERSION_DLG_STATE, state);
    }

    public static boolean showNewVersionDlgState() {
        return getInstance().getBoolean(UPDATE_NEW_VERSION_DLG_STATE, false);
    }

    public static void setHasLocationCity(boolean has) {
        getInstance().setBoolean(HAS_LOCATION_CITY_NAME_KEY, has);
    }

    public static boolean hasLocationCity() {
        return getInstance().getBoolean(HAS_LOCATION_CITY_NAME_KEY, false);
    }

    public static String getLocationProvince() {
        return getInstance().getString(LOCATION_PROVINCE_NAME_KEY, "");
    }

    public static void setLocationProvicne(String province) {
        getInstance().setString(LOCATION_PROVINCE_NAME_KEY, province);
    }

    public static String getAccountGrade() {
        return getInstance().getString(ACCOUNT_GRADE_KEY, "");
    }

    public static void setAccountGrade(String grade) {
        getInstance().setString(ACCOUNT_GRADE_KEY, grade);
    }

    public static String getHomeShopList() {
        return getInstance().getString(MAIN_SHOP_LIST, "");
    }

    public static void setHomeShopList(String shopList) {
        getInstance().setString(MAIN_SHOP_LIST, shopList);
    }

    public static void setIsUpdateSoftWare(boolean update) {
        getInstance().setBoolean(SOFTWARE_IS_UPDATE_KEY, update);
    }

    public static boolean isUpdateSoftWare() {
        return getInstance().getBoolean(SOFTWARE_IS_UPDATE_KEY, false);
    }

    public static void setUpdateVersionCode(int versionCode) {
        getInstance().setInt(SOFTWARE_UPDATE_VERSION_KEY, versionCode);
    }

    public static int getUpdateVersionCode() {
        // Returns 0 until a version code is stored. A caller comparing against a real version code
        // sees 0 as "none recorded".
        return getInstance().getInt(SOFTWARE_UPDATE_VERSION_KEY, 0);
    }

    public static void setDollarCount(String dollarCount) {
        getInstance().setString(DOLLAR_COUNT_KEY, dollarCount);
    }

    public static String getDollarCount() {
        // Defaults to the string "0", not "", so callers that parse the result get a number even
        // before anything is stored.
        return getInstance().getString(DOLLAR_COUNT_KEY, "0");
    }

    public static void setMainCarInfoList(String carInfoList) {
        // The key is the constant plus the current phone: phone "123" gives
        // "main_car_info_list_key123". Before a phone is stored, getAccountPhone() returns "" and
        // the key is just the bare constant. The phone must therefore be set before this call, or
        // the list lands under that shared bare key.
        getInstance().setString(MAIN_CAR_INFO_LIST_KEY + getAccountPhone(), carInfoList);
    }

    public static String getMainCarInfoList() {
        // Builds the key the same way as setMainCarInfoList. If the stored phone changed between
        // the two calls, this reads a different entry and returns "" unless that one was also
        // written.
        return getInstance().getString(MAIN_CAR_INFO_LIST_KEY + getAccountPhone(), "");
    }

    public static void setParkCarInfoList(String carInfoList) {
        // Uses the same phone-suffix scheme as the main car list but a different prefix, so the
        // two lists never share an entry.
        getInstance().setString(PARK_CAR_INFO_LIST_KEY + getAccountPhone(), carInfoList);
    }

    public static String getParkCarInfoList() {
        return getInstance().getString(PARK_CAR_INFO_LIST_KEY + getAccountPhone(), "");
    }

    public static void setMainShopInfoList(String shopInfoList) {
        // Unlike the car lists, no phone is appended, so a single value is shared by every account
        // that uses this file.
        getInstance().setString(MAIN_SHOP_INFO_LIST_KEY, shopInfoList);
    }

    public static String getMainShopInfoList() {
        return getInstance().getString(MAIN_SHOP_INFO_LIST_KEY, "");
    }

    public static void setLocalInsurCarInfoList(String carInfoList) {
        // Uses the phone-suffix scheme. For phone "123" the key is
        // "insurance_car_info_list_key123".
        getInstance().setString(INSURANCE_CAR_INFO_LIST_KEY + getAccountPhone(), carInfoList);
    }

    public static String getLocalInsurCarInfoList() {
        return getInstance().getString(INSURANCE_CAR_INFO_LIST_KEY + getAccountPhone(), "");
    }

    public static void setParkTakePhotoPath(String path) {
        getInstance().setString(PARK_TAKE_PHOTO_PATH_KEY + getAccountPhone(), path);
    }

    public static String getParkTakePhotoPath() {
        // Reads "park_photo_key_" plus the current phone and returns "" when that account has
        // stored no path.
        return getInstance().getString(PARK_TAKE_PHOTO_PATH_KEY + getAccountPhone(), "");
    }

    public static String getFreezeCarCoin() {
        return getInstance().getString(ACCOUNT_FREEZE_COIN_KEY, "");
    }

    public static void setAccountFreezeCoin(String freezeCoin) {
        getInstance().setString(ACCOUNT_FREEZE_COIN_KEY, freezeCoin);
    }

    public static void setCardState(String state) {
        getInstance().setString(ACCOUNT_FREEZE_COIN_KEY, state);
    }

    public static void setDisplayNewMessage(boolean display) {
        getInstance().setBoolean(DISPLAY_NEW_MESSAGE_KEY, display);
    }

    public static boolean isDisNewMessage() {
        return getInstance().getBoolean(DISPLAY_NEW_MESSAGE_KEY, false);
    }

    public static void setCurentTemp(String temp) {
        getInstance().setString(CUR_TEMP_KEY, temp);
    }

    public static String getCurentTemp() {
        return getInstance().getString(CUR_TEMP_KEY, "");
    }

    public static void setWeather(String weather) {
        getInstance().setString(CUR_WEATHER_KEY, weather);
    }

    public static String getWeather() {
        return getInstance().getString(CUR_WEATHER_KEY, "");
    }

    public static void setWashIndex(String washIndex) {
        getInstance().setString(WASH_INDEX_KEY, washIndex);
    }

    public static String getWashIndex() {
        return getInstance().getString(WASH_INDEX_KEY, "");
    }

    public static void setE92Price(String price) {
        getInstance().setString(E92_KEY, price);
    }

    public static String getE92Price() {
        return getInstance().getString(E92_KEY, "");
    }

    public static void setE95Price(String price) {
        getInstance().setString(E95_KEY, price);
    }

    public static String getE95Price() {
        return getInstance().getString(E95_KEY, "");
    }

    public static void setE0Price(String price) {
        getInstance().setString(E0_KEY, price);
    }

    public static String getE0Price() {
        return getInstance().getString(E0_KEY, "");
    }

    public static void setOpenOrClose(boolean open) {
        getInstance().setBoolean(OPEN_OR_CLOSE_KEY, open);
    }

    public static boolean getOpenOrClose() {
        return getInstance().getBoolean(OPEN_OR_CLOSE_KEY, false);
    }

    public static void setChooseGasType(int gasType) {
        getInstance().setInt(CHOOSE_GAS_KEY, gasType);
    }

    public static int getChooseGasType() {
        // Returns 0 when no gas type has been chosen. The value is stored with setInt, so it must
        // stay an int.
        return getInstance().getInt(CHOOSE_GAS_KEY, 0);
    }

    public static void setParkImageSignKey(String key, String value) {
        // Writes under the caller's key exactly as given, in the same file as every constant
        // above. A key equal to one of them, such as "member_id", would overwrite that entry.
        getInstance().setString(key, value);
    }

    public static String getParkImageSignKey(String key) {
        // Reads with getString. A key that holds an int, float or boolean from another accessor
        // would make this throw ClassCastException.
        return getInstance().getString(key, "");
    }

    public static void setCardReduceDay(String day) {
        getInstance().setString(CARD_REDUCE_DAY_KEY, day);
    }

    public static String getCardReduceDay() {
        return getInstance().getString(CARD_REDUCE_DAY_KEY, "");
    }

    public static void setCardNum(String cardNum) {
        // Uses the literal "card_num" rather than a constant. getCardNum must use the identical
        // literal to find the value.
        getInstance().setString("card_num", cardNum);
    }

    public static String getCardNum() {
        return getInstance().getString("card_num", "");
    }

    public static void setMemberId(String memberId) {
        getInstance().setString(ACCOUNT_MEMBER_ID, memberId);
    }

    public static String getMemberId() {
        return getInstance().getString(ACCOUNT_MEMBER_ID, "");
    }


    public static void setLocationDistrtKey(String distrit) {
        getInstance().setString(LOCATION_DISTRIT_KEY, distrit);
    }

    public static String getLocationDistrtKey() {
        return getInstance().getString(LOCATION_DISTRIT_KEY, "");
    }

    public static void setShareDisplayTip(boolean display) {
        getInstance().setBoolean(SHARE_DISPLAY_TIP_KEY, display);
    }

    public static boolean getShareDisplayTip() {
        // Defaults to true: the share tip counts as displayable until setShareDisplayTip(false) is
        // stored.
        return getInstance().getBoolean(SHARE_DISPLAY_TIP_KEY, true);
    }


    public static void setActDisplayTip(boolean display) {
        getInstance().setBoolean(EVENT_DISPLAY_TIP_KEY, display);
    }

    public static boolean getActDisplayTip() {
        // Also defaults to true, unlike getRedPacketDisplayTip, which defaults to false.
        return getInstance().getBoolean(EVENT_DISPLAY_TIP_KEY, true);
    }

    public static void setRedpacketDisplayTip(boolean display) {
        getInstance().setBoolean(REDPACKET_DISPLAY_TIP_KEY, display);
    }

    public static boolean getRedPacketDisplayTip() {
        return getInstance().getBoolean(REDPACKET_DISPLAY_TIP_KEY, false);
    }

    public static void setRedpacketDisplayOver(boolean over) {
        getInstance().setBoolean(RED_PACKET_DISPLAY_KEY, over);
    }

    public static boolean getRedPacketDisplayOver() {
        // Returns true when unset, although the companion tip flag under a different key returns
        // false when unset.
        return getInstance().getBoolean(RED_PACKET_DISPLAY_KEY, true);
    }

    public static boolean isDisplayRecahrgeActTip() {
        return getInstance().getBoolean(RECHARGE_AVTIVITY_DISPLAY_KEY, false);
    }

    public static void setDisplayRecahrgeActTip(boolean display) {
        getInstance().setBoolean(RECHARGE_AVTIVITY_DISPLAY_KEY, display);
    }

    public static int getSystemMsgToken() {
        // Returns 0 until a token is stored. The value is written and read as an int.
        return getInstance().getInt(SYSTEM_MSG_TOKEN_KEY, 0);
    }

    public static void setSystemMsgToken(int token) {
        getInstance().setInt(SYSTEM_MSG_TOKEN_KEY, token);
    }

    public static boolean isDisplaySysMsg() {
        return getInstance().getBoolean(SYSTEM_MSG_DISPLAY_KEY, false);
    }

    public static void setDisplaySysMsg(boolean display) {
        getInstance().setBoolean(SYSTEM_MSG_DISPLAY_KEY, display);
    }

    public static String getInsuranceModifyKey(String key) {
        // Reads the caller's raw key in the same namespace that setParkImageSignKey writes to. The
        // same key passed to both method pairs refers to one entry.
        return getInstance().getString(key, "");
    }

    public static void setInsuranceModifyKey(String  key, String value) {
        getInstance().setString(key,value);
    }

    public static void setShareAcountAllBanlance(String account, String banlance){
        // The key is "ABAN" plus the account: account "7" gives "ABAN7". That differs from "BAN7",
        // which setShareAcountBanlance writes. Since one prefix starts with 'A' and the other with
        // 'B', no account value can make the two kinds of key collide.
        getInstance().setString("ABAN"+account, banlance);
    }

    public static String getShareAcountAllBanlance(String account){
        return getInstance().getString("ABAN"+account,"");
    }

    public static void setShareAcountBanlance(String account, String banlance){
        getInstance().setString("BAN"+account, banlance);
    }

    public static String getShareAcountBanlance(String account){
        return getInstance().getString("BAN"+account,"");
    }

    public static void setAuthentStatus(String status){
        // Uses the literal key "auth_status". getAuthentStatus reads the same literal and returns
        // "" until a status is stored.
        getInstance().setString("auth_status",status);
    }

    public static String getAuthentStatus(){
        return  getInstance().getString("auth_status","");
    }
}
