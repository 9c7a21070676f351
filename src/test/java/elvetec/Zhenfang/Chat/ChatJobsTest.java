/*
 * Drives the chat screens end to end against the shared replacement server. Each test makes fresh
 * accounts through post, writes A's login into the app's preferences and starts MainService. It
 * then works Robolectric activities and checks both the app's in-memory lists and what the server
 * holds for B. Asynchronous work is waited on with idleUntil. Dialog menus are answered through
 * pick, which clicks a row of the latest dialog's list.
 */
package elvetec.Zhenfang.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.SeekBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import elvetec.Zhenfang.AppTestBase;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.ImageViewerActivity;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Neighbouring.NearbySeed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The message jobs through their screens against the replacement server: the user A is logged in
 * on the app, a second account B writes and reads on the server.
 */
public class ChatJobsTest extends AppTestBase {
	/**
	 * This counter is static and combined with nanoTime, so login names stay unique across tests
	 * that share one server for the whole JVM.
	 */
	static int accounts;
	int[] a, b; // {uid, lgid}

	/**
	 * kv alternates keys and values. Each one goes through String.valueOf, so ints can be passed
	 * directly.
	 */
	JsonObject post(String php, Object... kv) {
		String[] s = new String[kv.length];
		for (int i = 0; i < kv.length; i++)
			s[i] = String.valueOf(kv[i]);
		return NearbySeed.post(server, php, s);
	}

	int[] account(String uname) {
		String lname = "chat" + (++accounts) + "_" + System.nanoTime();
		// The account is subscribed and then logged in; the login reply supplies uid and lgid.
		post("user_subscribe.php", "lname", lname, "passwd", "pw", "uname", uname);
		JsonObject in = post("user_login.php", "lname", lname, "passwd", "pw");
		return new int[] { in.get("uid").getAsInt(), in.get("lgid").getAsInt() };
	}

	/** A and B exist, A is logged in on the app and its message service runs. */
	void loggedIn() {
		a = account("甲");
		b = account("乙");
		// These are the preferences the app reads to decide who is logged in.
		AppUtil.putIntPref(app, AppUtil.uidKey, a[0]);
		AppUtil.putIntPref(app, AppUtil.loginIdKey, a[1]);
		AppUtil.putStringPref(app, AppUtil.unameKey, "甲");
		AppUtil.putBooleanPref(app, AppUtil.hasLoginKeyName, true);
		// Cleared again just before the service is made, so the static flag does not stop the new
		// service from starting to poll.
		MainService.inquiring = false;
		// create() runs only the service's onCreate, which is enough to start its polling.
		Robolectric.buildService(MainService.class).create();
	}

	/** The messages the server holds for B (the same poll the app makes). */
	JsonArray inboxOfB() {
		return post("msg_inquire.php", "lgid", b[1], "seqid", 0).getAsJsonArray("list");
	}

	/**
	 * Walks the whole list and keeps the last entry of the type, so the newest match wins. It
	 * returns null when there is none, which callers use as "not yet".
	 */
	JsonObject lastTo(JsonArray list, int type) {
		JsonObject last = null;
		for (JsonElement e : list)
			if (e.getAsJsonObject().get("type").getAsInt() == type)
				last = e.getAsJsonObject();
		return last;
	}

	static void pick(int item) {
		// The menus of these screens are dialogs whose rows live in R.id.listview.
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = d.findViewById(R.id.listview);
		shadowOf(list).performItemClick(item);
		// Idling runs whatever the click posted, so assertions right after pick see its effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	Intent nextStarted() {
		// Each call removes one started intent from the queue and returns null when the queue is
		// empty; the polling loop in the first test relies on that.
		return shadowOf(app).getNextStartedActivity();
	}

