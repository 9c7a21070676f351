/*
 * Shows a message dialog whose layout and buttons depend on mode. The constructors set mode to 0
 * for a message with no buttons, 1 for a single confirm button, or 2 for confirm and cancel with
 * optional custom labels. onCreate switches on mode to choose the layout and attach the package's
 * button listeners; mode 3 gives a three-button layout and mode 9 a dial-confirm one. Each
 * listener calls sureListener, cancelListener or middleListener when it is set, then dismisses the
 * dialog. In every mode the message goes into the dialog_content view last, so each layout must
 * contain that view.
 */
package elvetec.Zhenfang.UI;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import elvetec.Zhenfang.R;

/**
 * 1/2/3按钮对话框，用来显示消息
 * 
 */
public class MultiButtonDialog extends Dialog {
	/**
	 * 对话框类型，0为普通消息框
	 */
	private int mode = 0;
	/**
	 * 按钮点击事件
	 */
	View.OnClickListener sureListener, cancelListener, middleListener;
	/**
	 * 信息文本
	 */
	private String message;
	/**
	 * 确定按钮
	 */
	private Button sureButton;
	/**
	 * 取消按钮
	 */
	private Button cancelButton;
	/**
	 * 三按钮时的中间按钮
	 */
	private Button secondButton;
	/**
	 * Custom labels for the first and second buttons, set only by the six-argument constructor; a
	 * null or empty label keeps the layout's own text.
	 */
	private String sureText, cancelText;

    /**
     * 创建对话框
     *
     * @param context        父窗口
     * @param messageRes 信息文本
     */
    public MultiButtonDialog(final Context context, int messageRes) {

		super(context, R.style.MyDialog);

		// If any step here yields null, message stays null and the content view shows empty text;
		// an unknown resource id makes getText throw Resources.NotFoundException.
		if (getContext() != null && getContext().getResources() != null
				&& getContext().getResources().getText(messageRes) != null) {
			this.message = getContext().getResources().getText(messageRes).toString();
		}
		// Mode 0 selects the layout with no buttons of its own.
		mode = 0;
	}

    /**
     * 创建对话框
     *
     * @param context        父窗口
     * @param messageRes 信息文本
     * @param sureListener   确定按钮点击事件
     */
    public MultiButtonDialog(final Context context, int messageRes,
                             View.OnClickListener sureListener) {

		super(context, R.style.MyDialog);

		if (getContext() != null && getContext().getResources() != null
				&& getContext().getResources().getText(messageRes) != null) {
			this.message = getContext().getResources().getText(messageRes).toString();
		}

		this.sureListener = sureListener;
		// One confirm button, whose click reaches sureListener through SingleButtonListener.
		mode = 1;
	}

    /**
     * 创建对话框
     *
     * @param context       父窗口
     * @param message       信息文本
     * @param sureListener  确定按钮点击事件
     */
    public MultiButtonDialog(final Context context, String message,
                             View.OnClickListener sureListener) {

		super(context, R.style.MyDialog);

		this.message = message;
		this.sureListener = sureListener;
		mode = 1;
	}

    /**
     * 创建对话框
     *
     * @param context        父窗口
     * @param message        信息文本
     * @param sureListener   确定按钮点击事件
     * @param cancelListener 取消按钮点击事件
     */
    public MultiButtonDialog(final Context context, String message,
                             View.OnClickListener sureListener,
                             View.OnClickListener cancelListener) {

		super(context, R.style.MyDialog);

		this.message = message;
		this.sureListener = sureListener;
		this.cancelListener = cancelListener;
		// Two buttons that keep the labels from the layout.
		mode = 2;
	}

    /**
     * 创建对话框
     *
     * @param context       父窗口
     * @param message       信息文本
     * @param sureText      第一个按钮的文本
     * @param cancelText    第二个按钮的文本
     * @param sureListener  第一个按钮点击事件
     * @param cancelListener 第二个按钮点击事件
     */
    public MultiButtonDialog(final Context context, String message,
                             String sureText, String cancelText,
                             View.OnClickListener sureListener,
                             View.OnClickListener cancelListener) {

		super(context, R.style.MyDialog);

		this.message = message;
		this.sureListener = sureListener;
		this.cancelListener = cancelListener;
		this.sureText = sureText;
		this.cancelText = cancelText;
		// Two buttons; sureText and cancelText replace the labels when they are not empty.
		mode = 2;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each case sets its layout before its findViewById lookups. The message lookup after the
        // switch also needs a layout, so mode must match one of the cases.
        switch (mode) {
            case 0:
                this.setContentView(R.layout.dialog_normal);
                break;
            case 1:
                this.setContentView(R.layout.dialog_one_button);
                sureButton = (Button) this.findViewById(R.id.sure_btn);
                sureButton.setOnClickListener(new SingleButtonListener(this));
                break;
            case 2:
                // This branch sets the layout on the window directly and also applies the
                // dialogWindowAnim window animations.
                Window window = getWindow();
                window.setContentView(R.layout.dialog_two_button);
                window.setWindowAnimations(R.style.dialogWindowAnim);

                // 确定按钮
                sureButton = (Button) this.findViewById(R.id.sure_btn);
                // A null or empty label keeps the button text from the layout.
                if (sureText != null && !sureText.equals("")) {
                    sureButton.setText(sureText);
                }
                sureButton.setOnClickListener(new MessageSureListener(this));

                // 取消按钮
                cancelButton = (Button) this.findViewById(R.id.cancel_btn);
                if (cancelText != null && !cancelText.equals("")) {
                    cancelButton.setText(cancelText);
                }
                cancelButton.setOnClickListener(new MessageCancelListener(this));
                break;
            // Three buttons: the first calls sureListener, the second middleListener and the third
            // cancelListener, and each then dismisses the dialog.
            case 3:
                this.setContentView(R.layout.dialog_three_button);

                // 按钮1
                sureButton = (Button) this.findViewById(R.id.one_btn);
                sureButton.setOnClickListener(new ThreeButtonOneListener(this));

                // 按钮2
                secondButton = (Button) this.findViewById(R.id.two_btn);
                secondButton.setOnClickListener(new ThreeButtonTwoListener(this));

                // 取消按钮
                cancelButton = (Button) this.findViewById(R.id.cancel_btn);
                cancelButton.setOnClickListener(new ThreeButtonCancelListener(this));
                break;
            // Dial-confirm layout: the label rules are the same as in mode 2, but clicks go
            // through DialSureListener and DialCancelListener.
            case 9:
                getWindow().setContentView(R.layout.dialog_dial_confirm);
                // 确定按钮
                sureButton = (Button) this.findViewById(R.id.sure_btn);
                if (sureText != null && !sureText.equals("")) {
                    sureButton.setText(sureText);
                }
                sureButton.setOnClickListener(new DialSureListener(this));

                // 取消按钮
                cancelButton = (Button) this.findViewById(R.id.cancel_btn);
                if (cancelText != null && !cancelText.equals("")) {
                    cancelButton.setText(cancelText);
                }
                cancelButton.setOnClickListener(new DialCancelListener(this));
                break;
            default:
                break;
        }

        // 信息
        TextView textView = (TextView) this.findViewById(R.id.dialog_content);
        // Placed after the switch so that it applies to every layout; a null message shows as
        // empty text.
        textView.setText(message);
    }
}
