/*
 * Read-only result of an uploaded certificate image, holding only the string parameter that points
 * to it.
 */
package com.bm.quickwashquickstop.newInsurance.model;

import java.io.Serializable;

/**
 * 上传后的证件图片
 */
public class UploadImg implements Serializable {
    private static final long serialVersionUID = 1L;

    private String urlParam; // 图片地址参数

    public String getUrlParam() {
        return urlParam;
    }
}
