/*
 * Serializable city record whose area fields have getters only, so they can be filled only by
 * deserialization. sortLetters is the only field with a setter, so it can be filled in afterwards.
 */
package com.bm.quickwashquickstop.entity;

import java.io.Serializable;

/**
 * 城市信息
 */
public class CityInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String area_id;
    private String area_name;
    private String area_parent_id;
    private String sortLetters; // 拼音首字母

    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getArea_parent_id() {
        return area_parent_id;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
