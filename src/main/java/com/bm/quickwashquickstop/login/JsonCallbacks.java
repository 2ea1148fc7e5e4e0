/*
 * OkGo callback that turns a response body into T with Gson. The target type comes from the
 * constructor as a Type or a Class. Failing that, it comes from the concrete subclass's type
 * argument, so new JsonCallbacks<List<String>>(){} parses into List<String>.
 */
package com.bm.quickwashquickstop.login;

import android.util.JsonReader;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class JsonCallbacks<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> clazz;

    public JsonCallbacks() {}

    public JsonCallbacks(Type type) { this.type = type; }

    public JsonCallbacks(Class<T> clazz) { this.clazz = clazz; }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convertSuccess(Response response) throws Exception {
        //这里解析
        if (type == null) {
            if (clazz == null) {
                // This lookup needs the runtime class to extend JsonCallbacks directly with a
                // concrete argument; a raw subclass yields a plain Class, and the cast to
                // ParameterizedType throws.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            }
        }
        ResponseBody body = response.body();
        // A missing body gives null instead of an exception.
        if (body == null) return null;
        T data = null;

        // The body is read once into jsonText, and text that is not a JSON object, such as a
        // top-level array, throws at the JSONObject check.
        String jsonText = response.body().string();
        // 校验是否为合法的json对象，不合法时抛出异常
        JSONObject jsonObject=new JSONObject(jsonText);

        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (type != null) data = gson.fromJson(jsonText, type);
        // The constructors set at most one of type and clazz, and the generic lookup above runs
        // only when clazz is null, so exactly one parse applies.
        if (clazz != null) data = gson.fromJson(jsonText, clazz);
        return data;
    }
}
