/*
 * Runs a one-to-one chat screen with the peer whose uid arrives in the starting intent. It loads
 * stored rows from MsgDatabase into the shared messages list shown by ChatMsgAdapter. It sends
 * typed text, gallery or camera images and recorded AMR audio: each outgoing message gets a random
 * rid, is saved locally, then posted through SendMsgApi. Later callbacks and broadcasts find the
 * message again by that rid (getType) to update progress and state. A static currentActivity keeps
 * one chat screen open, and several Handlers run delayed work such as scrolling to the bottom.
 * onDestroy sets messages and chatAdapter to null, so updateMsgSent, updateMsgState and addMsgs
 * return early after it.
 */
package elvetec.Zhenfang.Chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.Intf.Msg.MsgObject;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainActivity;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.LoginActivity;
import elvetec.Zhenfang.Register.RegisterActivity;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.UI.ListDialog;
import elvetec.Zhenfang.UI.ShareTask;
import elvetec.Zhenfang.UI.TwoButtonDialog2;
import elvetec.Zhenfang.UserInfo.OfficialInfoActivity3;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.adapter.ListViewAdapterHelper;
import elvetec.Zhenfang.cache.MsgDatabase;
import elvetec.Zhenfang.util2.BitmapUtils;
import elvetec.Zhenfang.message.SendMsgApi;
import elvetec.Zhenfang.util.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChattingActivity extends BaseActivity implements View.OnClickListener {

	private final String imgStartTag = "IMG_START-+-";
	private final String imgEndTag = "-+-IMG_END";
	/**
	 * Request code for a screen that returns a file path in the "path" extra; onActivityResult
	 * sends that file when it exists.
	 */
	private final int REQUEST_PICK_PATH = 2342;

	private final String tag = ".ChattingActivity";
	/**
	 * Most recently created chat screen; onCreate finishes any different one stored here, and
	 * getActivity exposes it to other classes.
	 */
	private static Activity currentActivity;
	/**
	 * Set true only after recorder.start succeeds; cleared by stopRecord and when startRecord hits
	 * an IOException.
	 */
	public static boolean isRecording = false;// 标识是否处于录音过程中。
	TwoButtonDialog2 confirmDialog2; // 图片预览
	private String photoPath;// 存储图片的路径
	String audioPath;// 存储音频的路径
	ListView messageList;
	LoadMoreView loadMoreHeader;
	TextView rejectVoiceHint = null;
	EditText messageEdit;
	View voiceLayout;
	TextView nameText;
	/**
	 * Static peer uid from the intent extra "anotherUid" (default 0); uid 1000 shows the intro
	 * button instead of the user-info view and allows the chattingfor parameter in sendMsg.
	 */
	public static int anotherUid;
	private int anotherRole;
	String anotherName;
	int relation = -1, target = -1;
	private ImageView pressToTalkButton;
	GridView faceGridView;
	/**
	 * What-code for refreshHandler; scrollToBottom and onCreate post it with a delay, and
	 * onDestroy removes pending ones.
	 */
	private final int refreshWhat = 14313123;
	private TextView introButton;
	ListDialog menuDialog = null;
	boolean isPlaying;
	private String recLastTime = null;
	TextView recordingDoText;
	View btnBar, recordingView, recordingDoIcon, recordingUndoIcon;
	ChatMsgAdapter chatAdapter;
	List<ChatMessage> messages;
	private ChattingBroadcastReceiver msgReceiver; // 广播
	ImageDisplayer imageLoader;
	/**
	 * maxRowId and minRowId track the range of database rows loaded so far; minRowId starts very
	 * large so the first row added lowers it. reloadData fetches only rows after maxRowId. Times
	 * are in milliseconds.
	 */
	long maxRowId = 0, minRowId = 999999999, recordStartTime = 0, recordDuration = 0;
	MediaRecorder recorder;
	MediaPlayer mediaPlayer;
	int selectedPosition = -1, scrollState = 0, maxRecords = 2000;
	String pendingText, pendingTag;
	String lastAudioSource;
	boolean hintShown;
	int minLevel, maxLevel;

	// ===========推送数据接收
	// ========================================================

	void updateMsgSent(int sid, int stimesent, int iModel) {
		// Scans from the end, where the newest messages are, for the first message whose getType()
		// equals sid (the rid). It stores stimesent as total and iModel as progress and marks it
		// sending. Only that one match changes, and the list is refreshed only if a match was
		// found and the adapter still exists.
		if (messages == null)
			return;
		boolean flag = false;
		for (int i = messages.size() - 1; i >= 0; i--) {
			ChatMessage sendMsg = messages.get(i);
			if (sendMsg.getType() != sid)
				continue;
			sendMsg.setTotal(stimesent);
			sendMsg.setProgress((long) iModel);
			sendMsg.setSending(true);
			flag = true;
			break;
		}
		if (flag && chatAdapter != null)
			chatAdapter.notifyDataSetChanged();
		return;
	}

	// 按rid更新消息状态
	void updateMsgState(int sid, int iModel) {
		// Same backward rid search as updateMsgSent, but it writes the final status and clears the
		// sending flag.
		if (messages == null)
			return;
		boolean flag = false;
		for (int i = messages.size() - 1; i >= 0; i--) {
			ChatMessage sendMsg = messages.get(i);
			if (sendMsg.getType() == sid) {
				sendMsg.setStatus(iModel);
				sendMsg.setSending(false);
				flag = true;
				break;
			}
		}
		if (flag && chatAdapter != null)
			chatAdapter.notifyDataSetChanged();
		return;
	}

	/** 展示操作项 */
	void showMsgMenu(final int position, View itemView) {
		// "Delete" is always offered. "Copy" appears when there is no file path or the path is not
		// a .amr or .pcm recording. "Retry" appears for an outgoing message (not left) in status
		// 2. SMS and dial entries appear when a phone number is found in the message text.
		ArrayList<String> menuItems = new ArrayList<String>();
		final ChatMessage msg = messages.get(position);
		String phone = null;
		menuItems.add(activity.getString(R.string.del_msg));// 删除
		if (!AppUtils.isNotEmpty(msg.getFilePath())) {
			menuItems.add(activity.getString(R.string.msg_copy));
		} else {
			if (!msg.getFilePath().endsWith(".amr") && !msg.getFilePath().endsWith(".pcm")) {
				menuItems.add(activity.getString(R.string.msg_copy));
			}
		}
		// 处理状态
		if (!msg.isLeft() && msg.getStatus() == 2) {
			menuItems.add(activity.getString(R.string.retry_msg));
		}
		phone = AppUtils.findPhoneNumber(msg.getSoundLength().toString());// 号码提取
		if (AppUtils.isNotEmpty(phone)) {
			menuItems.add("发短信至 " + phone);
			menuItems.add("拨号至 " + phone);
		}
		// The listener gets the same item list, the message, its position and the extracted phone,
		// so it can act on whichever entry was chosen.
		menuDialog = new ListDialog(activity, "消息操作", menuItems, -1, new MessageMenuItemClickListener(this,menuItems,msg,position,phone));
		menuDialog.show();
	}

	/**
	 * Resets the message to state 0 and tells other screens through MSG_STATE_UPDATE before the
	 * request goes out. Integer.parseInt on getText() throws if the recipient id is not numeric.
	 */
	void sendMsg(ChatMessage sendMsg, int iposition) {
		if (sendMsg == null)
			return;
		sendMsg.setStatus(0);
		chatAdapter.notifyDataSetChanged();

		AppUtils.removeMsg(activity, Integer.parseInt(sendMsg.getText()));// 会话重新显示在消息列表中
		Intent updateIntent = new Intent();
		updateIntent.setAction("elvetec.Zhenfang.BC.MSG_STATE_UPDATE");
		sendBroadcast(updateIntent);// 发送到DB需要通知刷新
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lgid", ""+AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
		params.add(new BasicNameValuePair("uid", sendMsg.getText()));
		params.add(new BasicNameValuePair("rid", sendMsg.getType() + ""));
		// The chattingfor value (intent extra, default 0) is sent only to recipient 1000 and only
		// when it is non-zero.
		if (Integer.parseInt(sendMsg.getText()) == 1000 && chattingFor != 0)
			params.add(new BasicNameValuePair("chattingfor", "" + chattingFor));
		params.add(new BasicNameValuePair("content", URLEncoder.encode(sendMsg.getSoundLength())));
		RequestParams rp = new RequestParams();
		rp.put("lgid", ""+AppUtil.getIntPrefOrNone(MainService.getAppContext(),AppUtil.loginIdKey));
		rp.put("uid", sendMsg.getText());
		rp.put("rid", sendMsg.getType() + "");
		if (Integer.parseInt(sendMsg.getText()) == 1000 && chattingFor != 0)
			rp.put("chattingfor", "" + chattingFor);
		rp.put("content", sendMsg.getSoundLength());

		// 如果attch存在为图片发送
		if (AppUtils.isNotEmpty(sendMsg.getFilePath())) {
			File file = new File(sendMsg.getFilePath());
			try {
				rp.put("__file", file);
			} catch (FileNotFoundException e) {
				new SendMessageCallback(this, sendMsg, iposition).onFailure(0);
				return;
			}
		}
		// The callback gets the message and the position that was passed in, so it can update this
		// same entry when the request finishes.
		SendMsgApi.send(activity, rp, new SendMessageCallback(this, sendMsg, iposition));
	}

	void showImageDialog(final String path) {
		// Any open preview is dismissed first, so only one preview dialog exists.
		if (confirmDialog2 != null && confirmDialog2.isShowing())
			confirmDialog2.dismiss();
		confirmDialog2 = new TwoButtonDialog2(activity,
				new ImageClickListener(this,path),
				new DismissPopupClickListener(this));
		// The dialog is shown before its content layout is inflated, and the image view and send
		// button are looked up afterwards inside the dialog.
		confirmDialog2.show();
		LayoutInflater from = getLayoutInflater();
		from.inflate(R.layout.show_img_dialog_content,
				confirmDialog2.getContentLayout(), true);
		ImageView showImgView = (ImageView) confirmDialog2.
				findViewById(R.id.showImgView);
		Button btnSend = (Button) confirmDialog2.findViewById(R.id.sure_btn);
		btnSend.setText("发送");
		// One value, 200dp converted to pixels, bounds both width and height of the preview.
		int maxSize = AppUtils.dpToPx(currentActivity, 200.0F);
		// Local paths are decoded by ImageDisplayer. http URLs are fetched by ImageLoader2 into
		// picDir and delivered through ImageLoadCallback with the same bound.
		if (!AppUtils.isHttpUrl(path)) {
			imageLoader.display(path, maxSize, maxSize, false, showImgView);
		} else {
			ImageLoader2.loadImage(ImageLoader2.buildUrlWithR(path), StoragePaths.picDir,
					new ImageLoadCallback(this,maxSize,showImgView), null);
		}
	}

	/**
	 * What-codes for delayHandler; stopPlayer also removes pending imageSendWhat messages.
	 */
	private final int imageSendWhat = 123321,extraWhat = 12332113;
	/**
	 * Every message posted here is handled by AudioPlayCallback, including the delayed image
	 * sends.
	 */
	public Handler delayHandler = new Handler(new AudioPlayCallback(this));

	void scheduleImageSend(String path, int failPos) {
		Message message = Message.obtain();
		message.obj = path;
		message.arg1 = failPos;
		message.what = imageSendWhat;
		// Removing the pending message first means several calls within 200 ms collapse into one
		// send of the last path; the path travels in obj and the failed position in arg1.
		delayHandler.removeMessages(imageSendWhat);
		delayHandler.sendMessageDelayed(message, 200);
	}

	/**
	 * 发送聊天信息
	 * 1、图片聊天信息 （发送失败出现重发机制）
	 * 2、键盘输入的文字
	 *
	 * @param path
	 *            图片地址
	 * @param failPos
	 *            发送失败的位置
	 */
	@SuppressLint("SimpleDateFormat")
	void sendText(String path, String extTime, int failPos) {

		String text = messageEdit.getText().toString();
		// The empty-input toast applies only to a new text send; attachment sends and retries
		// (failPos != -1) pass through.
		if (!AppUtils.isNotEmpty(text) && !AppUtils.isNotEmpty(path) && failPos == -1) {
			AppUtils.showToastRes(activity, R.string.no_empty);
			return;
		}
		// On a retry the content comes from the stored failed message rather than the edit box.
		if (failPos != -1) // 读取发送失败的内容
		{
			ChatMessage failMsg = messages.get(failPos);
			if (failMsg != null)
				text = failMsg.getSoundLength();
		}
		// For attachment messages the stored content is extTime instead of the typed text: the
		// recording length in ms for audio, "" for images.
		boolean istag = AppUtils.isNotEmpty(path);
		// The rid is a random value in [0, 9999999). Two messages could draw the same value, and
		// the rid-based updaters touch only the newest match.
		int rId = new Random().nextInt(9999999);
		messageEdit.setText("");

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timestr = format.format(new Date());
		String lastTimestr = getLastMsgTime();
		// A timestamp is shown when there is no previous message or more than 10 minutes have
		// passed. Example: last message at 10:00:00 and now 10:11:00 gives 11 minutes, so it is
		// shown; at 10:05:00 it would not be.
		boolean show = AppUtils.minutesBetween(timestr, lastTimestr) > 10 || !AppUtils.isNotEmpty(lastTimestr)? true : false;
		// Built as an outgoing message (left false) from the own uid, with seqid -1, state 0 and
		// the new rid, addressed to anotherUid.
		ChatMessage msg = new ChatMessage(AppUtil.getIntPrefOrNone(activity,AppUtil.uidKey), -1, UserState.getUname(),
				format.format(new Date()),  (istag ? extTime : text),  path, // 如果是图片消息 处理
				false, true, rId,	new StringBuilder(String.valueOf(anotherUid)).toString(), false, 0,show);
		// The message is appended before saving and sending, and the same rid goes to the database
		// row and the request. A retry adds a new entry rather than reusing the failed one.
		messages.add(msg);
		saveMsgToDb(path, (istag ? extTime : text), rId);
		sendMsg(msg, failPos);
		scrollToBottom();
	}
	/**
	 *  添加文字消息 图片消息(含语音)
	 * @param msgs
	 */
	void addMsgs(ArrayList<MsgObject> msgs) {
		// Both fields are null after onDestroy, so late database results are dropped.
		if (messages == null || chatAdapter == null){
			return;
		}

		if(msgs != null)
		{
			final int myid = AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.uidKey);
			for (MsgObject msgObject : msgs) {
				Logger.logInfo(tag, "[20130621]addData...t="+msgObject.getTime()+",s="+msgObject.getSeqid()+",c="+msgObject.getContent());
				// A message counts as incoming (left) whenever its sender differs from the
				// logged-in uid.
				ChatMessage chatMessage = new ChatMessage(msgObject.getFrom(), msgObject.getSeqid(), msgObject.getUname(),
						msgObject.getTime(),msgObject.getContent(),msgObject.getAttch(),msgObject.getFrom() != myid,false,
						msgObject.getRid(), msgObject.getTo(),true,msgObject.getState(),msgObject.isShowTime());
				messages.add(chatMessage);
				if(msgObject.getRowid() > maxRowId)
				{
					maxRowId = msgObject.getRowid();
				}
				if(msgObject.getRowid() < minRowId)
				{
					minRowId = msgObject.getRowid();
				}
			}

		}
		chatAdapter.notifyDataSetChanged();
		scrollToBottom();

		// === 刷新RecLastTime时间，重新load时进行判断是否显示时间
		if (messages != null && messages.size() > 0) {
			final int size = messages.size();
			for (int pos = size - 1; pos >= 0; pos--) {
				ChatMessage chatMessage = messages.get(pos);
				if(chatMessage.isLeft())
				{
					recLastTime = chatMessage.getSendTime();
					Logger.logInfo(tag, "[20130621]addData...RecLastTime="+recLastTime);
					break;
				}
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void saveMsgToDb(String attch, String msgtext, int rId) {
		// The row gets type 0, state 0 and the rid of the in-memory message. Its time is formatted
		// separately, so it can differ slightly from the time shown.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 保存消息
		MsgObject saveObject = new MsgObject();
		int myId = AppUtil.getIntPrefOrNone(activity,AppUtil.uidKey);
		saveObject.setRid(rId);
		saveObject.setFrom(myId);
		saveObject.setUname(AppUtil.getStringPref(activity,AppUtil.unameKey));
		saveObject.setTo(new StringBuilder(String.valueOf(anotherUid)).toString());
		saveObject.setToname(anotherName);
		saveObject.setType(0);
		saveObject.setTime(format.format(new Date()));
		saveObject.setContent(msgtext);
		saveObject.setAttch(attch);
		saveObject.setState(0);

		MsgDatabase.insertMsg(activity, myId, saveObject);
	}

	final void stopRecord(boolean send) {
		// The flag is cleared before anything that can throw, so a failed stop still leaves
		// isRecording false.
		isRecording = false;
		final MediaRecorder mRecorder = recorder;
		try {
			if (mRecorder != null) {
				recorder.stop();
				recorder.reset();
				recorder.release();
				recorder = null;
				// With send false (as called by startRecord) the recording is only closed, never
				// sent.
				if (!send)
					return;
				recordDuration = System.currentTimeMillis() - recordStartTime;
				// Recordings under 1000 ms are dropped with a toast. A 2350 ms recording is sent
				// with extTime "2350" and audioPath as the attachment.
				if (recordDuration >= 1000) {// 录音不足1秒不发送
					sendText(audioPath, recordDuration + "", -1);
				} else {
					AppUtil.showToast(this, "时间过短");
				}
			}
		} catch (Exception ex) {
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			return;
		}
	}

	final void startRecord() {
		// The speaker is turned off and any earlier recording is closed without sending before a
		// new one starts.
		setSpeakerOn(false);
		stopRecord(false);
		try {
			// 新建文件目录
			File dir = new File(StoragePaths.soundDir + "/local");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The file is named by the current millisecond under soundDir/local with the .amr
			// extension that showMsgMenu checks for.
			audioPath = dir.getAbsolutePath() + "/"
					+ String.valueOf(System.currentTimeMillis()) + ".amr";
			recorder = new MediaRecorder();
			recorder.setOutputFile(audioPath);
			CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
			// Mono AMR-NB from the microphone at 8000 Hz.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncodingBitRate(16);
			recorder.setAudioChannels(1);
			recorder.setAudioSamplingRate(8000);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOnErrorListener(new RecorderErrorListener(this));
			recorder.prepare();
			recorder.start();
			// recordStartTime is read by stopRecord to compute the duration.
			recordStartTime = System.currentTimeMillis();
			isRecording = true;
			new ShareTask(new VoiceLevelTask(this));
		} catch (IOException ex) {
			if (recorder != null)
				recorder.release();
			recorder = null;
			isRecording = false;
			ex.printStackTrace();
		}
	}

	/** 刷新数据 */
	final void reloadData() {
		// showTime turns false when the last loaded message is within 10 minutes of recLastTime.
		// It is passed to the query together with maxRowId, so only newer rows are read.
		boolean showTime = true;
		if(messages != null && messages.size() > 0)
		{
			int pos = messages.size();
			String time = messages.get(pos-1).getSendTime();
			if(AppUtils.minutesBetween(time, recLastTime) <= 10)
			{
				showTime  = false;
			}
		}
		int myid =  AppUtil.getIntPrefOrNone(activity,AppUtil.uidKey);
		Logger.logInfo(tag, "[20130621]reflashData...RecLastTime="+recLastTime);
		ArrayList<MsgObject> resArray = MsgDatabase.queryMsgsAfter(activity, myid, anotherUid, maxRowId, showTime);

		addMsgs(resArray);
		// The load-more header appears once 20 or more messages are in the list.
		if(messages != null && messages.size() >= 20)
		{
			loadMoreHeader.setVisibility(View.VISIBLE);
		}
		else
		{
			loadMoreHeader.setVisibility(View.GONE);
		}
	}

	/**
	 * Outgoing messages still in state 1 (delivered) are switched to state 3 (read).
	 */
	final void refreshSendingState() {
		Logger.logInfo(tag, "[msg]reflashState...size=" + messages.size());
		boolean flag = false;
		for (int i = messages.size() - 1; i >= 0; i--) {
			ChatMessage msg = messages.get(i);
			if (!msg.isLeft() && msg.getStatus() == 1) {
				msg.setStatus(3);// 以失败进行标记
				flag = true;
			}
		}
		// The list is redrawn only when at least one status changed.
		if (flag) {
			chatAdapter.notifyDataSetChanged();
		}
	}

	/** 获取最后一条信息的时间 */
	private String getLastMsgTime() {
		int posTime = messages.size();
		// Returns null for an empty list, which sendText treats as a reason to show the time.
		return posTime > 0 ? messages.get(posTime - 1).getSendTime() : null;
	}

	final void showRejectHint() {
		rejectVoiceHint.setVisibility(View.VISIBLE);
		// The hint is made visible, then faded out; HideAnimationListener receives the animation
		// events.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out_hint);
		animation.setAnimationListener(new HideAnimationListener(this));
		rejectVoiceHint.startAnimation(animation);
	}

	View.OnTouchListener touchListener = new DismissPanelTouchListener(this);

	// 监听

	View.OnLongClickListener longClickListener = new ChatItemLongClickListener(this);

	/**
	 * Attached in onCreate to the load-more header.
	 */
	View.OnClickListener clickListener = new ChatSendClickListener(this);

	final void stopPlayer() {
		// Also cancels a pending delayed image send.
		delayHandler.removeMessages(imageSendWhat);
		try {
			final MediaPlayer mPlayer = mediaPlayer;
			if (mPlayer != null) {
				mPlayer.stop();
				mPlayer.release();
			}
		} catch (Exception ex) {
		}
		mediaPlayer = null;
		isPlaying = false;
		chatAdapter.pauseVoice();
	}

	// ======================表情加载

	private void initFaceView() {
		btnBar = findViewById(R.id.btn_bar);
		findViewById(R.id.show_face).setOnClickListener(this);
		findViewById(R.id.show_photo).setOnClickListener(this);
		findViewById(R.id.show_camera).setOnClickListener(this);

		faceGridView = (GridView) findViewById(R.id.face_gridview);
		// Each column is one sixth of the screen width, e.g. 1080 px gives 180 px.
		int facePadding = AppUtils.getScreenWidth(activity) / 6;
		faceGridView.setColumnWidth(facePadding);

		FaceItemBinder binder = new FaceItemBinder(this);
		ListViewAdapterHelper adapter = new ListViewAdapterHelper(getLayoutInflater(), binder);
		faceGridView.setOnItemClickListener(new FaceItemClickListener(this));
		// The grid items are the smiley resource ids, bound by FaceItemBinder and handled by
		// FaceItemClickListener.
		adapter.updateList(faceGridView, SmileyTable.getResIdList());
	}

	public static Activity getActivity() {
		return currentActivity;
	}

	public void setSpeakerOn(boolean open) {
		AudioManager audioMng = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (audioMng != null) {
			audioMng.setSpeakerphoneOn(open);
			// The audio mode is reset to normal on every switch, whichever way the speaker goes.
			audioMng.setMode(AudioManager.MODE_NORMAL);
		}
	}

	public void refreshList() {
		if (chatAdapter != null) {
			chatAdapter.notifyDataSetChanged();
		}
	}

	Handler initHandler = new ChatMessageHandler(this);

	Handler refreshHandler = new Handler(new ScrollToBottomCallback(this));

	@SuppressLint("HandlerLeak")
	final Handler asyncHandler = new RefreshHandler(this);
	private int chattingFor = 0;

	/** 延迟滚动到列表底部 */
	public void scrollToBottom() {
		// Each call queues its own delayed message 700 ms out; earlier pending ones are not
		// removed.
		if (refreshHandler != null)
			refreshHandler.sendEmptyMessageDelayed(refreshWhat, 700l);
	}

	public void registerSensor() {
		SensorManager sManage = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// The proximity sensor drives ProximitySensorListener; onDestroy unregisters it.
		sManage.registerListener(sensorListener,
				sManage.getDefaultSensor(Sensor.TYPE_PROXIMITY),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void unregisterSensor() {
		((SensorManager) getSystemService(Context.SENSOR_SERVICE))
				.unregisterListener(sensorListener);
	}

	SensorEventListener sensorListener = new ProximitySensorListener(this);// 扬声器听筒变化监听器
	// ======================初始化与系统的事件监听

	/** 2.初始化图片路径获取 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.logInfo(tag, "onActivityResult...requestCode=" + requestCode
				+ ",resultCode=" + resultCode + ",data=" + data);
		Bitmap bmp = null;
		// 1001 is the gallery picker and 1002 the camera, which writes to photoPath through
		// EXTRA_OUTPUT and is decoded at no more than 1080x1080.
		if (requestCode == 1001) { // 打开相册，选择好图片后点击确认
			if (data == null)
				return;
			bmp = Utility.getPhtoRequestBitmap(this, data);
		} else if (requestCode == 1002 && photoPath != null) {
			// 指定一个位置去存放图片相机返回data为null
			bmp = BitmapUtils.decodeScaledBitmap(photoPath, 1080, 1080);
		}
		// The rotation is read from photoPath for both cases and applied before saving.
		int rotateAngle = BitmapUtils.readPictureDegree(photoPath);
		if (rotateAngle != 0) {// 旋转
			bmp = BitmapUtils.rotate(bmp, rotateAngle);
		}
		// The bitmap is written as JPEG to photoPath and recycled, then the file goes to
		// ClipActivity with request 1004.
		if (bmp != null && (requestCode == 1001 || requestCode == 1002)) {
			AppUtils.saveAsJpeg(bmp, photoPath);
			bmp.recycle();
			System.gc();
			if (!AppUtils.isNotEmpty(photoPath)) {
				AppUtils.showToastRes(this, R.string.not_exist);
				return;
			}
			if (new File(photoPath).exists()) {
				// 裁剪
				Intent intent = new Intent(activity, ClipActivity.class);
				intent.putExtra("path", photoPath);
				intent.putExtra("changesSend", true);
				intent.putExtra("limit", false);
				startActivityForResult(intent, 1004);
			} else {
				AppUtils.showToastRes(this, R.string.not_exist);
			}
		}
		// On return from 1004 the image at photoPath is sent whenever the file exists; the result
		// code is not checked.
		if (requestCode == 1004 && AppUtils.isNotEmpty(photoPath) && AppUtils.fileExists(photoPath)) {
			sendText(photoPath, "", -1);
		}

		if (requestCode == REQUEST_PICK_PATH && data != null) {
			String path = data.getStringExtra("path");
			if (AppUtils.fileExists(path)) {
				sendText(path, "", -1);
			}
		}
	}

	/** 处理动作的监听 */
	@Override
	public void onClick(View arg0) {
		Handler handler = null;
		switch (arg0.getId()) {
		case R.id.title_icon:
			finish();
			break;
		case R.id.user_info:// 头部个人信息
			onClickFriendInfo(arg0);
			break;
		case R.id.go_voice:// 语音按件的切换
			// When the voice layout is visible it is hidden and the voice icon restored; otherwise
			// LoadUserInfoRunnable is posted to run later.
			if (voiceLayout.getVisibility() == View.VISIBLE) {
				voiceButton.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_0004_yuyinanxia));
				voiceLayout.setVisibility(View.GONE);
			} else {
				handler = new Handler();
				handler.post(new LoadUserInfoRunnable(this));

			}
			View shuaxin = findViewById(R.id.shuaxin);
			if (shuaxin != null) {
				shuaxin.postInvalidate();
			}
			break;
		case R.id.chat_add1:
			AppUtils.hideKeyboard(activity);
			// Opens the button bar only when neither the bar nor the smiley grid is showing;
			// otherwise both are closed.
			if (btnBar.getVisibility() != View.VISIBLE
					&& faceGridView.getVisibility() != View.VISIBLE) {
				btnBar.setVisibility(View.VISIBLE);
			} else {
				faceGridView.setVisibility(View.GONE);
				btnBar.setVisibility(View.GONE);
			}
			break;
		case R.id.sendbtn:
			// Text is sent only while a network is connected; the "0" extTime has no effect
			// because the path is null.
			if (!AppUtils.isNetworkConnected(activity)) {
				AppUtil.showToast(activity, "网络暂时不可用，请稍候再试或检查您的网络！");
				return;
			}
			sendText(null, "0", -1);
			break;
		case R.id.show_face:
			btnBar.setVisibility(View.GONE);
			messageEdit.requestFocus();
			AppUtils.hideKeyboard(activity);
			if (faceGridView.getVisibility() == View.VISIBLE) {
				faceGridView.setVisibility(View.GONE);
			} else {
				faceGridView.setVisibility(View.VISIBLE);
				messageEdit.setFocusable(true);
				messageEdit.setFocusableInTouchMode(true);
			}
			break;
		case R.id.show_photo:

			File dir = new File(StoragePaths.picDir + "/local");
			if (!dir.exists()) {
				dir.mkdirs();// 创建照片的储存目录
			}
			// photoPath is chosen before the picker opens so onActivityResult has a file to write
			// the picked image into.
			photoPath = dir.getAbsolutePath() + "/"
					+ String.valueOf(System.currentTimeMillis()) + ".jpg";

			Intent picture = new Intent(Intent.ACTION_GET_CONTENT);
			picture.setType("image/*");
			startActivityForResult(picture, 1001);
			break;
		case R.id.show_camera: {
			File dir2 = new File(StoragePaths.picDir + "/local");
			if (!dir2.exists()) {
				dir2.mkdirs();// 创建照片的储存目录
			}
			photoPath = dir2.getAbsolutePath() + "/"
					+ String.valueOf(System.currentTimeMillis()) + ".jpg";

			// The camera app writes the full-size photo straight to photoPath.
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(photoPath)));
			startActivityForResult(camera, 1002);
		}
			break;
		case R.id.jieshao:
			startActivity(new Intent(activity,OfficialInfoActivity3.class));
			break;
		case R.id.btn_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.btn_login:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		default:
			break;
		}

	}

	/** 监听用户信息 */
	public void onClickFriendInfo(View v) {
		// 切换到好友信息界面
		new Handler().post(new ShowUserInfoRunnable(this));
	}

	/** 监听我的(这里是信息)，user信息 */
	public void onClickMyInfo(View v) {
		AppUtil.getIntPrefOrNone(activity,AppUtil.uidKey);
		AppUtil.getIntPrefOrNone(activity,AppUtil.roleKey);
		new MainActivity().selectTab(3);
		finish();
	}

	// ======================初始化与系统的事件监听

	/** 1.初始化 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.logInfo(tag, "[lifecycle.20130702]onCreate...");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat3);

		imageLoader = new ImageDisplayer();
		userPurposeInfo = new UserPurposeInfo();

		// 单例处理
		if (currentActivity != null && currentActivity != this) {
			currentActivity.finish();
		}
		currentActivity = this;
		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);
		audioRecorder = new AudioRecorder();
		// 标题处初始化
		anotherUid = getIntent().getIntExtra("anotherUid", 0);
		anotherRole = getIntent().getIntExtra("anotherRole", -1);
		anotherName = getIntent().getStringExtra("anotherName");
		relation = getIntent().getIntExtra("relation", -1);
		chattingFor = getIntent().getIntExtra("chattingfor", 0);
		nameText = (TextView) findViewById(R.id.name);
		nameText.setText(anotherName);
		nameText.requestFocus();

		voiceLayout = findViewById(R.id.yuyin);

		View userInfo = findViewById(R.id.user_info);
		userInfo.setOnClickListener(this);
		introButton = (TextView)findViewById(R.id.jieshao);
		introButton.setOnClickListener(this);

		if(anotherUid == 1000){// 官方显示介绍
			introButton.setVisibility(View.VISIBLE);
			userInfo.setVisibility(View.GONE);
		}else{
			introButton.setVisibility(View.GONE);
			userInfo.setVisibility(View.VISIBLE);
		}


		messageList = (ListView) findViewById(R.id.listview);
		messageList.setOnTouchListener(touchListener);
		topBar = (RelativeLayout) findViewById(R.id.top_bar);

		loadMoreHeader = new LoadMoreView(activity);
		messageList.addHeaderView(loadMoreHeader);
		loadMoreHeader.setOnClickListener(clickListener);

		rejectVoiceHint = (TextView) findViewById(R.id.reject_voice_hint);
		// 输入框信息处理
		messageEdit = (EditText) findViewById(R.id.msgedit);
		messageEdit.addTextChangedListener(new ImageTagTextWatcher(this));
		messageEdit.setOnClickListener(new VoiceHideClickListener(this));
		 //若存在草稿则填充信息
		String editText = AppUtil.getStringPref(activity, "msgedit" + anotherUid);
		if (AppUtils.isNotEmpty(editText)) {
			messageEdit.setText(AppUtil.getStringPref(activity, "msgedit" + anotherUid));
			if (editText.contains("[") && editText.contains("]")) {
				for (Map.Entry<String, Integer> entry : SmileyTable.getSmileyMap()
						.entrySet()) {
					int index = -1;
					while ((index = editText.indexOf(entry.getKey(), index)) > -1) {
						Drawable drawable = getResources().getDrawable(SmileyTable.getResId(entry.getKey()));
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight());
						SpannableString spannableString = new SpannableString(entry.getKey());
						ImageSpan span = new ImageSpan(drawable);
						spannableString.setSpan(span, 0,entry.getKey().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						index += entry.getKey().length();
					}
				}
			}
		}
		messageEdit.setOnFocusChangeListener(new InputFocusListener(this));
		messageEdit.setOnTouchListener(new EditTouchListener(this));
		// 语音
		voiceButton = (ImageButton) findViewById(R.id.go_voice);
		voiceButton.setOnClickListener(this);
		findViewById(R.id.chat_add1).setOnClickListener(this);

		recordingView = findViewById(R.id.show_is_recording);
		recordingDoText = (TextView) findViewById(R.id.show_is_recording_do);
		recordingDoingImg = (ImageView) findViewById(R.id.show_is_recording_doing_img);
		recordingDoIcon = findViewById(R.id.show_is_recording_do_icon);
		recordingUndoIcon = findViewById(R.id.show_is_recording_undo_icon);


		sendButton = findViewById(R.id.sendbtn);
		sendButton.setOnClickListener(this);
		soundSendText = (TextView) findViewById(R.id.sound_send);
		pressToTalkButton = (ImageView) findViewById(R.id.anxia);
		pressToTalkButton.setOnTouchListener(new VoiceRecordTouchListener(this));

		// 录音 end
		messages = new ArrayList<ChatMessage>();
		chatAdapter = new ChatMsgAdapter(this, messages);
		this.chatAdapter.setItemLongClickListener(longClickListener);
		messageList.setAdapter(this.chatAdapter);// 给listView 设置内容一般放到异步中

		Logger.logInfo(tag, "[20130702]init mDataArrays="+messages+" and mAdapter ="+chatAdapter);
		Message msg = Message.obtain();
		// arg1 0 sent to ChatMessageHandler starts the first load.
		msg.arg1 = 0;
		initHandler.sendMessage(msg);

		// for Receiver 广播接收器的处理
		IntentFilter filter = new IntentFilter();
		// 新信息接收
		filter.addAction("elvetec.Zhenfang.BC.NEW_IM_MSG");
		filter.addAction("elvetec.Zhenfang.BC.READED_MSG");
		filter.addAction("elvetec.Zhenfang.BC.PLAY_AUDIO");
		filter.addAction("elvetec.Zhenfang.BC.SEND_STATE_UPDATE");
		// 网络连接接收
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR");
		filter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL");
		msgReceiver = new ChattingBroadcastReceiver(this);
		registerReceiver(msgReceiver, filter);
		//表情
		initFaceView();
		registerSensor();
		// A first scroll to the bottom is queued 600 ms after setup.
		refreshHandler.sendEmptyMessageDelayed(refreshWhat, 600l);
	}

	/** Activity.onDestroy */
	@Override
	public void onDestroy() {
		Logger.logInfo(tag, "[lifecycle.20130702]onDestroy...");
		// The static reference is cleared only while it still points at this screen, so a newer
		// chat screen stays reachable through getActivity().
		if (currentActivity == this)
			currentActivity = null;
		// The receiver and sensor registered in onCreate are released here.
		unregisterReceiver(msgReceiver);
		stopPlayer();
		unregisterSensor();
		if (messageEdit != null)// 记录草稿信息
			AppUtil.putStringPref(activity,"msgedit"+getIntent().getIntExtra("anotherUid", 0), messageEdit.getText().toString());
		refreshHandler.removeMessages(refreshWhat);
		// stopPlayer runs before chatAdapter is cleared because it calls the adapter.
		messages = null;
		chatAdapter = null;
		super.onDestroy();
	}

	/** Activity.onPause */
	@Override
	public void onPause() {
		Logger.logInfo(tag, "[lifecycle.20130702]onPause...");
		super.onPause();
		StatService.onPause(this);
	}

	/** Activity.OnResume. */
	@Override
	public void onResume() {
		Logger.logInfo(tag, "[lifecycle.20130702]onResume...");
		super.onResume();
		StatService.onResume(this);
		// The chat notification for this peer is cancelled only when at least one stored message
		// was newly marked read.
		if (MsgDatabase.markMessagesRead(this,AppUtil.getIntPrefOrNone(activity,AppUtil.uidKey),anotherUid) > 0) {
			AppUtils.cancelChatNotification(getApplicationContext(),anotherUid);
		}
	}

	/**
	 * These views and the recorder helper are assigned in onCreate; titleIcon closes the screen
	 * through onClick.
	 */
	AudioRecorder audioRecorder;

	ImageView recordingDoingImg;
	private View sendButton;
	ImageButton voiceButton;
	TextView soundSendText;


	private ImageView titleIcon;

	private RelativeLayout topBar;

	// 用户信息
	private UserPurposeInfo userPurposeInfo;
}
