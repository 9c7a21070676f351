/*
 * View holder for one chat message row, keeping the bubble, name, info, content, status and time
 * texts, the thumbnail, avatar and status icon, and the sending and upload progress bars.
 */
package elvetec.Zhenfang.Chat;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class ChatMessageHolder {
    /**
     * Starts as true until the row is set up.
     */
    public boolean isOutgoing = true;
    public LinearLayout bubble;
    public TextView nameText;
    public TextView infoText;
    public TextView contentText;
    public TextView statusText;
    public TextView timeText;
    public ImageView thumbnail;
    public ImageView avatar;
    public ImageView statusIcon;
    public ProgressBar sendingBar;
    public ProgressBar uploadBar;

}
