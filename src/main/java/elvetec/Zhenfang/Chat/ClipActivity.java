/*
 * Hosts a CropView for the image named by the "path" extra, with rotate buttons, brightness and
 * contrast seek bars, and a save button handled by ClipConfirmClickListener. The "limit" extra,
 * true by default, and the screen width are passed to CropView.loadImage. The "changesSend" extra
 * relabels the save button. Pressing back deletes the image file.
 */
package elvetec.Zhenfang.Chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;

import java.io.File;

public class ClipActivity extends Activity implements OnClickListener {
	CropView clipView;
	private boolean limited;
	private String imagePath;
	private String testImagePath = "/sdcard/testimg.jpg";
	private SeekBar spareSeekBar = null;
	private SeekBar brightnessSeekBar = null;
	private SeekBar contrastSeekBar = null;
	
	/**
	 * Start time of the last accepted rotation; a click within 500 ms of it is ignored. Example:
	 * rotations at 1000 ms and 1300 ms give a gap of 300, so the second is dropped.
	 */
	public long lastRotateTime = 0;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rotation_right: {
			if (clipView != null) {
				if (System.currentTimeMillis() - lastRotateTime > 500) {
					lastRotateTime = System.currentTimeMillis();
					clipView.rotate(90);
				}
			}
			break;
		}
		case R.id.rotation_left: {
			if (clipView != null) {
				if (System.currentTimeMillis() - lastRotateTime > 500) {
					lastRotateTime = System.currentTimeMillis();
					clipView.rotate(-90);
				}
			}
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clipdraw);
		LinearLayout frame = (LinearLayout) findViewById(R.id.draw_container);
		limited = getIntent().getBooleanExtra("limit", true);
		imagePath = getIntent().getStringExtra("path");
		// A missing path, or a path whose file does not exist (this case also shows a toast),
		// calls finish().
		if (AppUtils.isNotEmpty(imagePath)) {
			File f = new File(imagePath);
			if (!f.exists()) {
				AppUtils.showToastRes(this, R.string.not_exist);
				finish();
			}
		} else
			finish();

		clipView = new CropView(this);
		// Loads the image scaled against the screen width, with the limit flag from the intent.
		clipView.loadImage(imagePath, AppUtils.getScreenWidth(this), limited);

		frame.addView(clipView);

		View rotateRight = findViewById(R.id.rotation_right);
		View rotateLeft = findViewById(R.id.rotation_left);
		rotateRight.setOnClickListener(this);
		rotateLeft.setOnClickListener(this);
		
		brightnessSeekBar = (SeekBar)findViewById(R.id.Brightnessseekbar);
		contrastSeekBar = (SeekBar)findViewById(R.id.Contrastseekbar);
		
		// Both seek listeners receive this activity to act on its crop view.
		brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
		contrastSeekBar.setOnSeekBarChangeListener(new ContrastSeekListener(this));
		
		Button saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(new ClipConfirmClickListener(this));

		// Opened from a send flow, the save button reads "发送" (send) instead of its layout text.
		boolean fromSend = getIntent().getBooleanExtra("changesSend", false);
		if (fromSend)
			saveButton.setText("发送");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Backing out deletes the file at imagePath, so the file passed in is gone after a cancel.
		if (keyCode == KeyEvent.KEYCODE_BACK && AppUtils.isNotEmpty(imagePath)) {
			File file = new File(imagePath);
			if (file.exists())
				file.delete();
		}

		return super.onKeyDown(keyCode, event);
	}
}
