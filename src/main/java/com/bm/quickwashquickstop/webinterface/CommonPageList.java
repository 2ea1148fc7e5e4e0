/*
 * Holds a paged parking reply in which every list key maps to a List of the one type T chosen by
 * the caller. Only the lists needed by a given request are expected to be present. Lists start as
 * empty ArrayLists, so a key missing from the reply leaves an empty list rather than null. The
 * totalPage and nowPage counters give the paging position. Single objects sit under rate and park,
 * and content maps to a fixed CarInfo that does not depend on T.
 */
package com.bm.quickwashquickstop.webinterface;

import com.bm.quickwashquickstop.newInsurance.model.CarInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 停车信息分页类
 */
public class CommonPageList<T> implements Serializable {
    /**
     * Same value as in CommonList; each class's id is checked separately, so the match has no
     * effect.
     */
    private static final long serialVersionUID = 1333L;

    @SerializedName(value = "park_list")
    private List<T> parkList = new ArrayList<T>();

    @SerializedName(value = "carlist")
    private List<T> carList = new ArrayList<T>();

    @SerializedName(value = "cardlist")
    private List<T> monthCardList = new ArrayList<T>();

    /**
     * A single T under rate, while cardlist is a List of T. Both are parsed with the same T, so
     * when both are read from one reply the type must fit the card items and the rate object.
     */
    @SerializedName(value = "rate")
    private T monthCardRateInfo;

    @SerializedName(value = "noticelist")
    private List<T> messageList = new ArrayList<T>();

    @SerializedName(value = "car_status")
    private String carStatus;

    @SerializedName(value = "parklog")
    private List<T> stopCarList = new ArrayList<T>();

    // 返回的消息数据
    @SerializedName(value = "data")
    private List<T> messages = new ArrayList<T>();


    // 车主的停车帮数据
    @SerializedName(value = "car_list")
    private List<T> carOrderList = new ArrayList<T>();

    /**
     * Plain ints default to 0 when the reply omits them; a reply with no paging keys gives
     * totalPage 0 and nowPage 0.
     */
    @SerializedName(value = "total_page")
    private int totalPage;

    @SerializedName(value = "now_page")
    private int nowPage;

    /**
     * Also typed T, so it shares the type used for the lists in the same reply.
     */
    @SerializedName(value = "park")
    private T parkInfo;

    // 车辆品牌
    @SerializedName(value = "list")
    private List<T> list = new ArrayList<T>();

    // 上传的车险单
    @SerializedName(value = "info")
    private List<T> CarNewVehicle = new ArrayList<T>();

    @SerializedName(value = "images")
    private List<T> Images = new ArrayList<T>();

    // 驻车的消息
    @SerializedName(value = "news_list")
    private List<T> newsList = new ArrayList<T>();

    // 车信息
    @SerializedName(value = "content")
    private CarInfo uploadInfo;

    public List<T> getImages() {
        return Images;
    }

    /**
     * Capitalised field name, so the assignment needs no this; like the other setters it replaces
     * the list, and null passed in is returned as null.
     */
    public void setImages(List<T> images) {
        Images = images;
    }

    public List<T> getCarNewVehicle() {
        return CarNewVehicle;
    }

    public void setCarNewVehicle(List<T> carNewVehicle) {
        CarNewVehicle = carNewVehicle;
    }

    /**
     * The content key always becomes a CarInfo, whatever T the caller chose.
     */
    public CarInfo getUploadInfo() {
        return uploadInfo;
    }

    public void setUploadInfo(CarInfo uploadInfo) {
        this.uploadInfo = uploadInfo;
    }

    public List<T> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<T> newsList) {
        this.newsList = newsList;
    }

    public List<T> getMessages() {
        return messages;
    }

    public void setMessages(List<T> messages) {
        this.messages = messages;
    }

    public List<T> getParkList() {
        return parkList;
    }

    public void setParkList(List<T> parkList) {
        this.parkList = parkList;
    }

    public List<T> getCarList() {
        return carList;
    }

    public void setCarList(List<T> carList) {
        this.carList = carList;
    }

    public List<T> getMonthCardList() {
        return monthCardList;
    }

    public void setMonthCardList(List<T> monthCardList) {
        this.monthCardList = monthCardList;
    }

    public T getMonthCardRateInfo() {
        return monthCardRateInfo;
    }

    public void setMonthCardRateInfo(T monthCardRateInfo) {
        this.monthCardRateInfo = monthCardRateInfo;
    }

    public List<T> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<T> messageList) {
        this.messageList = messageList;
    }

    public List<T> getStopCarList() {
        return stopCarList;
    }

    public void setStopCarList(List<T> stopCarList) {
        this.stopCarList = stopCarList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getNowPage() {
        return nowPage;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public T getParkInfo() {
        return parkInfo;
    }

    public void setParkInfo(T parkInfo) {
        this.parkInfo = parkInfo;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public List<T> getCarOrderList() {
        return carOrderList;
    }

    /**
     * Parameter named after the JSON key; it still sets carOrderList.
     */
    public void setCarOrderList(List<T> car_list) {
        this.carOrderList = car_list;
    }

    public String getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(String carStatus) {
        this.carStatus = carStatus;
    }
}
