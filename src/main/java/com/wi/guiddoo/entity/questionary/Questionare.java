/*
 * Outer Gson wrapper: the JSON key GetQuestionariesResult holds the object with the three lists,
 * and the getter returns null when that key is absent.
 */
package com.wi.guiddoo.entity.questionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Questionare {

    @SerializedName("GetQuestionariesResult")
    @Expose
    private GetQuestionariesResult getQuestionariesResult;

    public GetQuestionariesResult getGetQuestionariesResult() {
        return getQuestionariesResult;
    }

    public void setGetQuestionariesResult(GetQuestionariesResult getQuestionariesResult) {
        this.getQuestionariesResult = getQuestionariesResult;
    }

}
