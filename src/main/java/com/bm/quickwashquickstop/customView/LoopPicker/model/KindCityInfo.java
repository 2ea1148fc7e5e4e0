/*
 * Adds no members to CityInfo apart from a fixed serialVersionUID for Java serialization.
 */
package com.bm.quickwashquickstop.customView.LoopPicker.model;

import com.bm.quickwashquickstop.entity.CityInfo;

/**
 * 省市区选择项，以 area_parent_id 关联上一级（0 为省）
 */
public class KindCityInfo extends CityInfo {
    private static final long serialVersionUID = 1L;
}
