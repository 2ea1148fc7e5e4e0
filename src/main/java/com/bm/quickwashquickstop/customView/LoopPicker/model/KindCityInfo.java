package com.bm.quickwashquickstop.customView.LoopPicker.model;

import java.io.Serializable;

/**
 * 省市区选择项，以 area_parent_id 关联上一级（0 为省）
 */
public class KindCityInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String area_id;
    private String area_name;
    private String area_parent_id;

    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getArea_parent_id() {
        return area_parent_id;
    }
}
