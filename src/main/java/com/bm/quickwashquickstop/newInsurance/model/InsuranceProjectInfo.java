/*
 * Holds one insurance project category parsed by Gson: its id, name, type, order, a "force_tax"
 * value and the list of InsuranceInfo entries found under the JSON key "type". Every scalar is
 * kept as a String. Accessors store and return references directly, so no copying or validation
 * takes place.
 */
package com.bm.quickwashquickstop.newInsurance.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * desc:保险项目大类
 */
public class InsuranceProjectInfo<T> implements Serializable{

    /**
     * Version id for Java serialization; changing it breaks reading back instances saved with the
     * old id.
     */
    private static final long serialVersionUID = 90001L;
    @SerializedName("project_id")
    private String projectId;

    @SerializedName("project_name")
    private String projectName;

    @SerializedName("force_tax")
    private String forceTax; //交强险和车船税

    /**
     * The JSON key "type" fills this list, while "project_type" fills projectType; the two are
     * easy to mix up.
     */
    @SerializedName("type")
    private List<InsuranceInfo> mInsuranceList;

    @SerializedName("project_type")
    private String projectType;

    /**
     * Kept as a String, so comparing two values compares text: "10" sorts before "9".
     */
    @SerializedName("project_order")
    private String projectOrder;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getForceTax() {
        return forceTax;
    }

    public void setForceTax(String forceTax) {
        this.forceTax = forceTax;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object; it is null
     * when the JSON lacked the key.
     */
    public List<InsuranceInfo> getInsuranceList() {
        return mInsuranceList;
    }

    public void setInsuranceList(List<InsuranceInfo> mInsuranceList) {
        this.mInsuranceList = mInsuranceList;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectOrder() {
        return projectOrder;
    }

    public void setProjectOrder(String projectOrder) {
        this.projectOrder = projectOrder;
    }
}
