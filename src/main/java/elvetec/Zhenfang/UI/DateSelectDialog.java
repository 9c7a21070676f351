/*
 * Shows a date picker dialog and returns the picked date as text. onCreate wires its confirm,
 * cancel and clear buttons to DateSureListener, DateCancelListener and DateClearListener. Those
 * listeners set the shared cleared flag, call confirmListener or cancelListener, then dismiss, so
 * a confirm callback reads the result through getDate. The picker exists only after onCreate has
 * run, so calling setDate earlier, or calling getDate earlier while cleared is false, throws a
 * NullPointerException.
 */
package elvetec.Zhenfang.UI;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import elvetec.Zhenfang.R;

import java.util.Calendar;

/**
 * 选择日期对话框
 * 
 */
public class DateSelectDialog extends Dialog {
	/**
	 * Package-visible so the button listeners can call them; either may be null, which the
	 * listeners check.
	 */
	View.OnClickListener confirmListener, cancelListener;
	private String title, hint, defaultDate;
	private DatePicker datePicker;
	private Button sureButton, cancelButton;
	/**
	 * Set to true by the clear button and to false by the confirm button; getDate returns null
	 * while it is true.
	 */
	boolean cleared;

	public DateSelectDialog(final Context context, String title, String hint,
			String defaultDate, View.OnClickListener confirmListener) {

		super(context, R.style.MyDialog);

		this.title = title;
		this.hint = hint;
		this.confirmListener = confirmListener;
		this.defaultDate = defaultDate;
	}

	/**
	 * 返回日期
	 * 
	 * @return 日期
	 */
	@SuppressLint("DefaultLocale")
	public String getDate() {
		// DatePicker months are zero-based, so month + 1 gives the calendar month: month 0 prints
		// as 01, and a day of 5 is padded to 05.
		if (!cleared) {
			int year = datePicker.getYear();
			int month = datePicker.getMonth();
			int day = datePicker.getDayOfMonth();
			return String.format("%d-%02d-%02d", year, month + 1, day);
		}
		// Null tells the confirm listener that the user cleared the date.
		return null;
	}

	/**
	 * 设置日期
	 */
	public void setDate(String date) {
		
		// Starts from today, so a null or badly shaped string still leaves the picker on a valid
		// date.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);// 获取年
		int month = c.get(Calendar.MONTH);// 获取月份，0表示1月份
		int day = c.get(Calendar.DAY_OF_MONTH);// 获取当前天数
		
		if (date != null) {
			String[] strs = date.split("-");
			// Only exactly three dash-separated parts are parsed, the year-month-day shape that
			// getDate writes; any other shape keeps today. A part that is not a number makes
			// Integer.valueOf throw NumberFormatException.
			if (strs != null && strs.length == 3) {
				year = Integer.valueOf(strs[0]);
				// Turns the text month into the picker's zero-based month, so "03" becomes 2.
				month = Integer.valueOf(strs[1]) - 1;
				day = Integer.valueOf(strs[2]);
			}
		}

		// A null change listener means nothing is notified while the user scrolls; the value is
		// read only through getDate.
		datePicker.init(year, month, day, null);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_date);

        // 确定
        sureButton = (Button) this.findViewById(R.id.sure_btn);
        sureButton.setOnClickListener(new DateSureListener(this));

        // 取消
        cancelButton = (Button) this.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new DateCancelListener(this));

        // 清除
        Button clearButton = (Button) this.findViewById(R.id.clear_btn);
        clearButton.setOnClickListener(new DateClearListener(this));

        // Title
        TextView textView = (TextView) this.findViewById(R.id.dialog_title);
        textView.setText(title);

        // Hint
        textView = (TextView) this.findViewById(R.id.dialog_hint);
        // The picker lookup and the setDate(defaultDate) call that follow must stay in this order,
        // because setDate initialises the picker found just before it.
        textView.setText(hint);

        // 选择日期
        datePicker = (DatePicker) this.findViewById(R.id.datePicker);

        // 设置默认日期
        setDate(defaultDate);
    }
}
