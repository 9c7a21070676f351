/*
 * Serializable Gson-mapped holder for a news item. It carries numeric ids, a title, content,
 * thumbnail and large image URLs, and time and position strings.
 */
package elvetec.Zhenfang.Intf.Msg;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, Java computes one from the fields, so changing them breaks
 * reading older serialized copies.
 */
public class NewsObject implements Serializable{
	private int nid;
	private int uid;
	private int fid;
	private int fseqid;
	private String ftitle;
	private String fcontent;
	private String imgThumbUrl;
	private String imgLargeUrl;
	private String time;
	private String pos;
	
	public String getFcontent() {
		return fcontent;
	}
	public int getFid() {
		return fid;
	}
	public int getFseqid() {
		return fseqid;
	}
	public String getFtitle() {
		return ftitle;
	}
	public String getImgLargeUrl() {
		return imgLargeUrl;
	}
	public String getImgThumbUrl() {
		return imgThumbUrl;
	}
	public int getNid() {
		return nid;
	}
	public String getPos() {
		return pos;
	}
	public String getTime() {
		return time;
	}
	public int getUid() {
		return uid;
	}
	public void setFcontent(String fcontent) {
		this.fcontent = fcontent;
	}
	public void setFid(int fid) {
		this.fid = fid;
	}
	public void setFseqid(int fseqid) {
		this.fseqid = fseqid;
	}
	public void setFtitle(String ftitle) {
		this.ftitle = ftitle;
	}
	public void setImgLargeUrl(String imgLargeUrl) {
		this.imgLargeUrl = imgLargeUrl;
	}
	public void setImgThumbUrl(String imgThumbUrl) {
		this.imgThumbUrl = imgThumbUrl;
	}
	public void setNid(int nid) {
		this.nid = nid;
	}
	public void setPos(String pos) {
		this.pos = pos;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	/**
	 * Builds a new Gson on every call and returns all non-transient fields as JSON.
	 */
	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
	
	
}
