/*
 * Generic page of list results. Items may arrive under list or under info. They come alongside
 * total_page, delay_price_arr parsed into KindInfo entries, and an unread message count.
 */
package com.bm.quickwashquickstop.webinterface;

import com.bm.quickwashquickstop.main.model.KindInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 共享/活动分页列表信息
 */
public class ShareInfoPageInfo<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<T> list;
    /**
     * When the JSON has no total_page, totalPage stays 0.
     */
    @SerializedName("total_page")
    private int totalPage;
    @SerializedName("info")
    private List<T> infoList;
    @SerializedName("delay_price_arr")
    private List<KindInfo> delayPriceList;
    private String msgCount; // 未读消息数

    public List<T> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<T> getInfoList() {
        return infoList;
    }

    public List<KindInfo> getDelayPriceList() {
        return delayPriceList;
    }

    public String getMsgCount() {
        return msgCount;
    }
}
