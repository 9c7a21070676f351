package elvetec.Zhenfang.UI;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import elvetec.Zhenfang.R;

/**
 * The dialog MainActivity opens for the centre tab: a notice with a title and one line of text.
 */
public class NoticeDialog extends Dialog
{
	public NoticeDialog(Context context)
	{
		super(context, R.style.MyDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_notice);
	}
}
