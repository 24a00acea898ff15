package com.dallatix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a top-reactions comment list answer: {"status":"success","data":[...]}.
 */
public class CommentTopList {

    @SerializedName("data")
    @Expose
    private List<CommentTopData> data;

    /**
     * Never null: a missing key reads as an empty list, kept in this object.
     */
    public List<CommentTopData> getData() {
        if (data == null) {
            data = new ArrayList<CommentTopData>();
        }
        return data;
    }
}
