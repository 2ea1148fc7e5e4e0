/*
 * Plain holder for one feedback chat message, with no Gson annotations and no Serializable: the
 * user's question, an answer text and an optional problem list, chosen between by type.
 */
package com.bm.quickwashquickstop.mine.model;

import java.util.List;

/**
 * 意见反馈消息对象
 */
public class UserbackMsgInfo {

	private String mAnswContent;//用户意见反馈中的回答内容，可能为常见问题列表或者其他
	
	private String mAsk;//用户意见反馈中自己提出的，比如手动输入的
	
	private List<CommonProblemInfo> mItemList;//用户意见反馈中的常见问题列表

	/**
	 * Defaults to 0, so an instance whose setType was never called counts as the hand-typed answer
	 * case.
	 */
	private int type;//0为回答内容是用户手动输入的，其余为服务器返回的列表
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAnswContent() {
		return mAnswContent;
	}

	public void setAnswContent(String mAnswContent) {
		this.mAnswContent = mAnswContent;
	}

	public List<CommonProblemInfo> getItemList() {
		return mItemList;
	}

	public void setItemList(List<CommonProblemInfo> mItemList) {
		this.mItemList = mItemList;
	}

	public String getAsk() {
		return mAsk;
	}

	public void setAsk(String mAsk) {
		this.mAsk = mAsk;
	}
	
	
}
