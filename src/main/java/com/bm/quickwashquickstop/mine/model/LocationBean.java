/*
 * Area node whose area_id, area_parent_id and area_name keys map onto id, parentId and name, so a
 * tree is built by matching parentId to a parent's id.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 省市区信息（arealist），以 parentId 关联上一级
 */
public class LocationBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("area_id")
    private String id;
    @SerializedName("area_parent_id")
    private String parentId;
    @SerializedName("area_name")
    private String name;

    /**
     * Lets code create entries directly; with no setters, values are fixed once constructed or
     * deserialised.
     */
    public LocationBean(String id, String parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }
}
