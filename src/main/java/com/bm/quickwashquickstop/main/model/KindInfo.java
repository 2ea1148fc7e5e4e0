/*
 * Serializable category node that Gson can fill, with JSON "value" mapped to kindId and "name"
 * mapped to kindName. Fields without an annotation, such as the child list, selection flag and
 * text color, are usually set in code through setters. The child list lets a node hold nested
 * KindInfo entries, making a tree. ShopMainManager filters stored items by kindId and treats "0"
 * as the parent marker.
 */
package com.bm.quickwashquickstop.main.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KindInfo implements Serializable {

    /**
     * Fixed so serialized instances stay compatible while this value is unchanged.
     */
    private static final long serialVersionUID = 100051L;

    /**
     * Kind的Id
     */
	@SerializedName("value")
	private String kindId;

	/**
	 * kind的名字
	 */
	@SerializedName("name")
	private String kindName;
	
	
	/**
	 * 种类名字+内容
	 */
	private String kindValue;
	
	/**
	 * 孩子id
	 */
	private String childKindId;
	

	/**
	 * kind的二级标准
	 */
	private String kindSecondName;
	
	/**
	 * 文本颜色
	 */
	private String kindTextColor;
	
	/**
	 * 是否被选择
	 */
	private boolean isChoose;
	
	/**
	 * 子Kind
	 */
	private List<KindInfo> mChildKindList;


	/**
	 * Holds the JSON "value" field; compared by string equality in ShopMainManager's filters.
	 */
	public String getKindId() {
		return kindId;
	}

	public void setKindId(String kindId) {
		this.kindId = kindId;
	}

	public String getKindName() {
		return kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}
	

    public String getKindTextColor() {
		return kindTextColor;
	}

	public void setKindTextColor(String kindTextColor) {
		this.kindTextColor = kindTextColor;
	}
	

	/**
	 * May be null until setChildKindList is called, so callers should check before walking
	 * children.
	 */
	public List<KindInfo> getChildKindList() {
		return mChildKindList;
	}

	public void setChildKindList(List<KindInfo> childKindList) {
		this.mChildKindList = childKindList;
	}
	
	
	public String getChildKindId() {
		return childKindId;
	}

	public void setChildKindId(String childKindId) {
		this.childKindId = childKindId;
	}
	

	/**
	 * Defaults to false and changes only through setChoose.
	 */
	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}
	
	

    public String getKindValue() {
		return kindValue;
	}

	public void setKindValue(String kindValue) {
		this.kindValue = kindValue;
	}

    public String getKindSecondName() {
        return kindSecondName;
    }

    public void setKindSecondName(String kindSecondName) {
        this.kindSecondName = kindSecondName;
    }

    /**
     * Includes the child list, whose own toString prints each child, so deep trees produce long
     * strings.
     */
    @Override
    public String toString() {
        return "KindInfo [kindId=" + kindId + ", kindName=" + kindName + ", kindValue=" + kindValue + ", childKindId="
                + childKindId + ", kindSecondName=" + kindSecondName + ", kindTextColor=" + kindTextColor
                + ", isChoose=" + isChoose + ", mChildKindList=" + mChildKindList + "]";
    }
    
    
    
    
}
