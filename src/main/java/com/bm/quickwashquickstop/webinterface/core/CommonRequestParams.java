/*
 * Builds xUtils request parameters from a key/value map collected in `Builder`. The constructor
 * copies every entry into the request as a parameter. Iteration follows the `HashMap`, so
 * parameter order is unspecified.
 */
package com.bm.quickwashquickstop.webinterface.core;

import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

public class CommonRequestParams extends RequestParams {
    public CommonRequestParams(Builder builder) {
        super(builder.uri);
        for (Map.Entry<String, Object> entry : builder.map.entrySet()) {
            addParameter(entry.getKey(), entry.getValue());
        }
    }

    public static class Builder {
        private Map<String, Object> map;
        private String uri;
        private static String sDeviceId;

        public Builder(String uri) {
            this.uri = uri;
            map = new HashMap<String, Object>();
        }

        public String getUrl() {
            return uri;
        }

        public void putParams(String key, Object value) {
            map.put(key, value);
        }

        /**
         * Adds the client and version fields, plus the account key and member id when
         * `UserSettings` has them. Because `put` overwrites, these replace any caller values under
         * the same keys.
         */
        public CommonRequestParams build() {
            putParams("client", "android");
            putParams("version", "3.4.2");
            if(!TextHandleUtils.isEmpty(UserSettings.getAccountKey()))
                putParams("key", UserSettings.getAccountKey());
            if(!TextHandleUtils.isEmpty(UserSettings.getMemberId())) {
                putParams("member_id", UserSettings.getMemberId());
            }
            return new CommonRequestParams(this);
        }

        /**
         * Sends only the caller's parameters, with no client, version or account fields.
         */
        public CommonRequestParams build1() {
            return new CommonRequestParams(this);
        }
    }
}
