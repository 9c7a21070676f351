/*
 * Caps the description at 240 characters, shows how many remain in the counter view, and copies
 * the text into the activity's pending info after each edit.
 */
package elvetec.Zhenfang.UserInfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class DescriptionWatcher implements TextWatcher {
	private final TextView counterView;

	final MyInfoActivity activity;
	DescriptionWatcher(MyInfoActivity activity, TextView counterView) {
		this.activity = activity;
		this.counterView = counterView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 选中区域的起止位置
		int editStart = activity.descEdit.getSelectionStart();
		int editEnd = activity.descEdit.getSelectionEnd();
		String text = s.toString();
		try {
			// Over the limit, the character just before the cursor is deleted, or everything from
			// 0 to the selection end when the cursor is at 0. Changing the Editable here calls the
			// watcher again, so passes repeat until the text fits. For example, 241 characters
			// with the cursor at 241 deletes index 240.
			if (text.length() > 240) {
				if (editStart > 0) {
					editStart--;
					s.delete(editStart, editEnd);
				} else {
					s.delete(0, editEnd);
				}
			}

			// text holds the length from before any deletion above, so an over-limit edit reports
			// 0 remaining instead of a negative count.
			if ((240-text.length()) < 0 ) { //如果输入的字数大于总字数
				counterView.setText("还剩 0 个字");         //设置显示的字符串长度
			} else {
				if (activity.descEdit.getText()!=null) {
					counterView.setText("还剩 " + (240-text.length()) + " 个字");       //设置显示的字符串长度
				} else {
					counterView.setText("还剩 " + 240 + " 个字");       //设置显示的字符串长度
				}
			}

			// 更新缓存的数据
			if (activity.pendingInfo != null)
				activity.pendingInfo.desc = s.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
