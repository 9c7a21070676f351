/*
 * Shows a confirm and cancel dialog whose content area is a RelativeLayout that callers fill
 * through getContentLayout. onCreate sets the layout and wires the buttons to
 * TwoButtonSureListener and TwoButtonCancelListener. Each of these calls the matching listener if
 * set, then dismisses the dialog.
 */
package elvetec.Zhenfang.UI;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import elvetec.Zhenfang.R;

/**
 * 两按钮对话框（确定/取消）
 */
public class TwoButtonDialog2 extends Dialog {
	View.OnClickListener sureListener, cancelListener;
	private Button sureButton;
	private Button cancelButton;

	public TwoButtonDialog2(final Activity context,
			View.OnClickListener sureListener,
			View.OnClickListener cancelListener) {

		super(context, R.style.MyDialog);

		this.sureListener = sureListener;
		this.cancelListener = cancelListener;
	}

	/**
	 * 返回内容区域布局
	 * 
	 * @return 内容布局
	 */
	public RelativeLayout getContentLayout() {
		// The content view exists only after onCreate has set the layout, so callers should fill
		// it once the dialog has been shown.
		return (RelativeLayout) this.findViewById(R.id.content);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dialog_content_two_button);
		// Touching outside cancels the dialog without calling cancelListener.
		this.setCanceledOnTouchOutside(true);

		sureButton = (Button) this.findViewById(R.id.sure_btn);
		sureButton.setOnClickListener(new TwoButtonSureListener(this));

		cancelButton = (Button) this.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new TwoButtonCancelListener(this));
	}
}
