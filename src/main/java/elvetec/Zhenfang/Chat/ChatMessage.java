/*
 * Holds the data for one chat row: the text, the sender side, the send time, the sound length, the
 * file path and a send/read status. It also carries mutable state that other classes write while
 * the row is shown. The download callbacks set progress, total and isDownloading.
 * MessageClickListener sets status and autoPlay. ChatMsgAdapter.getView records the row views it
 * bound to this message, and those views let playback find and click the next clip. The full
 * constructor fills every data field. The empty constructor sets display defaults. Only status,
 * progress, total, the sending flag and the show-state flag have setters.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Zhenfang.ImageLoader2;

public class ChatMessage {

	private static final String TAG = ChatMessage.class.getSimpleName();
	private int msgId;
	private String text;
	/**
	 * position is passed as the sequence id to MsgDatabase.markStateBySeqid when a voice clip is
	 * clicked. The empty constructor sets it to -1.
	 */
	private int position;
	private String nickname;
	private String sendTime;
	private String soundLength;
	private String filePath;
	private boolean isLeft;
	private boolean isSending;
	private boolean showState;
	private boolean showTime;
	private int kind;
	/**
	 * status indexes the adapter's state arrays. A value of 0 shows the sending bar, 4 or 5 shows
	 * the unheard sound point, and -1 leaves the state label untouched. Clicking an unheard clip
	 * sets it to 3.
	 */
	private int status;
	/**
	 * progress and total are written by the download callbacks and reset to 0 by their finish
	 * methods. The adapter shows progress*100/total as a percentage only while total is above 0.
	 */
	private long progress;

	private long total;
	/**
	 * autoPlay is set true by MessageClickListener when the clip is tapped. Each later getView
	 * then rebuilds and restarts the voice animator on the row's current thumbnail.
	 */
	public boolean autoPlay;
	public boolean isDownloading;
	/**
	 * These fields are row views recorded by getView. playNextVoice uses contentView and
	 * soundPointView to find and click the next unheard clip.
	 */
	public ImageView contentView;
	public TextView stateView;
	public View soundPointView;

	public ChatMessage(int msgId, int position,String nickname,String sent_time,String soundlength,String filepath, boolean isLeft,
			boolean isSending, int type, String text, boolean showState,
			int status, boolean showTime) {
		super();
		this.msgId = msgId;
		this.text = text;
		this.position = position;
		this.nickname = nickname;
		this.sendTime = sent_time;
		this.soundLength = soundlength;
		this.filePath = filepath;
		this.status = status;
		this.isLeft = isLeft;
		this.isSending = isSending;
		this.kind = type;
		this.showState = showState;
		this.showTime = showTime;
	}
	
	/**
	 * msgId, kind and status stay 0 and text stays null. Because status is 0, the adapter treats
	 * the message as sending and shows the sending bar.
	 */
	public ChatMessage(){
		position = -1;
		autoPlay = false;
		isDownloading = false;
		isLeft = true;
		nickname = "";
		sendTime = "";
		soundLength = "";
		filePath = "";
		isSending = false;
		showState = false;
		progress = 0;
		total = 0;
		showTime = true;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public void setSending(boolean isSending) {
		this.isSending = isSending;
	}

	/**
	 * The adapter falls back to the raw filePath when this returns null or an empty string.
	 */
	public String getDecodedFilePath() {
		return ImageLoader2.buildUrlWithR(this.filePath);
	}

	public void setShowState(boolean showState) {
		this.showState = showState;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public String getText() {
		return text;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getSoundLength() {
		return soundLength;
	}

	public int getMsgId() {
		return msgId;
	}

	public int getPosition() {
		return position;
	}

	public boolean isLeft() {
		return isLeft;
	}

	public boolean isSending() {
		return isSending;
	}

	public int getType() {
		return kind;
	}

	public boolean isShowState() {
		return showState;
	}

	public int getStatus() {
		return status;
	}

	public boolean isShowTime() {
		return showTime;
	}

	public long getProgress() {
		return progress;
	}

	public long getTotal() {
		return total;
	}

}
