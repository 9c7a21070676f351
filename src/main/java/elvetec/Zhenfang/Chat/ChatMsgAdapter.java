/*
 * Binds a list of ChatMessage objects to two row layouts, one for the left side and one for the
 * right. Each row shows a text body, a voice clip bubble or an image thumbnail, chosen by the
 * message's file path and its suffix. getView starts downloads through ImageLoader2, passing the
 * row holder as userdata. ImageDownloadCallback and VoiceDownloadCallback then update the message
 * and that holder. Clicks go to MessageClickListener, which records playingPosition and creates
 * the voice animator. onPlayStarted and onPlayStopped drive that animator. onPlayStopped chains to
 * the next unheard clip through the views getView stored on each message. Avatars come from a user
 * file read per row.
 */
package elvetec.Zhenfang.Chat;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MediaScanner;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.cache.UserInfoCache;
import elvetec.Zhenfang.util2.BitmapUtils;

import java.util.List;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class ChatMsgAdapter extends BaseAdapter {

    private static final String TAG = ChatMsgAdapter.class
            .getSimpleName();
    private LayoutInflater inflater;
    private MediaScanner avatarLoader;
    ImageDisplayer imageCache;
    List<ChatMessage> messages;
    ChattingActivity activity;
    private View.OnLongClickListener longClickListener;
    int thumbSize;
    private int smallMargin;
    private VoiceAnimationCallback voicePlayer;
    /**
     * stateIcons and stateTexts are parallel arrays indexed by ChatMessage status 0 to 3. getView
     * uses the same status value for both the label text and its background.
     */
    final int[] stateIcons = { R.drawable.msgbox_state_processing,
            R.drawable.msgbox_state_send, R.drawable.msgbox_state_failure,
            R.drawable.msgbox_state_read };
    /**
     * playingPosition is the list index of the clip last clicked, set by MessageClickListener.
     * playNextVoice searches only after it.
     */
    int playingPosition;
    String[] stateTexts = { "发送中", "送达", "失败", "已读" };
    public ChatMsgAdapter(ChattingActivity activity,
            List<ChatMessage> messages) {

        this.activity = activity;
        this.messages = messages;
        this.inflater = LayoutInflater.from(activity);
        this.imageCache = new ImageDisplayer();
        // thumbSize is 60dp converted to pixels. It is the target width and height for decoded
        // image thumbnails.
        this.thumbSize = AppUtils.dpToPx(activity, 60);
        this.avatarLoader = new MediaScanner(this.activity);
        this.smallMargin = AppUtils.dpToPx(activity, 10);
    }

    public void setItemLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * Calls stopPlay on the current animator, if one exists. MessageClickListener calls this
     * before createVoicePlayer replaces the animator.
     */
    public void pauseVoice() {
        if (voicePlayer != null) {
            voicePlayer.stopPlay();
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * There are two view types, 0 for left rows and 1 for right rows. A recycled convertView
     * therefore always comes from the layout that the inflate branch below would pick for that
     * side.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage chatMessage = messages.get(position);
        return chatMessage.isLeft() ? 0 : 1;// 这里分别为2种Item的类型
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ChatMessage message = messages.get(position);
        boolean isLeft = message.isLeft();
        String soundLength = message.getSoundLength();
        // Resolve view.
        ChatMessageHolder holder;
        // A holder is built once per inflated row and kept as the view's tag. stateView is
        // assigned only here, so it keeps pointing at the label of the first message bound to the
        // row.
        if (convertView == null) {
            if (isLeft)
                convertView = inflater.inflate(
                        R.layout.chatting_item_msg_text_left, null);
            else
                convertView = inflater.inflate(
                        R.layout.chatting_item_msg_text_right, null);

            holder = new ChatMessageHolder();
            holder.timeText = (TextView)convertView.findViewById(R.id.tv_sendtime);
            holder.infoText = (TextView)convertView.findViewById(R.id.tv_chatcontent);
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.tv_source);
            holder.statusText = (TextView) convertView.findViewById(R.id.sound_length);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.sound_point);
            holder.sendingBar = (ProgressBar) convertView.findViewById(R.id.send_progress);
            holder.contentText = (TextView) convertView.findViewById(R.id.msg_state);
            message.stateView = holder.contentText;
            holder.uploadBar = (ProgressBar) convertView.findViewById(R.id.receive_progress);
            holder.avatar = (ImageView)convertView.findViewById(R.id.iv_userhead);
            holder.nameText = (TextView)convertView.findViewById(R.id.iv_userhead_text);
            holder.isOutgoing = isLeft;
            holder.bubble = (LinearLayout) convertView.findViewById(R.id.ll_time);
            convertView.setTag(holder);

        } else {
            holder = (ChatMessageHolder) convertView.getTag();
        }
        
        // statusText is cleared on every bind. statusIcon is visible only for status 4 or 5, and
        // that visibility is what playNextVoice looks for.
        if (holder != null) {
            if (holder.statusText != null) {
                holder.statusText.setText("");
            }
            if (holder.statusIcon != null) {
                if(message.getStatus() == 4||message.getStatus() == 5){
                	holder.statusIcon.setVisibility(View.VISIBLE);
                }else{
                    holder.statusIcon.setVisibility(View.INVISIBLE);
                }
            }
            
            // Keeps the 11 characters at indices 5 to 15 of sendTime. A null or empty time is
            // passed on unchanged.
            String sendTime = message.getSendTime();
            if(sendTime != null && !sendTime.equals("")){
            	sendTime = sendTime.substring(5, 16);
            }
            // The time bubble is first hidden so a recycled row does not keep the previous
            // message's setting. It is then shown only when showTime is set.
            if(holder.bubble != null){
            	if(holder.bubble.getVisibility() != View.GONE)
            		holder.bubble.setVisibility(View.GONE);
            	if(message.isShowTime()){
            		holder.bubble.setVisibility(View.VISIBLE);
            		holder.timeText.setText(sendTime);
            	}
            }
            // The sending bar shows while isSending is true or status is 0. In that case a message
            // with a file turns showState on, so its label can show upload progress, and a text
            // message turns it off.
            if (holder.sendingBar != null) {
                if (message.isSending()||message.getStatus() == 0) {
                    holder.sendingBar.setVisibility(View.VISIBLE);
                    if(AppUtils.isNotEmpty(message.getFilePath()))
                        message.setShowState(true);
                    else
                        message.setShowState(false);
                } else {
                    holder.sendingBar.setVisibility(View.INVISIBLE);
                }
            }
            // For status 0 with a file, the label shows progress: 250 of a total of 1000 gives
            // 250*100/1000, shown as 25%. With total 0 it shows "...". Any other status shows
            // stateTexts[status] instead. Status -1 makes the label visible but changes neither
            // its text nor its background.
            if (holder.contentText != null) {
                if (message.isShowState()) {
                    holder.contentText.setVisibility(View.VISIBLE);
                    int status = message.getStatus();
                    if (status != -1) {
                        if (status == 0 && AppUtils.isNotEmpty(message.getFilePath())) {
                            String process = "...";
                            if (message.getTotal() > 0) {
                                long current = message.getProgress();
                                long totalB = message.getTotal();
                                if (totalB > 0) {
                                    int proc = (int) (current * 100 / totalB);
                                    process = proc + "%";
                                } else
                                    process = String.valueOf(current);
                            }
                            holder.contentText.setText(process);
                        } else {
                            holder.contentText
                                    .setText(stateTexts[status]);
                        }
                        holder.contentText.setBackgroundResource(stateIcons[status]);
                    }
                } else {
                    holder.contentText.setVisibility(View.INVISIBLE);
                }
            }
            // A non-empty file path selects media display. A path ending in .amr or .pcm is drawn
            // as a voice bubble, and any other path as an image.
            if (AppUtils.isNotEmpty(message.getFilePath())) {
                holder.infoText.setVisibility(View.GONE);
                holder.thumbnail.setVisibility(View.VISIBLE);
                if ( message.getFilePath().endsWith(
                        ".amr")||message.getFilePath().endsWith(".pcm")) {
                    holder.thumbnail.setMinimumHeight(AppUtils.dpToPx(
                            activity, 50));
                    // The bubble width grows with the duration in milliseconds, capped at 60000.
                    // For example, 30000 gives 0.5*140+60 = 130dp and 60000 or more gives 200dp. A
                    // soundLength that is not a number falls back to 150dp.
                    int soundLen = 0;
                    try {
                        soundLen = Integer.valueOf(soundLength);
                        if (soundLen >= 60000) {
                            soundLen = 60000;
                        }
                        holder.thumbnail
                                .setMinimumWidth(AppUtils
                                        .dpToPx(
                                                activity,
                                                (soundLen / 60000f)
                                                        * 140f + 60f));
                    } catch (Exception e) {
                        holder.thumbnail.setMinimumWidth(AppUtils
                                .dpToPx(activity, 150));
                    }
                    // Clears any drawable left by a recycled row before setting the play icon for
                    // this side.
                    holder.thumbnail.setImageDrawable(null);
                    if (isLeft)
                        holder.thumbnail
                                .setImageResource(R.drawable.icon_0001_play);
                    else
                        holder.thumbnail
                                .setImageResource(R.drawable.chatto_voice_playing);
                    holder.thumbnail.setPadding(AppUtils.dpToPx(
                            activity, 16),
                            AppUtils.dpToPx(activity, 12),
                            AppUtils.dpToPx(activity, 16),
                            AppUtils.dpToPx(activity, 15));

                    // The bar is shown and the length label hidden before the load starts. The
                    // lines after loadImage then set the bar from isDownloading.
                    if (holder.uploadBar != null) {
                        holder.uploadBar
                                .setVisibility(View.VISIBLE);
                        if (holder.statusText != null) {
                            holder.statusText.setVisibility(View.INVISIBLE);
                        }
                    }
                    // The holder goes to ImageLoader2 as userdata. VoiceDownloadCallback.finish
                    // uses it to hide the bar and restore the length label. A true result is kept
                    // in isDownloading until finish clears it.
                    boolean downloading = ImageLoader2
                            .loadImage(
                                    message.getFilePath(),
                                    StoragePaths.soundDir,
                                    new VoiceDownloadCallback(
                                            this,
                                            message), holder);
                    if (downloading)
                        message.isDownloading = true;
                    if (holder.uploadBar != null) {
                        if (message.isDownloading)
                            holder.uploadBar
                                    .setVisibility(View.VISIBLE);
                        else
                            holder.uploadBar
                                    .setVisibility(View.INVISIBLE);
                    }
                    // Shows the duration in whole seconds: "4500" becomes 4.5, which rounds to 5
                    // and displays as 5". If parsing fails, the label keeps the empty text set at
                    // the start of the bind.
                    if (holder.statusText != null) {
                        if (AppUtils.isNotEmpty(soundLength)) {
                            holder.statusText.setVisibility(View.VISIBLE);
                            try {
                                holder.statusText
                                        .setText(Math
                                                .round(Float
                                                        .valueOf(soundLength)
                                                        / 1000f)
                                                + "\"  ");
                            } catch (Exception e) {

                            }
                        }
                    }
                } else {
                    // Image rows shrink the minimum size to 10dp, show a placeholder and take a
                    // bubble background by side. The wider 7dp padding sits on the left for left
                    // rows and on the right for right rows.
                    holder.thumbnail.setMinimumHeight(AppUtils.dpToPx(
                            activity, 10));
                    holder.thumbnail.setMinimumWidth(AppUtils.dpToPx(
                            activity, 10));
                    holder.thumbnail.setImageResource(R.drawable.pic_default_0);
                    if (isLeft)
                        holder.thumbnail
                                .setBackgroundResource(R.drawable.chatfrom_bg);
                    else
                        holder.thumbnail
                                .setBackgroundResource(R.drawable.chatto_bg);
                    if (isLeft)
                        holder.thumbnail.setPadding(AppUtils.dpToPx(
                                activity, 7),
                                AppUtils.dpToPx(activity, 2),
                                AppUtils.dpToPx(activity, 2),
                                AppUtils.dpToPx(activity, 2));
                    else
                        holder.thumbnail.setPadding(AppUtils.dpToPx(
                                activity, 2),
                                AppUtils.dpToPx(activity, 2),
                                AppUtils.dpToPx(activity, 7),
                                AppUtils.dpToPx(activity, 2));

                    if (holder.uploadBar != null) {
                        holder.uploadBar
                                .setVisibility(View.VISIBLE);
                        if (holder.statusText != null) {
                            holder.statusText.setVisibility(View.INVISIBLE);
                        }
                    }
                    // Downloads from the decoded URL when there is one, otherwise from the raw
                    // path, into StoragePaths.picDir. ImageDownloadCallback later replaces the
                    // placeholder with a rounded thumbnail.
                    String imageUrl = message.getDecodedFilePath();
                    if (imageUrl == null || imageUrl.equals(""))
                        imageUrl = message.getFilePath();
                    boolean downloading = ImageLoader2
                            .loadImage(
                                    imageUrl,
                                    StoragePaths.picDir,
                                    new ImageDownloadCallback(
                                            this,
                                            message), holder);
                    if (downloading)
                        message.isDownloading = true;
                    if (holder.uploadBar != null) {
                        if (message.isDownloading)
                            holder.uploadBar
                                    .setVisibility(View.VISIBLE);
                        else
                            holder.uploadBar
                                    .setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Text-only rows hide the thumbnail, the length label and the progress bar, since
                // a recycled row may have shown them.
                if (holder.infoText != null)
                    holder.infoText.setVisibility(View.VISIBLE);
                if (holder.thumbnail != null)
                    holder.thumbnail.setVisibility(View.GONE);
                if (holder.statusText != null)
                    holder.statusText.setVisibility(View.INVISIBLE);
                if (holder.uploadBar != null)
                    holder.uploadBar.setVisibility(View.INVISIBLE);
            }
            // The body text is built from soundLength. It is HTML-escaped, and then each smiley
            // key found in it becomes an img tag whose src is the map value. Html.fromHtml
            // resolves those tags through EmojiImageGetter.
            if (AppUtils.isNotEmpty(soundLength)) {
                String preStr = soundLength;
                // & is escaped first so the &lt; and &gt; added next are not escaped again.
                // Without the escaping, angle brackets in the string would be parsed by
                // Html.fromHtml as markup.
                preStr = preStr.replaceAll("&", "&amp;");
                preStr = preStr.replaceAll("<", "&lt;");
                preStr = preStr.replaceAll(">", "&gt;");
                // The smiley map is scanned only when both bracket characters appear. Each entry
                // is tried in the map's iteration order.
                if(preStr.contains("[") && preStr.contains("]")){
                    // emotion
                    for (Map.Entry<?, ?> entry : SmileyTable
                            .getSmileyMap().entrySet()) {
                        if (preStr.contains((CharSequence) entry.getKey())) {
                            preStr = preStr.replace((CharSequence) entry.getKey(), "<img src='"
                                    + entry.getValue() + "'/>");
                        }
                    }
                }

                Spanned span = Html.fromHtml(preStr, new EmojiImageGetter(this), null);
                if (holder.infoText != null)
                    holder.infoText.setText(span);
            }

            // Records this row's views on the message for the playback chain. soundPointView is
            // set only for left rows whose sound point is visible, meaning status 4 or 5.
            if (holder.infoText != null) {
                message.contentView = holder.thumbnail;
                View view = holder.statusIcon;
                if (view != null && view.getVisibility() == View.VISIBLE
                        && isLeft) {
                    message.soundPointView = view;
                }
                // If this message was clicked to play, a rebind builds a new animator on the
                // current thumbnail. stopVoice then calls its startPlay, so the animation follows
                // the recycled view.
                if (message.autoPlay
                        && AppUtils.isNotEmpty(message.getFilePath())) {
                    createVoicePlayer(isLeft, message,
                            holder.thumbnail);
                    stopVoice();
                }
                // The listener receives the statusIcon as its container, so a click can hide the
                // unheard dot. The tags give longClickListener the position, the sending bar, the
                // message list and this adapter.
                holder.thumbnail.setOnClickListener(new MessageClickListener(
                        this, message, position, view, isLeft));
                holder.thumbnail.setOnLongClickListener(longClickListener);
                holder.thumbnail.setTag(R.id.vhk_position, position);
                holder.thumbnail.setTag(R.id.view_container,
                        holder.sendingBar);
                holder.infoText.setOnLongClickListener(longClickListener);
                holder.infoText.setTag(R.id.vhk_position, position);
                holder.infoText.setTag(R.id.view_container,
                        holder.sendingBar);
                holder.infoText.setTag(R.id.vhk_data, messages);
                holder.infoText.setTag(R.id.vhk_holder, this);
            }


            // User info is read from the file at UserInfoCache.getListPath(msgId) on every bind,
            // keyed by the message id rather than a user id.
            if (holder.avatar != null) {
            	UserInfo userInfo = new UserInfo();
            	int msgid = message.getMsgId();
            	userInfo.loadFromFile(UserInfoCache.getListPath(msgid));
                showUserAvatar(userInfo
                        , position, holder.avatar, holder.nameText, holder.uploadBar);
            }
        }

        return convertView;
    }

    /**
     * A detail state of 2 shows the user_not image. Otherwise the initial text is hidden, and the
     * method loads imgthumb, then imglarge, or shows a placeholder with an initial. With no user
     * detail, nothing changes.
     */
    private void showUserAvatar(UserInfo userInfo,final int position,final ImageView iView,final TextView textView,final ProgressBar bar) {
        if (userInfo != null && userInfo.getDetail() != null) {
            if (userInfo.getDetail().getState() == 2) {
                    iView.setImageResource(R.drawable.user_not);
            }else{
                    textView.setVisibility(View.GONE);
                    if (AppUtils.isNotEmpty(userInfo.getDetail().getImgthumb())) {
                        loadImage(iView, bar, userInfo.getDetail().getImgthumb(), position, textView,userInfo);
                    } else if (AppUtils.isNotEmpty(userInfo.getDetail().getImglarge())) {
                        loadImage(iView, bar, userInfo.getDetail().getImglarge(), position, textView,userInfo);
                    } else if(userInfo != null && userInfo.getDetail() != null){
                        iView.setImageResource(R.drawable.buy_no_pictures);
                      //截取2个字符且完全时中文还是英文自定义提示内容(6个字节为中文)
                        String uptext;
                        if(userInfo.getDetail().getUname() != null && !userInfo.getDetail().getUname().equals("")){
                            if(userInfo.getDetail().getUname().length()>1){
                            uptext = userInfo.getDetail().getUname().substring(0, 2).toUpperCase();
                            int charsize=uptext.getBytes().length;
                            if(charsize == 6){
                                uptext = uptext.substring(0, 1);
                                if (uptext != null && !uptext.equals("")){
                                    textView.setVisibility(View.VISIBLE);
                                    textView.setText(uptext);
                                }
                            }else if(charsize == 2){
                                if (uptext != null && !uptext.equals("")){
                                    textView.setVisibility(View.VISIBLE);
                                    textView.setText(uptext);
                                }
                            }else{
                                uptext = uptext.substring(0, 1);
                                if (uptext != null && !uptext.equals("")){
                                    textView.setVisibility(View.VISIBLE);
                                    textView.setText(uptext);
                                }
                            }
                            }else{
                                uptext = userInfo.getDetail().getUname().toUpperCase();
                                textView.setVisibility(View.VISIBLE);
                                textView.setText(uptext);
                            }
                        }
                    }
                }
        } 
  }

    /**
     * Downloads the avatar into picDir. AvatarLoadCallback receives the adapter, the avatar view,
     * the initial text view and the user info, and the avatar view is passed as userdata.
     */
    private void loadImage(final ImageView imageView,
            final ProgressBar uploadBar, String url,
            final int position, final TextView iv_text ,UserInfo userInfo ) {
        ImageLoader2.loadImage(url, StoragePaths.picDir, new AvatarLoadCallback(this, imageView, iv_text,userInfo)
                , imageView);
    }
    
    /**
     * Decodes the file scaled to thumbSize on both sides and rounds its corners by 12dp. A null or
     * empty path, or a failed decode, leaves the view unchanged.
     */
    final void showThumbnail(String imagePath, ImageView thumbnail) {
        if(imagePath != null && !imagePath.equals("")){
        Bitmap imgThumb = BitmapUtils.decodeScaledBitmap(imagePath, thumbSize, thumbSize);
        if (imgThumb != null) {
            imgThumb = BitmapUtils.toRoundCorner(imgThumb, AppUtils.dpToPx(activity, 12));
            thumbnail.setImageBitmap(imgThumb);
        }
      }
   }

    /**
     * Decodes only the image bounds. When BitmapFactory cannot read the file, outWidth or
     * outHeight stays -1. In that case the placeholder and initial are shown by the same rule as
     * showUserAvatar and the method returns false; otherwise it returns true.
     */
    public boolean checkImageValid(String imagePath, final ImageView iView,final TextView textView, UserInfo info) {
        boolean notCancel = false;
        BitmapFactory.Options options = null;
        if (options == null)
            options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        if (options.mCancel || options.outWidth == -1
                || options.outHeight == -1) {
            if(info != null && info.getDetail() != null){
                iView.setImageResource(R.drawable.buy_no_pictures);
              //截取2个字符且完全时中文还是英文自定义提示内容(6个字节为中文)
                String uptext;
                if(info.getDetail().getUname() != null && !info.getDetail().getUname().equals("")){
                    if(info.getDetail().getUname().length()>1){
                    uptext = info.getDetail().getUname().substring(0, 2).toUpperCase();
                    int charsize=uptext.getBytes().length;
                    if(charsize == 6){
                        uptext = uptext.substring(0, 1);
                        if (uptext != null && !uptext.equals("")){
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(uptext);
                        }
                    }else if(charsize == 2){
                        if (uptext != null && !uptext.equals("")){
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(uptext);
                        }
                    }else{
                        uptext = uptext.substring(0, 1);
                        if (uptext != null && !uptext.equals("")){
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(uptext);
                        }
                    }
                    }else{
                        uptext = info.getDetail().getUname().toUpperCase();
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(uptext);
                    }
                }
            }
            return notCancel;
        }
        notCancel = true;
        return notCancel;
    }

    /**
     * Walks forward from playingPosition+1 to the first message that has a recorded thumbnail and
     * a visible sound point, then clicks it. The click runs MessageClickListener, which hides that
     * dot, so the same clip is not chosen again. The method returns without action at the end of
     * the list.
     */
    public void playNextVoice() {
        if (messages.size() <= playingPosition + 1) {
            return;
        }
        for (int i = playingPosition + 1; i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            if (message != null) {
                ImageView msgView = message.contentView;
                View soundView = message.soundPointView;
                if (msgView != null && soundView != null
                        && soundView.getVisibility() == View.VISIBLE) {
                    Logger.logInfo(".ChatMsgViewAdapter",
                            "player...soundView.performClick...");
                    msgView.performClick();
                    return;
                }
            }
        }
    }

    /**
     * Replaces the single animator field. The old animator is not stopped here, so callers call
     * pauseVoice first.
     */
    public void createVoicePlayer(boolean isLeft, ChatMessage message,
            ImageView thumbnail) {
        if (isLeft)
            voicePlayer = new LeftVoiceAnimator(this, message, thumbnail);
        else
            voicePlayer = new RightVoiceAnimator(this, message, thumbnail);
    }

    /**
     * Playback has begun: the current animator runs again, since stopPlayer stopped it.
     */
    public void onPlayStarted() {
        stopVoice();
    }

    /**
     * Playback has ended: the animator stops and the next unread clip plays.
     */
    public void onPlayStopped() {
        pauseVoice();
        playNextVoice();
    }

    /**
     * Despite its name, this calls startPlay on the current animator. onPlayStarted and the
     * autoPlay path in getView use it to start the animation.
     */
    public void stopVoice() {
        if (voicePlayer != null) {
            voicePlayer.startPlay();
        }
    }
}
