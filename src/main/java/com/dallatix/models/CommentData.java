package com.dallatix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for a comment. Each field maps to the JSON key in its SerializedName; counts stay
 * strings. users_like_dislike is "1" (liked), "0" (disliked) or anything else (neither).
 */
public class CommentData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("nc_newsid")
    @Expose
    private String ncNewsid;
    @SerializedName("nc_commentmsg")
    @Expose
    private String ncCommentmsg;
    /**
     * "yyyy-MM-dd HH:mm:ss", kept as the raw string.
     */
    @SerializedName("nc_commentdate")
    @Expose
    private String ncCommentdate;
    @SerializedName("like_count")
    @Expose
    private String likeCount;
    @SerializedName("dislike_count")
    @Expose
    private String dislikeCount;
    @SerializedName("users_like_dislike")
    @Expose
    private String usersLikeDislike;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("replies")
    @Expose
    private List<CommentReply> replies;

    public String getId() {
        return id;
    }

    public String getNcNewsid() {
        return ncNewsid;
    }

    public String getNcCommentmsg() {
        return ncCommentmsg;
    }

    public String getNcCommentdate() {
        return ncCommentdate;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(String dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    /**
     * Never null: a missing key reads as "" (neither liked nor disliked).
     */
    public String getUsersLikeDislike() {
        if (usersLikeDislike == null) {
            usersLikeDislike = "";
        }
        return usersLikeDislike;
    }

    public void setUsersLikeDislike(String usersLikeDislike) {
        this.usersLikeDislike = usersLikeDislike;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    /**
     * Never null: a missing key reads as an empty list, kept in this object.
     */
    public List<CommentReply> getReplies() {
        if (replies == null) {
            replies = new ArrayList<CommentReply>();
        }
        return replies;
    }
}
