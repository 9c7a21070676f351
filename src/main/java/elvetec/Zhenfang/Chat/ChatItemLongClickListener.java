/*
 * Opens the message menu when a chat row is long-pressed. The row's position comes from the view's
 * R.id.vhk_position tag and its ProgressBar from the R.id.view_container tag.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;
import android.widget.ProgressBar;

import elvetec.Zhenfang.R;

class ChatItemLongClickListener implements View.OnLongClickListener {

    final ChattingActivity activity;

    ChatItemLongClickListener(ChattingActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onLongClick(View v) {
        // Concatenating with "" turns the tag into a String, so an Integer tag of 3 becomes "3"
        // before it is parsed.
        String position = "" + v.getTag(R.id.vhk_position);
        ProgressBar pb = (ProgressBar) v.getTag(R.id.view_container);

        if (position != null && !position.equals("")) {
            int pos = Integer.parseInt(position);
            activity.showMsgMenu(pos, pb);
            return true;
        }
        // Returning false leaves the long click unconsumed when no message menu is shown.
        return false;
    }
}
