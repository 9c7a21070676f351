/*
 * Dialog with a title, a unit label, two text fields that share one input type, and confirm and
 * cancel buttons. The constructor only stores values, and onCreate inflates the layout and finds
 * the fields, so the text getters return null and the setters do nothing until the dialog has been
 * created. Both buttons go to listeners that run the stored confirm or cancel callback and then
 * dismiss the dialog.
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

public class ChoiceDialog extends Dialog
{
	private String title;
	private String unit;
	View.OnClickListener confirmListener;
	/**
	 * Read by the cancel button's listener; no constructor parameter sets it, so it is null unless
	 * assigned from within the package.
	 */
	View.OnClickListener cancelListener;
	private Button sureButton;
	private Button cancelButton;
    private EditText secondEditText;
	private EditText firstEditText;
	/**
	 * Applied to both fields in onCreate through setInputType.
	 */
	private int inputType;
	
	public ChoiceDialog(Context context, String title, String unit, int inputType, View.OnClickListener confirmListener)
	{
		super(context, R.style.MyDialog);
		this.title = title;
		this.unit = unit;
		this.confirmListener = confirmListener;
		this.inputType = inputType;
	}
	
	public String getFirstText()
	{
		return firstEditText != null ? firstEditText.getText().toString() : null;
	}
	
	/**
	 * Replaces any filters already on the fields with a single length limit; call it only after
	 * onCreate, because the fields are looked up there.
	 */
	public void setMaxLength(int length)
	{
		if (firstEditText != null) 
		{
			secondEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
		}
		firstEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
	}
	public void setSecondText(String data)
	{
		if (secondEditText != null) 
		{
			secondEditText.setText(data);
		}
	}
	public String getSecondText()
	{
		return secondEditText != null ? secondEditText.getText().toString() : null;
	}
	
	public void setFirstText(String data)
	{
		if (firstEditText != null) 
		{
			firstEditText.setText(data);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_input_twoeditext);
		sureButton = (Button)findViewById(R.id.sure_btn);
		sureButton.setOnClickListener(new TwoInputSureListener(this));
		cancelButton = (Button)findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new TwoInputCancelListener(this));
		((TextView)findViewById(R.id.dialog_title)).setText(title);
		((TextView)findViewById(R.id.dialog_unit)).setText(unit);
		secondEditText = (EditText)findViewById(R.id.two_dialog_edit);
		secondEditText.setInputType(inputType);
		firstEditText = (EditText)findViewById(R.id.dialog_edit);
		firstEditText.setInputType(inputType);
	}
}