	ChattingActivity chat() {
		// setup() takes the activity through create, start and resume. The idle that follows runs
		// the loads it posted.
		ChattingActivity act = Robolectric.buildActivity(ChattingActivity.class,
				new Intent().putExtra("anotherUid", b[0]).putExtra("anotherName", "乙")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return act;
	}

	/** Sends the text in the input box and waits for the server's answer. */
	ChatMessage send(ChattingActivity act, String text, int state) {
		act.messageEdit.setText(text);
		act.findViewById(R.id.sendbtn).performClick();
		// The click appends the message synchronously, so it is the last entry. idleUntil then
		// waits for the server's answer to move its status to the expected value; the tests use 1
		// for sent, 2 for failed and 3 for read.
		ChatMessage m = act.messages.get(act.messages.size() - 1);
		idleUntil(() -> m.getStatus() == state);
		return m;
	}

	/** The row of the message as the list shows it. */
	View row(ChattingActivity act, ChatMessage m) {
		// The adapter builds a new row with no recycled view, so clicks on it reach the current
		// listeners.
		return act.chatAdapter.getView(act.messages.indexOf(m), null, act.messageList);
	}

	static File png(File f, int w, int h) throws IOException {
		// The parent folder is created first, because the camera's output path may point into a
		// folder that does not exist yet.
		f.getParentFile().mkdirs();
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bm.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	static void touch(View v, int action, float x, float y) {
		// The down time and event time are both 0. Only the coordinates and the action matter to
		// the views under test.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		// while a recording runs, its level meter posts to the looper without pause: idle once it ends
		if (action == MotionEvent.ACTION_UP)
			shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void conversationsRowsTapAndLongPress() {
		loggedIn();
		post("msg_send.php", "lgid", b[1], "uid", a[0], "rid", 7, "content", "在吗");
		ChatActivity act = Robolectric.buildActivity(ChatActivity.class).setup().get();
		// the service fetches B's message and the house news; the news row comes first
		idleUntil(() -> act.items.size() == 2);
		// The news row comes first, with type 6. B's row is unsent from A's side (state -1) and
		// counts one unread message.
		Map<String, Object> news = act.items.get(0), row = act.items.get(1);
		assertEquals(6, news.get("type"));
		assertEquals("乙", row.get("name"));
		assertEquals(-1, row.get("state"));
		assertEquals(1, row.get("unreadCount"));

		// Tapping B's row opens the chat and also sends msg_readed.php, which the next wait checks
		// through a type-3 entry in B's inbox.
		shadowOf(act.listView).performItemClick(1);
		Intent chat = nextStarted();
		assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(b[0], chat.getIntExtra("anotherUid", 0));
		// msg_readed.php: B gets the read receipt
		idleUntil(() -> lastTo(inboxOfB(), 3) != null);

		act.findViewById(R.id.feeback_btn).performClick();
		// The feedback button opens a chat with uid 1000.
		assertEquals(1000, nextStarted().getIntExtra("anotherUid", 0));
		// The avatar in B's row opens B's profile after a step that runs later, so the intent is
		// polled for until it appears.
		act.listView.getAdapter().getView(1, null, act.listView).findViewById(R.id.icon).performClick();
		Intent[] user = new Intent[1];
		idleUntil(() -> (user[0] = nextStarted()) != null);
		assertEquals(b[0], user[0].getIntExtra("uid", 0));

		// Long press on B's row, then pick(0) deletes the conversation, leaving only the news row.
		act.onItemLongClick(act.listView, null, 1, 1);
		pick(0); // 删除并从消息列表中移除
		assertEquals(1, act.items.size());
		// the service's next polls (an empty reply, then one from seqid -1) bring nothing back
		String seqKey = AppUtil.maxSeqIdKey + a[0], timeKey = AppUtil.lastInquireTimeKey + a[0];
		// poll always returns true after moving the looper 500 ms. The first wait ends once the
		// service has stored seqid -1. The second waits for a newer poll time, so at least one
		// more poll has run before loadMessages reads the stored rows again.
		idleUntil(() -> poll() && AppUtil.getIntPref(app, seqKey, 0) == -1);
		long emptyAt = AppUtil.getLongPref(app, timeKey, 0);
		idleUntil(() -> poll() && AppUtil.getLongPref(app, timeKey, 0) > emptyAt);
		act.loadMessages();
		assertEquals(1, act.items.size());
	}

	/** Lets the service's polling run on (it asks every 3 s). */
	private static boolean poll() {
		// 500 ms of looper time per check lets several of the service's 3 s polls run within
		// idleUntil's 20 s limit.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return true;
	}

	@Test
	public void chattingHistorySendReceiveAndDraft() {
		loggedIn();
		// 25 messages are sent to A, one more than the first page of 20 can show.
		for (int i = 0; i < 25; i++)
			post("msg_send.php", "lgid", b[1], "uid", a[0], "rid", i + 1, "content", "旧消息" + i);
		ActivityController<ChattingActivity> c = Robolectric.buildActivity(ChattingActivity.class,
				new Intent().putExtra("anotherUid", b[0]).putExtra("anotherName", "乙"));
		// the service stores the 25 messages first, as when they arrived earlier
		idleUntil(() -> elvetec.Zhenfang.cache.MsgDatabase.queryMsgsBefore(app, a[0], b[0], 0, 30) != null
				&& elvetec.Zhenfang.cache.MsgDatabase.queryMsgsBefore(app, a[0], b[0], 0, 30).size() == 25);
		// The activity is built only after all 25 messages are stored, because it reads its first
		// page from the database when it starts.
		ChattingActivity act = c.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The first page holds 20 messages; the load-more header brings the remaining 5. The
		// oldest text comes back through getSoundLength.
		assertEquals(20, act.messages.size());
		act.loadMoreHeader.findViewById(R.id.loadmore_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(25, act.messages.size());
		assertEquals("旧消息0", act.messages.get(0).getSoundLength());

		// a face from the panel, then text
		act.findViewById(R.id.chat_add1).performClick();
		act.findViewById(R.id.show_face).performClick();
		// Face 0 is inserted into the edit box as the text that reaches B ahead of 你好.
		shadowOf(act.faceGridView).performItemClick(0);
		act.messageEdit.append("你好");
		act.findViewById(R.id.sendbtn).performClick();
		// Index 25 follows the 25 history messages.
		ChatMessage sent = act.messages.get(25);
		idleUntil(() -> sent.getStatus() == 1);
		assertEquals("[微笑]你好", lastTo(inboxOfB(), 0).get("content").getAsString());
		// B reads it: the service gets the receipt and the message shows as read
		post("msg_readed.php", "lgid", b[1], "uid", a[0]);
		idleUntil(() -> sent.getStatus() == 3);

		// B writes while the chat is open
		post("msg_send.php", "lgid", b[1], "uid", a[0], "rid", 99, "content", "新消息");
		// 27 = 25 history messages + the one sent + B's new one; isLeft marks the incoming
		// message.
		idleUntil(() -> act.messages.size() == 27);
		assertEquals("新消息", act.messages.get(26).getSoundLength());
		assertTrue(act.messages.get(26).isLeft());

		act.messageEdit.setText("草稿");
		// Destroying the chat stores the draft text, and the rebuilt activity shows it again.
		c.pause().stop().destroy();
		c = Robolectric.buildActivity(ChattingActivity.class,
				new Intent().putExtra("anotherUid", b[0]).putExtra("anotherName", "乙"));
		ChattingActivity again = c.setup().get();
		assertEquals("草稿", again.messageEdit.getText().toString());

		// a chat with 丙 opens and closes this one: the draft stays with 乙
		int[] third = account("丙");
		// The text is changed after the rebuild, so the assertion below proves that the later
		// destroy stored it again.
		again.messageEdit.setText("给乙");
		ChattingActivity other = Robolectric.buildActivity(ChattingActivity.class,
				new Intent().putExtra("anotherUid", third[0]).putExtra("anotherName", "丙")).setup().get();
		c.pause().stop().destroy();
		// Destroying the chat with 乙 after the chat with 丙 opened leaves getActivity pointing at
		// the chat with 丙, and the draft is stored under msgedit plus B's uid.
		assertEquals(other, ChattingActivity.getActivity());
		assertEquals("给乙", AppUtil.getStringPref(app, "msgedit" + b[0]));
	}

	/** The device's media store, which the platform asks to scan a file handed to the camera. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(Uri u) {
			return null;
		}

		@Override
		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void pictureFromCameraCroppedSentViewedCopiedAndPasted() throws Exception {
		loggedIn();
		// The provider is registered under the media store's authority before the camera button is
		// used.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		ChattingActivity act = chat();
		act.findViewById(R.id.show_camera).performClick();
		Intent camera = nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The test writes a 200 x 150 PNG at the app's requested output path, standing in for the
		// camera's file.
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		png(new File(photo.getPath()), 200, 150); // the camera's part
		// RESULT_OK makes the chat start ClipActivity on the photo. After save, result 1004 hands
		// the cropped file back and it is sent.
		shadowOf(act).receiveResult(camera, Activity.RESULT_OK, null);
		Intent clip = nextStarted();
		assertEquals(ClipActivity.class.getName(), clip.getComponent().getClassName());
		Robolectric.buildActivity(ClipActivity.class, clip).setup().get().findViewById(R.id.save).performClick();
		shadowOf(act).receiveResult(clip, 1004, null);
		ChatMessage sent = act.messages.get(act.messages.size() - 1);
		idleUntil(() -> sent.getStatus() == 1);
		assertEquals(photo.getPath(), sent.getFilePath());
		// The server stores the upload and gives B an http URL as attch.
		assertTrue(lastTo(inboxOfB(), 0).get("attch").getAsString().startsWith("http://"));

		row(act, sent).findViewById(R.id.tv_source).performClick();
		Intent viewer = nextStarted();
		assertEquals("elvetec.Zhenfang.ImageViewerActivity", viewer.getComponent().getClassName());
		assertEquals(photo.getPath(), viewer.getStringArrayListExtra("image_path").get(0));

		// copy: the picture's tag; pasted back, it is offered and sent again
		row(act, sent).findViewById(R.id.tv_source).performLongClick();
		// Row 1 of the picture's menu copies it as an IMG_START-+-path-+-IMG_END tag.
		pick(1);
		ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		String tag = cm.getText().toString();
		assertEquals("IMG_START-+-" + photo.getPath() + "-+-IMG_END", tag);
		act.messageEdit.setText(tag);
		// Pasting the tag leaves the edit box empty and raises confirmDialog2. Its sure button
		// sends the same file again as a new message.
		assertEquals("", act.messageEdit.getText().toString());
		act.confirmDialog2.findViewById(R.id.sure_btn).performClick();
		ChatMessage again = act.messages.get(act.messages.size() - 1);
		// again != sent makes sure the wait is on a new message, not on the one sent before.
		idleUntil(() -> again != sent && again.getStatus() == 1);
		assertEquals(photo.getPath(), again.getFilePath());

		// in a new chat, a pasted picture that is only on the server opens in the viewer, whose 发送
		// sends it
		String url = lastTo(inboxOfB(), 0).get("attch").getAsString();
		// The new chat receives the server URL rather than a local path, so confirming opens
		// ImageViewerActivity instead of sending.
		ChattingActivity fresh = chat();
		fresh.messageEdit.setText("IMG_START-+-" + url + "-+-IMG_END");
		fresh.confirmDialog2.findViewById(R.id.sure_btn).performClick();
		Intent shown = nextStarted();
		Activity viewerAct = Robolectric.buildActivity(ImageViewerActivity.class, shown).setup().get();
		idleUntil(() -> {
			// 发送 is clicked on each pass until the viewer finishes, so the test does not depend on
			// when a click first takes effect.
			viewerAct.findViewById(R.id.send_copy_img).performClick();
			return viewerAct.isFinishing();
		});
		int before = inboxOfB().size();
		// The viewer's result code and intent are handed back to the chat, which sends the
		// picture; B's inbox grows by one.
		shadowOf(fresh).receiveResult(shown, shadowOf(viewerAct).getResultCode(), shadowOf(viewerAct).getResultIntent());
		idleUntil(() -> inboxOfB().size() == before + 1);
		assertTrue(lastTo(inboxOfB(), 0).get("attch").getAsString().startsWith("http://"));
	}

	@Test
	public void voiceRecordedSentPlayedOnEarpiece() throws Exception {
		loggedIn();
		// Each account first posts a relation to the other through user_relation_mgr.php with type
		// 0 and rtype 0.
		post("user_relation_mgr.php", "lgid", a[1], "uid", b[0], "type", 0, "rtype", 0);
		post("user_relation_mgr.php", "lgid", b[1], "uid", a[0], "type", 0, "rtype", 0);
		ChattingActivity act = chat();
		act.findViewById(R.id.go_voice).performClick();
		idleUntil(() -> act.voiceLayout.getVisibility() == View.VISIBLE);
		View talk = act.findViewById(R.id.anxia);
		// Touches go to the centre of the 按下 button, in its parent's coordinates.
		float x = (talk.getLeft() + talk.getRight()) / 2f, y = (talk.getTop() + talk.getBottom()) / 2f;

		int before = act.messages.size();
		// An immediate down and up is rejected with the 时间过短 toast.
		touch(talk, MotionEvent.ACTION_DOWN, x, y); // too short
		touch(talk, MotionEvent.ACTION_UP, x, y);
		assertEquals("时间过短", ShadowToast.getTextOfLatestToast());
		touch(talk, MotionEvent.ACTION_DOWN, x, y); // slid away
		// Moving to y = -300, above the button, switches the hint to undo, and lifting there sends
		// nothing.
		touch(talk, MotionEvent.ACTION_MOVE, x, -300);
		assertEquals(act.getString(R.string.show_is_recording_undo), act.recordingDoText.getText().toString());
		touch(talk, MotionEvent.ACTION_UP, x, -300);
		assertEquals(before, act.messages.size());

		touch(talk, MotionEvent.ACTION_DOWN, x, y);
		// The recording file gets an AMR header in place of a real recorder's output.
		Files.write(new File(act.audioPath).toPath(), "#!AMR\n".getBytes()); // the recorder's part
		// Sleeping 1100 ms makes the clip last over a second, so the length sent as content is at
		// least 1000 ms.
		Thread.sleep(1100);
		touch(talk, MotionEvent.ACTION_UP, x, y);
		ChatMessage voice = act.messages.get(before);
		idleUntil(() -> voice.getStatus() == 1);
		JsonObject m = lastTo(inboxOfB(), 0);
		assertTrue(m.get("attch").getAsString().endsWith(".amr"));
		assertTrue(Integer.parseInt(m.get("content").getAsString()) >= 1000);

		// the player knows the clip at its stored path only
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getFilePath()), new ShadowMediaPlayer.MediaInfo(1500, 0));
		// The player is given a 1500 ms clip at the stored path. Tapping the row plays it and sets
		// autoPlay.
		row(act, voice).findViewById(R.id.tv_source).performClick();
		idleUntil(() -> act.mediaPlayer != null && act.mediaPlayer.isPlaying());
		assertTrue(voice.autoPlay);
		// A proximity value of 0 reads as near, which switches playback to the earpiece: in-call
		// mode with the speaker off.
		SensorEvent near = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY))
				.setValues(new float[] { 0 }).build();
		act.sensorListener.onSensorChanged(near);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
		assertTrue(!audio.isSpeakerphoneOn());
		// Once the 1500 ms clip ends, the player is released and autoPlay is cleared.
		idleUntil(() -> act.mediaPlayer == null);
		assertTrue(!voice.autoPlay);
	}

	@Test
	public void messageMenuCopyCallRetryDelete() {
		loggedIn();
		ChattingActivity act = chat();
		ChatMessage m = send(act, "电话13800138000", 1);
		row(act, m).findViewById(R.id.tv_chatcontent).performLongClick();
		// The text menu's rows are: 0 delete, 1 copy, 2 resend, 3 dial the number found in the
		// text.
		pick(1); // 复制消息
		ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("电话13800138000", cm.getText().toString());
		row(act, m).findViewById(R.id.tv_chatcontent).performLongClick();
		pick(3); // 拨号至
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800138000", call.getDataString());

		// B blocks A: the message fails, and once unblocked a retry gets it through
		post("user_relation_mgr.php", "lgid", b[1], "uid", a[0], "type", 0, "rtype", 1);
		// While B blocks A, this send ends in status 2. After the unblock below, resend moves the
		// same message to status 1.
		ChatMessage failed = send(act, "再发一次", 2);
		post("user_relation_mgr.php", "lgid", b[1], "uid", a[0], "type", 1, "rtype", 1);
		row(act, failed).findViewById(R.id.tv_chatcontent).performLongClick();
		pick(2); // 重发消息
		idleUntil(() -> failed.getStatus() == 1);
		assertEquals("再发一次", lastTo(inboxOfB(), 0).get("content").getAsString());

		// The reopened chat reads the stored messages. Deleting the first one leaves one message
		// in the list and one in the database.
		ChattingActivity again = chat(); // the stored messages, with their seqids
		row(again, again.messages.get(0)).findViewById(R.id.tv_chatcontent).performLongClick();
		pick(0); // 删除消息
		assertEquals(1, again.messages.size());
		assertEquals(1, elvetec.Zhenfang.cache.MsgDatabase.queryMsgsBefore(app, a[0], b[0], 0, 50).size());
	}

	@Test
	public void cropMovedRotatedBrightenedSavedOrDiscarded() throws Exception {
		// The crop test needs no login; the 200 x 100 file is both the input and the output.
		File f = png(new File(app.getCacheDir(), "crop.png"), 200, 100);
		ClipActivity crop = Robolectric.buildActivity(ClipActivity.class, new Intent().putExtra("path", f.getPath())
				.putExtra("limit", false)).setup().get();
		CropView v = crop.clipView;
		// Rotating right turns the picture into 100 x 200.
		crop.findViewById(R.id.rotation_right).performClick();
		((SeekBar) crop.findViewById(R.id.Brightnessseekbar)).setProgress(200);
		// Drawing once into an offscreen bitmap runs onDraw, which sets the crop box corners
		// checked below.
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
		// the box covers the turned picture (100 x 200); its corner is dragged 20 px in
		assertEquals(100, v.bottomRight.x - v.topLeft.x);
		// The box starts as 100 x 200.
		assertEquals(200, v.bottomRight.y - v.topLeft.y);
		int x = v.topLeft.x, y = v.topLeft.y;
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_MOVE, x + 20, y + 20);
		touch(v, MotionEvent.ACTION_UP, x + 20, y + 20);
		// Dragging the top-left corner 20 px in each direction moves it by exactly 20.
		assertEquals(x + 20, v.topLeft.x);
		crop.findViewById(R.id.save).performClick();
		assertEquals(1004, shadowOf(crop).getResultCode());
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), o);
		assertEquals("image/jpeg", o.outMimeType);
		assertEquals(79, o.outWidth);
		// The result is written as JPEG over the same path. It measures 79 x 179 where the dragged
		// box is 80 x 180.
		assertEquals(179, o.outHeight);

		ClipActivity back = Robolectric.buildActivity(ClipActivity.class, new Intent().putExtra("path", f.getPath())).setup().get();
		// Back in a second crop screen on the same file deletes the file.
		back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(!f.exists());

		// a box that can't be cut from the picture saved at full size deletes it, as back does, and says so
		File big = png(new File(app.getCacheDir(), "big.png"), 2400, 1600);
		// A 2400 x 1600 picture is cropped with its default box. The save fails, deletes the file
		// and shows the doing_finish_error toast.
		CropView failed = Robolectric.buildActivity(ClipActivity.class, new Intent().putExtra("path", big.getPath())).setup().get().clipView;
		failed.draw(new Canvas(Bitmap.createBitmap(failed.getWidth(), failed.getHeight(), Bitmap.Config.ARGB_8888)));
		failed.saveCrop();
		assertTrue(!big.exists());
		assertEquals(app.getString(R.string.doing_finish_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void houseNewsOpenedVisitRecordedAndDeleted() {
		loggedIn();
		// the service receives the news message of the new session and stores its items
		idleUntil(() -> elvetec.Zhenfang.cache.NewsCache.queryNews(app, 0) != null
				&& elvetec.Zhenfang.cache.NewsCache.queryNews(app, 0).size() == 3);
		// The screen adds a time row ahead of the three stored items, so 4 rows are expected.
		HouseNewsActivity act = Robolectric.buildActivity(HouseNewsActivity.class).setup().get();
		idleUntil(() -> act.newsItems.size() == 4); // a time row, then the three items
		// first skips the time row when present and points at the first news item.
		int first = act.newsItems.get(0).containsKey("time") ? 1 : 0;
		Object nid = act.newsItems.get(first).get("nid");
		// Opening an item starts WebViewActivity on house_news.php for its nid and records a
		// visit, which his_list shows as one entry.
		act.onItemClick(null, null, first, first);
		Intent web = nextStarted();
		assertEquals("elvetec.Zhenfang.WebViewActivity", web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").contains("wap/house_news.php?nid=" + nid));
		idleUntil(() -> post("user_plus.php", "lgid", a[1], "act", "his_list").getAsJsonArray("list").size() == 1);

		// Deleting one item removes it from the screen and also removes every stored item of its
		// news message, so queryNews returns none.
		act.onItemLongClick(null, null, first, first);
		pick(0); // 删除
		assertEquals(3, act.newsItems.size());
		// the stored items go by their message
		assertEquals(0, elvetec.Zhenfang.cache.NewsCache.queryNews(app, 0).size());
	}

	@Test
	public void recommendedHomesListedAndOpened() {
		loggedIn();
		// B adds a listing, so B has a home to recommend. The uids extra is a JSON array holding
		// B's uid.
		post("user_info_update.php", "lgid", b[1], "act", "addEstate", "cid", "139", "did", "1391", "aid", "13912",
				"gid", "12", "unitid", "2", "price", "200", "area", "80");
		HouseRecommendActivity act = Robolectric.buildActivity(HouseRecommendActivity.class,
				new Intent().putExtra("uids", "[" + b[0] + "]")).setup().get();
		idleUntil(() -> act.items.size() == 1);
		// Tapping row 0 opens UserInfoActivity2 for B.
		act.onItemClick(null, null, 0, 0);
		Intent user = nextStarted();
		assertEquals("elvetec.Zhenfang.UserInfo.UserInfoActivity2", user.getComponent().getClassName());
		assertEquals(b[0], user.getIntExtra("uid", 0));
		// the row's button opens the same profile
		View button = new View(act);
		// The row's button finds its row through the position stored under R.id.vhk_position.
		button.setTag(R.id.vhk_position, 0);
		act.itemClickListener.onClick(button);
		Intent byButton = nextStarted();
		assertEquals(b[0], byButton.getIntExtra("uid", 0));
		assertEquals("乙", byButton.getStringExtra("uname"));
	}

	@Test
	public void favouritesHistoryAndVisitors() {
		loggedIn();
		// A adds favourite 501 with type 3. Both A and B record a visit to each other with
		// visit_me, type 1.
		post("user_plus.php", "lgid", a[1], "act", "fav_add", "type", 3, "tskId", 501);
		post("user_plus.php", "lgid", a[1], "act", "visit_me", "type", 1, "tskId", b[0]);
		post("user_plus.php", "lgid", b[1], "act", "visit_me", "type", 1, "tskId", a[0]);

		My_Favorites_Activity fav = Robolectric.buildActivity(My_Favorites_Activity.class).setup().get();
		idleUntil(() -> fav.adapter != null && fav.adapter.getCount() == 1);
		// List position 1 opens the adapter's only row; for favourites, a web page with nid=501.
		shadowOf(fav.listView).performItemClick(1);
		assertTrue(nextStarted().getStringExtra("url").contains("nid=501"));
		fav.listView.getOnItemLongClickListener().onItemLongClick(fav.listView, null, 1, 1);
		// Confirming the delete dialog removes the favourite on the screen and on the server.
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
		idleUntil(() -> fav.adapter.getCount() == 0);
		assertEquals(0, post("user_plus.php", "lgid", a[1], "act", "fav_list").getAsJsonArray("list").size());

		Transaction_History_Activity his = Robolectric.buildActivity(Transaction_History_Activity.class).setup().get();
		idleUntil(() -> his.adapter != null && his.adapter.getCount() == 1);
		// A's history holds the visit to B, so its row opens B's profile.
		shadowOf(his.listView).performItemClick(1);
		assertEquals(b[0], nextStarted().getIntExtra("uid", 0));

		Who_Visited_Me_Activity who = Robolectric.buildActivity(Who_Visited_Me_Activity.class).setup().get();
		idleUntil(() -> who.adapter != null && who.adapter.getCount() == 1);
		// The visitors list holds B's visit to A.
		shadowOf(who.listView).performItemClick(1);
		assertEquals(b[0], nextStarted().getIntExtra("uid", 0));
		int[] c = account("丙 "); // one letter and a space: its initial shows
		post("user_plus.php", "lgid", c[1], "act", "visit_me", "type", 1, "tskId", a[0]);
		Who_Visited_Me_Activity who2 = Robolectric.buildActivity(Who_Visited_Me_Activity.class).setup().get();
		idleUntil(() -> who2.adapter != null && who2.adapter.getCount() == 2);
		// Row 0 of the second visitors screen shows 丙's initial.
		View row = who2.adapter.getView(0, null, who2.listView);
		assertEquals("丙", ((TextView) row.findViewById(R.id.iconcontacts_text)).getText().toString());
		// The delete runs on the first visitors screen, which still lists only B.
		who.listView.getOnItemLongClickListener().onItemLongClick(who.listView, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
		idleUntil(() -> who.adapter.getCount() == 0);
	}
}
