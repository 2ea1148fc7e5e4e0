/*
 * Bundles the referral-gift data that Gson parses from one response: a share URL, a rule text, a
 * list of WinRecordInfo from key spread, a list of JoinActRuleInfo from key joinrule, and one
 * ActShareInfo from key share. Each field has a getter and setter, and toString prints all five.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * "推荐送好礼" 数据实体
 * 
 * 
 */
public class RecommendGiftInfo implements Serializable {
	private static final long serialVersionUID = 1090L;
	@SerializedName("url")
	private String shareUrl;
	@SerializedName("recommendrule")
	private String recommendRule;
	@SerializedName("spread")
	private List<WinRecordInfo> winRecordList;
	/**
	 * The m-prefixed field yields accessors named getmActRuleList and setmActRuleList; a rename
	 * would need those updated, while the JSON mapping holds because Gson goes by the joinrule
	 * key.
	 */
	@SerializedName("joinrule")
	private List<JoinActRuleInfo> mActRuleList;
	@SerializedName("share")
	private ActShareInfo actShareInfo;
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getRecommendRule() {
		return recommendRule;
	}
	public void setRecommendRule(String recommendRule) {
		this.recommendRule = recommendRule;
	}
	/**
	 * Returns the field itself, which is null when the spread key is absent, so changes made to
	 * the returned list change this object.
	 */
	public List<WinRecordInfo> getWinRecordList() {
		return winRecordList;
	}
	public void setWinRecordList(List<WinRecordInfo> winRecordList) {
		this.winRecordList = winRecordList;
	}
	public List<JoinActRuleInfo> getmActRuleList() {
		return mActRuleList;
	}
	public void setmActRuleList(List<JoinActRuleInfo> mActRuleList) {
		this.mActRuleList = mActRuleList;
	}
	public ActShareInfo getActShareInfo() {
		return actShareInfo;
	}
	public void setActShareInfo(ActShareInfo actShareInfo) {
		this.actShareInfo = actShareInfo;
	}
	
	@Override
	public String toString() {
		return "RecommendGiftInfo [shareUrl=" + shareUrl + ", recommendRule="
				+ recommendRule + ", winRecordList=" + winRecordList
				+ ", mActRuleList=" + mActRuleList + ", actShareInfo="
				+ actShareInfo + "]";
	}


}
