/*
 * Serializable record of one province supported by the violation query: id, name, the short name
 * used on plates, and its list of cities, exposed through getters only.
 */
package com.bm.quickwashquickstop.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * 违章查询支持的省份及其城市
 */
public class CarCityInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String provinceId;
    private String provincename;
    /**
     * The province abbreviation shown at the start of a plate number.
     */
    private String provinceShortName; // 车牌简称
    private List<CarCityInfo> citys;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvincename() {
        return provincename;
    }

    public String getProvinceShortName() {
        return provinceShortName;
    }

    public List<CarCityInfo> getCitys() {
        return citys;
    }
}
