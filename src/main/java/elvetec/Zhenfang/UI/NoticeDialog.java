package elvetec.Zhenfang.UI;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog MainActivity opens for the centre tab.
 */
public class NoticeDialog extends Dialog
{
	public NoticeDialog(Context context)
	{
		super(context);
	}
}
