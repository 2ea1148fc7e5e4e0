/*
 * Serializable holder of a vehicle's city and identification fields, with only getters and setters
 * and no logic.
 */
package com.bm.quickwashquickstop.main.model;

import java.io.Serializable;

public class CarCityInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while this value stays
     * unchanged.
     */
    private static final long serialVersionUID = 1144523232222L;
    
    /**
     * 城市id
     */
    private String cityId;
    
    /**
     * 城市名字
     */
    private String cityName;
    
    /**
     * 车牌号前号
     */
    private String carHead;
    
    /**
     * 发动机
     */
    private String engineNo;
    
    /**
     * 汽车组合架构
     */
    private String classno;
    
    /**
     * 车牌后面号
     */
    private String registno;
    
    /**
     * 车牌验证码
     */
    private String vcode;
    
    /**
     * 组合架构界面后6位数
     */
    private String displayClassNo;
    
    /**
     * 界面车辆发动机后四位数
     */
    private String displayEngine;

    /**
     * No accessor validates its value, and every field stays null until its setter is called.
     */
    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
    
    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCarHead() {
        return carHead;
    }

    public void setCarHead(String carHead) {
        this.carHead = carHead;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getClassno() {
        return classno;
    }

    public void setClassno(String classno) {
        this.classno = classno;
    }

    public String getRegistno() {
        return registno;
    }

    public void setRegistno(String registno) {
        this.registno = registno;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    /**
     * The value is returned exactly as stored, and this class does no trimming to the last six
     * digits.
     */
    public String getDisplayClassNo() {
        return displayClassNo;
    }

    /**
     * Whatever is passed is stored unchanged, so any shortening has to happen before this call.
     */
    public void setDisplayClassNo(String displayClassNo) {
        this.displayClassNo = displayClassNo;
    }

    /**
     * Returned as stored, with no cutting to the last four digits done here.
     */
    public String getDisplayEngine() {
        return displayEngine;
    }

    public void setDisplayEngine(String displayEngine) {
        this.displayEngine = displayEngine;
    }
    
}
