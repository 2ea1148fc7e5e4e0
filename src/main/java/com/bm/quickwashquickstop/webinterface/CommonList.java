/*
 * Gathers several list arrays a server reply may carry, each mapped by its key to a List of T, so
 * one class serves whichever list a request returns. T is shared, so all lists read from one reply
 * are parsed as the same item type. Each list starts as an empty ArrayList, and Gson builds the
 * object through its default constructor. A key absent from the reply therefore leaves an empty
 * list rather than null. An explicit JSON null under a key stores null.
 */
package com.bm.quickwashquickstop.webinterface;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 普通分页列表信息 附近车场，托管车场
 */
public class CommonList<T> implements Serializable {
	private static final long serialVersionUID = 1333L;

	/**
	 * Initialised here so callers can iterate without a null check when the key is missing.
	 */
	@SerializedName(value = "carlist")
	private List<T> carList = new ArrayList<T>();

    @SerializedName(value = "questions_list")
    private List<T> questList = new ArrayList<T>();

	@SerializedName(value = "park_list")
	private List<T> reParkList = new ArrayList<T>();
	@SerializedName(value = "store_list")
	private List<T> reShopList = new ArrayList<T>();
    @SerializedName(value = "news_list")
    private List<T> reNewsList = new ArrayList<T>();

	@SerializedName(value = "list")
	private List<T> trafficCityList = new ArrayList<T>();

    public List<T> getCarList() {
        return carList;
    }

    public void setCarList(List<T> carList) {
        this.carList = carList;
    }

    public List<T> getQuestList() {
        return questList;
    }

    public void setQuestList(List<T> questList) {
        this.questList = questList;
    }

    public List<T> getReParkList() {
        return reParkList;
    }

    public void setReParkList(List<T> reParkList) {
        this.reParkList = reParkList;
    }

    public List<T> getReShopList() {
        return reShopList;
    }

    public void setReShopList(List<T> reShopList) {
        this.reShopList = reShopList;
    }

    public List<T> getReNewsList() {
        return reNewsList;
    }

    public void setReNewsList(List<T> reNewsList) {
        this.reNewsList = reNewsList;
    }

    public List<T> getTrafficCityList() {
        return trafficCityList;
    }

    /**
     * Setters replace the list outright; passing null makes the getter return null despite the
     * initialiser.
     */
    public void setTrafficCityList(List<T> trafficCityList) {
        this.trafficCityList = trafficCityList;
    }
}
