package com.dallatix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a comment list (or comment send) answer: {"status":"success","data":[...]}.
 */
public class CommentList {

    @SerializedName("data")
    @Expose
    private List<CommentData> data;

    /**
     * Never null: a missing key reads as an empty list, kept in this object.
     */
    public List<CommentData> getData() {
        if (data == null) {
            data = new ArrayList<CommentData>();
        }
        return data;
    }
}
