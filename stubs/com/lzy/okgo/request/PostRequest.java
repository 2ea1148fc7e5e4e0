/*
 * Stand-in for OkGo's PostRequest: a POST whose parameters go as a form body.
 */
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * This builds only a form body, whereas OkGo's PostRequest can also send a string, JSON or files.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        Request.Builder request = new Request.Builder().url(url.trim()).post(form.build());
        if (tag != null) {
            request.tag(tag);
        }
        return request.build();
    }
}
