/*
 * Shows a dialog with a title, a unit label and one text field whose input type comes from the
 * constructor. onCreate wires the confirm and cancel buttons to InputSureListener and
 * InputCancelListener, which call sureListener or cancelListener and then dismiss. getInputText,
 * setInputText and setMaxLength all work on the field, which exists only after onCreate. Before
 * that, the first returns null and the other two do nothing.
 */
package elvetec.Zhenfang.UI;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import elvetec.Zhenfang.R;

/**
 * 输入对话框
 * 
 */
public class InputDialog extends Dialog {
	/**
	 * sureListener holds the constructor's confirmListener; the button listeners read both fields,
	 * and either may be null.
	 */
	View.OnClickListener sureListener, cancelListener;
	private String title, unit;
	private EditText editText;
	private Button sureButton, cancelButton;
	/**
	 * An android.text.InputType value, applied to the field in onCreate.
	 */
	private int inputType;

	public InputDialog(final Context context, String title, String unit,
			int inputType, View.OnClickListener confirmListener) {

		super(context, R.style.MyDialog);

		this.title = title;
		this.unit = unit;
		this.sureListener = confirmListener;
		this.inputType = inputType;
	}

	/**
	 * 返回输入文本
	 * 
	 * @return 输入文本
	 */
	public String getInputText() {
		if (editText != null) {
			return editText.getText().toString();
		} else {
			return null;
		}
	}
	
	/**
	 * 设置最大可输入长度
	 */
	public void setMaxLength(int length) {
		if (editText != null) {
			// Replaces every filter on the field with this one length filter.
			editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
		}
	}

	/**
	 * 设置输入文本
	 */
	public void setInputText(String text) {
		if (editText != null) {
			editText.setText(text);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dialog_input);

		// 确定
		sureButton = (Button) this.findViewById(R.id.sure_btn);
		sureButton.setOnClickListener(new InputSureListener(this));

		// 取消
		cancelButton = (Button) this.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new InputCancelListener(this));

		// Title
		TextView textView = (TextView) this.findViewById(R.id.dialog_title);
		textView.setText(title);

		// 单位
		textView = (TextView) this.findViewById(R.id.dialog_unit);
		textView.setText(unit);

		// Input
		editText = (EditText) this.findViewById(R.id.dialog_edit);
		editText.setInputType(inputType);
	}
}
