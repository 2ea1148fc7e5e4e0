/*
 * Violation query or car-authentication result. Records can sit in trafficList at the top level or
 * in data.list, so callers check whichever the response filled; either one may be null.
 */
package com.bm.quickwashquickstop.peccancy.model;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆认证/违章查询结果
 */
public class IllegalEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String state; // 1 成功
    private Data data;
    private List<IllegalInfo> trafficList;

    public String getState() {
        return state;
    }

    public Data getData() {
        return data;
    }

    public List<IllegalInfo> getTrafficList() {
        return trafficList;
    }

    /**
     * 认证返回的违章数据
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private List<IllegalInfo> list;

        public List<IllegalInfo> getList() {
            return list;
        }
    }
}
