package com.dallatix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Same fields and JSON keys as CommentReply, but it is a separate type, so a key changed in one is
 * not changed in the other.
 */
public class CommentTopReply {

	/**
	 * SerializedName binds the JSON key, and the Java name can change freely. Expose has effect
	 * only when Gson excludes fields that lack it, and every field here has it.
	 */
	@SerializedName("users_like_dislike")
	@Expose
	private String usersLikeDislike;
	/**
	 * ncr_id and id are distinct keys; both are kept rather than one standing in for the other.
	 */
	@SerializedName("ncr_id")
	@Expose
	private String ncrId;
	@SerializedName("id")
	@Expose
	private String id;
	@SerializedName("ncr_newsid")
	@Expose
	private String ncrNewsid;
	@SerializedName("ncr_userid")
	@Expose
	private String ncrUserid;
	/**
	 * Counts are strings, not numbers; convert them before comparing, and treat null as a missing
	 * key.
	 */
	@SerializedName("ncr_likecount")
	@Expose
	private String ncrLikecount;
	@SerializedName("ncr_dislikecount")
	@Expose
	private String ncrDislikecount;
	@SerializedName("ncr_replymsg")
	@Expose
	private String ncrReplymsg;
	/**
	 * Kept as the server's raw text; no date parsing happens here.
	 */
	@SerializedName("ncr_commentreplydatetime")
	@Expose
	private String ncrCommentreplydatetime;
	@SerializedName("ncr_newscommentid")
	@Expose
	private String ncrNewscommentid;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("img")
	@Expose
	private String img;

	/**
	 * 
	 * @return The ncrId
	 */
	public String getNcrId() {
		return ncrId;
	}

	/**
	 * 
	 * @param ncrId
	 *            The ncr_id
	 */
	public void setNcrId(String ncrId) {
		this.ncrId = ncrId;
	}

	/**
	 * 
	 * @return The ncrNewsid
	 */
	public String getNcrNewsid() {
		return ncrNewsid;
	}

	/**
	 * 
	 * @param ncrNewsid
	 *            The ncr_newsid
	 */
	public void setNcrNewsid(String ncrNewsid) {
		this.ncrNewsid = ncrNewsid;
	}

	/**
	 * 
	 * @return The ncrUserid
	 */
	public String getNcrUserid() {
		return ncrUserid;
	}

	/**
	 * 
	 * @param ncrUserid
	 *            The ncr_userid
	 */
	public void setNcrUserid(String ncrUserid) {
		this.ncrUserid = ncrUserid;
	}

	/**
	 * 
	 * @return The ncrNewscommentid
	 */
	public String getNcrNewscommentid() {
		return ncrNewscommentid;
	}

	/**
	 * 
	 * @param ncrNewscommentid
	 *            The ncr_newscommentid
	 */
	public void setNcrNewscommentid(String ncrNewscommentid) {
		this.ncrNewscommentid = ncrNewscommentid;
	}

	/**
	 * 
	 * @return The ncrLikecount
	 */
	public String getNcrLikecount() {
		return ncrLikecount;
	}

	/**
	 * 
	 * @param ncrLikecount
	 *            The ncr_likecount
	 */
	public void setNcrLikecount(String ncrLikecount) {
		this.ncrLikecount = ncrLikecount;
	}

	/**
	 * 
	 * @return The ncrDislikecount
	 */
	public String getNcrDislikecount() {
		return ncrDislikecount;
	}

	/**
	 * 
	 * @param ncrDislikecount
	 *            The ncr_dislikecount
	 */
	public void setNcrDislikecount(String ncrDislikecount) {
		this.ncrDislikecount = ncrDislikecount;
	}

	/**
	 * 
	 * @return The ncrReplymsg
	 */
	public String getNcrReplymsg() {
		return ncrReplymsg;
	}

	/**
	 * 
	 * @param ncrReplymsg
	 *            The ncr_replymsg
	 */
	public void setNcrReplymsg(String ncrReplymsg) {
		this.ncrReplymsg = ncrReplymsg;
	}

	/**
	 * 
	 * @return The ncrCommentreplydatetime
	 */
	public String getNcrCommentreplydatetime() {
		return ncrCommentreplydatetime;
	}

	/**
	 * 
	 * @param ncrCommentreplydatetime
	 *            The ncr_commentreplydatetime
	 */
	public void setNcrCommentreplydatetime(String ncrCommentreplydatetime) {
		this.ncrCommentreplydatetime = ncrCommentreplydatetime;
	}

	/**
	 * The raw users_like_dislike value, passed through unchanged.
	 */
	public String getUsersLikeDislike() {
		return usersLikeDislike;
	}

	public void setUsersLikeDislike(String usersLikeDislike) {
		this.usersLikeDislike = usersLikeDislike;
	}

	/**
	 *
	 * @return
	 *     The name
	 */
	public String getName() {
		return name;
	}

	/**
	 *
	 * @param name
	 *     The name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 *
	 * @return
	 *     The id
	 */
	public String getId() {
		return id;
	}

	/**
	 *
	 * @param id
	 *     The id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 *
	 * @return
	 *     The img
	 */
	public String getImg() {
		return img;
	}

	/**
	 *
	 * @param img
	 *     The img
	 */
	public void setImg(String img) {
		this.img = img;
	}

}
