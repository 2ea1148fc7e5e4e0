/*
 * Read-only detail of one question: its text, its answer and the related questions_list entries as
 * CommonProblemInfo.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 问题详情及相关问题列表
 */
public class ProblemDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private String answer;
    /**
     * Gson leaves this null when the key is absent, so callers must check before iterating.
     */
    @SerializedName("questions_list")
    private List<CommonProblemInfo> questionsList;

    public String getContent() {
        return content;
    }

    public String getAnswer() {
        return answer;
    }

    public List<CommonProblemInfo> getQuestionsList() {
        return questionsList;
    }
}
