/*
 * Dialog for picking a start and an end time of day on two 24-hour pickers, with confirm, clear
 * and cancel buttons. Initial times are passed as "HH:mm" strings and applied in onCreate, since
 * the pickers exist only after the dialog is created. Confirm and clear run the same confirm
 * callback and differ only in the isCleared flag. That flag makes getStartTime and getEndTime
 * return null after clear, and zero-padded "HH:mm" strings after confirm. Cancel runs only the
 * cancel callback.
 */
package elvetec.Zhenfang.UI;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import elvetec.Zhenfang.R;

import java.util.Calendar;

public class TwoButtonDialog extends Dialog
{
	private String title;
	private String hint;
	private String startTime;
	private String endTime;
	View.OnClickListener confirmListener;
	View.OnClickListener cancelListener;
	private Button sureButton;
	private Button cancelButton;
	/**
	 * Set by the clear and confirm listeners just before the confirm callback runs; false until
	 * then.
	 */
	boolean isCleared;
	private TimePicker startTimePicker;
	private TimePicker endTimePicker;
	
	public TwoButtonDialog(Context context, String title, String hint, String startTime, String endTime, View.OnClickListener confirmListener)
	{
		super(context, R.style.MyDialog);
		this.title = title;
		this.hint = hint;
		this.confirmListener = confirmListener;
		this.startTime = startTime;
		this.endTime = endTime;
	}
	
	/**
	 * Hour 7 and minute 5 are formatted as 07:05.
	 */
	@SuppressLint("DefaultLocale") 
	public String getStartTime()
	{
		String time = null;
		if (isCleared)
		{
			return null;
		}
		int hour = startTimePicker.getCurrentHour();
		int minute = startTimePicker.getCurrentMinute();
		time = String.format("%02d:%02d", hour, minute);
		
		return time;
	}
	
	/**
	 * Null, or any string that does not split into exactly two parts on ':', falls back to the
	 * current hour and minute 0; a part that is not a number makes Integer.valueOf throw
	 * NumberFormatException. "9:30" sets 9 and 30. The picker exists only after onCreate.
	 */
	public void setStartTime(String start)
	{
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int to = 0;
		
		if (start != null)
		{
			String time[] = start.split(":");
			if (time != null && time.length == 2)
			{
				hour = Integer.valueOf(time[0]);
				to = Integer.valueOf(time[1]);
			}
		}
		startTimePicker.setCurrentHour(hour);
		startTimePicker.setCurrentMinute(to);
	}
	
	@SuppressLint("DefaultLocale") 
	public String getEndTime()
	{
		String time = null;
		if (isCleared)
		{
			return null;
		}
		int hour = endTimePicker.getCurrentHour();
		int minute = endTimePicker.getCurrentMinute();
		time = String.format("%02d:%02d", hour, minute);
		
		return time;
	}
	
	/**
	 * Parses and falls back the same way as setStartTime, but for the end picker.
	 */
	public void setEndTime(String end)
	{
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int to = 0;
		
		if (end != null)
		{
			String time[] = end.split(":");
			if (time != null && time.length == 2)
			{
				hour = Integer.valueOf(time[0]);
				to = Integer.valueOf(time[1]);
			}
		}
		endTimePicker.setCurrentHour(hour);
		endTimePicker.setCurrentMinute(to);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_timediff);
		sureButton = (Button)findViewById(R.id.sure_btn);
		sureButton.setOnClickListener(new TimeDiffSureListener(this));
		cancelButton = (Button)findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new TimeDiffCancelListener(this));
		((Button)findViewById(R.id.clear_btn)).setOnClickListener(new TimeDiffClearListener(this));
		((TextView)findViewById(R.id.dialog_title)).setText(title);
		((TextView)findViewById(R.id.dialog_hint)).setText(hint);
		startTimePicker = (TimePicker)findViewById(R.id.timePicker1);
		endTimePicker = (TimePicker)findViewById(R.id.timePicker2);
		startTimePicker.setIs24HourView(true);
		endTimePicker.setIs24HourView(true);
		// Applies the times from the constructor now that the pickers exist.
		setStartTime(startTime);
		setEndTime(endTime);
	}
}
