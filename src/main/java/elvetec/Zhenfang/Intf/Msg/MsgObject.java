/*
 * Serializable holder for one message. Gson fills it from the list arrays of inquire and lookup
 * replies, and toString turns it back into JSON.
 */
package elvetec.Zhenfang.Intf.Msg;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * changing fields breaks reading older serialized copies.
 */
public class MsgObject implements Serializable {
	private int from;
	private int rid;
	private String to;
	private String toname;
	private String uname;
	/**
	 * The ordering key that GetMaxSeqId uses to track the polling position.
	 */
	private int seqid;
	private int type;// 消息类型:0-普通消息
	private long rowid;
	private int state;
	private String attch;
	private String content;
	private String time;

	/**
	 * Like the other fields, these are set through setters. Gson also writes them in toString and
	 * reads them when the keys are present.
	 */
	private boolean isShowTime;
	private int unreadCount;

	public String getAttch() {
		return attch;
	}

	public String getContent() {
		return content;
	}

	public int getFrom() {
		return from;
	}

	public int getRid() {
		return rid;
	}

	public long getRowid() {
		return rowid;
	}

	public int getSeqid() {
		return seqid;
	}

	public int getState() {
		return state;
	}

	public String getTime() {
		return time;
	}

	public String getTo() {
		return to;
	}

	public String getToname() {
		return toname;
	}

	public int getType() {
		return type;
	}

	public String getUname() {
		return uname;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public boolean isShowTime() {
		return isShowTime;
	}

	public void setAttch(String attch) {
		this.attch = attch;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public void setRowid(long rowid) {
		this.rowid = rowid;
	}

	public void setSeqid(int seqid) {
		this.seqid = seqid;
	}

	public void setShowTime(boolean isShowTime) {
		this.isShowTime = isShowTime;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setToname(String toname) {
		this.toname = toname;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	/**
	 * Builds a new Gson on every call and serializes all non-transient fields.
	 */
	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}
