/*
 * Both upload methods add the same client, version and optional account parameters to
 * RequestParams built by the caller. They then POST through xUtils with a CallbackWrapper, and its
 * type argument decides whether the response is parsed as CarInfo or as a List of UploadImg.
 */
package com.bm.quickwashquickstop.peccancy.manager;

import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.newInsurance.model.CarInfo;
import com.bm.quickwashquickstop.newInsurance.model.UploadImg;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 上传管理：行驶证识别、车辆认证和证件图片上传（multipart POST）。
 * 结果以 msgId 发出：arg1 为接口状态（10000 成功），obj 为解析后的对象或提示文字。
 */
public class UploadManager {

    /**
     * 上传行驶证或认证信息，结果为 CarInfo
     */
    public static void uploadFile(RequestParams params, int msgId) {
        addCommonParams(params);
        // The empty braces create an anonymous subclass, which keeps the generic argument
        // available to reflection instead of lost to erasure.
        x.http().post(params, new CallbackWrapper<CarInfo>(msgId) {
        });
    }

    /**
     * 上传证件图片，结果为 List<UploadImg>
     */
    public static void uploadAppImage(RequestParams params, int msgId) {
        addCommonParams(params);
        x.http().post(params, new CallbackWrapper<List<UploadImg>>(msgId) {
        });
    }

    // 与 CommonRequestParams.Builder.build() 相同的公共参数
    private static void addCommonParams(RequestParams params) {
        params.addBodyParameter("client", "android");
        params.addBodyParameter("version", "3.4.2");
        // key and member_id are sent only when non-empty, so with no stored account an upload
        // carries just client and version.
        if (!TextHandleUtils.isEmpty(UserSettings.getAccountKey())) {
            params.addBodyParameter("key", UserSettings.getAccountKey());
        }
        if (!TextHandleUtils.isEmpty(UserSettings.getMemberId())) {
            params.addBodyParameter("member_id", UserSettings.getMemberId());
        }
    }
}
