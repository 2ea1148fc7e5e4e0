/*
 * Place search-history entry, mapped to the search_key_info table by xUtils annotations. Each
 * Column name is the stored column name, so renaming one would no longer match a table that was
 * already created.
 */
package com.bm.quickwashquickstop.park.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 地点搜索记录，同时是搜索历史表（xUtils 数据库）的实体
 */
@Table(name = "search_key_info")
public class SearchKeyInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id is the primary-key column (isId = true). It has no getter or setter in this class.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "name")
    private String name;
    @Column(name = "address")
    private String address;
    @Column(name = "lat")
    private double lat;
    @Column(name = "lng")
    private double lng;
    /**
     * addTime is stored as a long column and passed through the accessors unchanged.
     */
    @Column(name = "add_time")
    private long addTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
