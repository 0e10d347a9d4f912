/*
 * Holds question strings in a field named question_list, the key a Gson parse would fill.
 */
package com.zalvenex.sdk.loginpart.data.info;

import java.util.List;

/**
 * 问题列表
 */
public class QuestionListInfo {

    private List<String> question_list;

    public List<String> getQuestion_list() {
        return question_list;
    }

    public void setQuestion_list(List<String> question_list) {
        this.question_list = question_list;
    }
}
