/*
 * Handles taps in the smiley grid. The last cell acts as backspace by sending a delete key press
 * to the focused view; any other cell with a key inserts that key's text at the cursor, drawn as
 * its smiley image.
 */
package elvetec.Zhenfang.Chat;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

class FaceItemClickListener implements AdapterView.OnItemClickListener {

	private final ChattingActivity activity;
	
	FaceItemClickListener(ChattingActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (SmileyTable.getCount() - 1 == position) {
            activity.getCurrentFocus().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            String key = SmileyTable.getKeyAt(position);
            if (key != null) {
                Drawable drawable = activity.getResources().getDrawable(SmileyTable.getResIdAt(position));
                // ImageSpan draws using the drawable's bounds, so they are set to its intrinsic
                // size first; left at zero, the smiley would not show.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                SpannableString spannableString = new SpannableString(key);
                ImageSpan imageSpan = new ImageSpan(drawable);
                // The span covers the whole key, so the edit text still holds the key string while
                // showing the image in its place.
                spannableString.setSpan(imageSpan, 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.messageEdit.getText().insert(activity.messageEdit.getSelectionStart(), spannableString);
            }
        }
    }
}
