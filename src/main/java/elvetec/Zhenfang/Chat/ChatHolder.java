/*
 * Binds one conversation row of a chat list from a map with string keys: the name, a trimmed time,
 * a message preview, a send-state or unread badge, and an avatar. setItemView must run first,
 * because it finds the row's views and creates the flag maps that later calls read. bindItem picks
 * the avatar by message type. Types 6 and 7 get fixed icons with a text label. Every other type
 * gets a placeholder with initials, then loadPhoto reads the peer's cached UserInfo and, when it
 * has a picture path, starts an ImageLoader2 load. ImageLoadCallback3 then checks the downloaded
 * file with isValidImage before handing it to imageLoader for display.
 */
package elvetec.Zhenfang.Chat;

import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.adapter.ListingItemView;
import elvetec.Zhenfang.cache.UserInfoCache;

import java.util.HashMap;
import java.util.Map;

public class ChatHolder implements ListingItemView
{
    private final String logTag = ".ChatHolder";
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private TextView stateView;
    /**
     * Text colours read from the layout in setItemView. bindItem reapplies them on every bind,
     * because type 7 rows replace the colour and the holder may be reused for another row.
     */
    private ColorStateList stateTextColors;
    /**
     * Package-visible so ImageLoadCallback3 can pass the icon and its text label back into
     * isValidImage and display.
     */
    ImageView icon;
    TextView iconText;
    private View refreshView;
    private int unreadCounter = 0;
    /**
     * Created in setItemView. ImageLoadCallback3 uses it to draw a validated file at photoSize by
     * photoSize.
     */
    ImageDisplayer imageLoader;
    /**
     * Avatar edge in pixels: 60dp converted for the device density.
     */
    int photoSize;
    /**
     * Keyed by row position. bindPhoto skips the avatar when the entry for its position is true.
     */
    private HashMap<Integer, Boolean> loadingFlags;
    private HashMap<Integer, Boolean> loadedFlags;
    private String name;
    /**
     * Indexed by send state 0 to 3, in step with stateTexts, whose texts read sending, delivered,
     * failed and read.
     */
    final int[] stateIcons;
    String[] stateTexts;
    
    public ChatHolder() {
        this.stateIcons = new int[] { R.drawable.msgbox_state_processing, R.drawable.msgbox_state_send, R.drawable.msgbox_state_failure, R.drawable.msgbox_state_read };
        this.stateTexts = new String[] { "发送中", "送达", "失败", "已读" };
    }
    
    /**
     * Loads the peer's UserInfo from the path UserInfoCache gives for uid and passes it, with the
     * position, to bindPhoto against the shared icon view.
     */
    private void loadPhoto(final int uid, final int position) {
        final UserInfo userInfo = new UserInfo();
        userInfo.loadFromFile(UserInfoCache.getListPath(uid));
        if (userInfo != null) {
            this.bindPhoto(userInfo, position, this.icon);
        }
    }
    
    /**
     * Chooses the avatar. A detail state of 2 shows user_not. Otherwise the thumbnail URL is
     * preferred, then the large image, and if both are empty the placeholder with name initials is
     * shown. Nothing changes when the detail is null or the position's loading flag is true.
     */
    private void bindPhoto(final UserInfo userInfo, final int position, final ImageView imageView) {
        if ((this.loadingFlags.get(position) == null || !this.loadingFlags.get(position)) && userInfo.getDetail() != null) {
            if (userInfo.getDetail().getState() == 2) {
                imageView.setImageResource(R.drawable.user_not);
            }
            else {
                Logger.logInfo(".ChatHolder", "[kipo]getPic.uid=" + userInfo.getDetail().getUid() + ",getImgthumb=" + userInfo.getDetail().getImgthumb());
                // Hides initials left from an earlier bind before either a picture load or the
                // initials logic below runs.
                this.iconText.setVisibility(View.GONE);
                if (AppUtils.isNotEmpty(userInfo.getDetail().getImgthumb())) {
                    this.loadImage(userInfo.getDetail().getImgthumb(), position);
                }
                else if (AppUtils.isNotEmpty(userInfo.getDetail().getImglarge())) {
                    this.loadImage(userInfo.getDetail().getImglarge(), position);
                }
                else {
                    imageView.setImageResource(R.drawable.buy_no_pictures);
                    if (this.name != null && !this.name.equals("")) {
                        // Initials come from the first two characters, upper-cased and measured in
                        // bytes of UTF-8, Android's default charset. "ab" is 2 bytes and shows
                        // "AB". A mix such as "a中" is 4 bytes, falls to the last branch and shows
                        // "A".
                        if (this.name.length() > 1) {
                            final String substring = this.name.substring(0, 2);
                            final String upperCase = substring.toUpperCase();
                            // 6 bytes means two multi-byte characters: only the first one is shown
                            final int length = upperCase.getBytes().length;
                            if (length == 6) {
                                if (upperCase != null && !upperCase.equals("")) {
                                    final String substring2 = upperCase.substring(0, 1);
                                    this.iconText.setVisibility(View.VISIBLE);
                                    this.iconText.setText(substring2);
                                }
                            }
                            else if (length == 2) {
                                if (upperCase != null && !upperCase.equals("")) {
                                    this.iconText.setVisibility(View.VISIBLE);
                                    this.iconText.setText(upperCase);
                                }
                            }
                            else if (upperCase != null && !upperCase.equals("")) {
                                final String substring2 = upperCase.substring(0, 1);
                                this.iconText.setVisibility(View.VISIBLE);
                                this.iconText.setText(substring2);
                            }
                        }
                        else {
                            // A one-character name is shown whole, upper-cased.
                            final String upperCase = this.name.toUpperCase();
                            this.iconText.setVisibility(View.VISIBLE);
                            this.iconText.setText(upperCase);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Loads into icon with an ImageLoadCallback3 bound to this holder. The callback's finish
     * decides whether the file is shown.
     */
    private void loadImage(final String s, final int position) {
        ImageLoader2.loadImage(s, StoragePaths.picDir, new ImageLoadCallback3(this), this.icon);
    }
    
    /**
     * Fills the row from map; a null map leaves every view as it was. The values under "type",
     * "state", "orientation" and "anotherUid" must print as integers, or Integer.parseInt throws.
     */
    @Override
    public void bindItem(final int n, final Map<String, ?> map) {
        if (map != null) {
            this.name = (String)map.get("name");
            this.nameView.setText(this.name);
            String substring = (String)map.get("time");
            if (substring != null && !substring.equals("")) {
                // Keeps characters 5 to 15, so a timestamp shaped like "yyyy-MM-dd HH:mm:ss" shows
                // as "MM-dd HH:mm". Any non-empty time shorter than 16 characters throws here.
                substring = substring.substring(5, 16);
            }
            this.timeView.setText(substring);
            final String content = (String)map.get("content");
            final String attachment = (String)map.get("attch");
            // Type 0 messages with an attachment show a label instead of their text. An ".amr"
            // file is a voice clip whose content holds its length in milliseconds.
            if (AppUtils.isNotEmpty(attachment) && Integer.parseInt(String.valueOf(map.get("type"))) == 0) {
                if (attachment == null || attachment.equals("")) {
                    return;
                }
                if (attachment.endsWith(".amr")) {
                    try {
                        // Rounds milliseconds to seconds: "3400" gives 3400 / 1000 = 3.4, shown as
                        // [语音] 3". Content that is not a number lands in the catch and shows the
                        // bare label.
                        this.contentView.setText(("[语音] " + Math.round(Float.valueOf(content) / 1000.0f) + "\""));
                    }
                    catch (Exception ex) {
                        this.contentView.setText("[语音]");
                    }
                }
                else {
                    this.contentView.setText("[图片]");
                }
            }
            else {
                this.contentView.setText(content);
            }
            final int state = Integer.parseInt(String.valueOf(map.get("state")));
            final int orientation = Integer.parseInt(String.valueOf(map.get("orientation")));
            this.stateView.setVisibility(View.VISIBLE);
            // Restores the layout's own colours before any branch, undoing a type 7 colour from an
            // earlier bind.
            this.stateView.setTextColor(this.stateTextColors);
            // States -1 and 4 show an unread-count pill sized to its text. No state icon is shown.
            if (state == -1 || state == 4) {
                final String unreadCount = String.valueOf(map.get("unreadCount"));
                this.stateView.setText(new StringBuilder(String.valueOf(unreadCount)).append("条未读").toString());
                final ViewGroup.LayoutParams layoutParams = this.stateView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                this.stateView.setLayoutParams(layoutParams);
                this.stateView.setBackgroundResource(R.drawable.msgtip_bg);
            }
            else if (orientation == 1) {
                final ViewGroup.LayoutParams layoutParams2 = this.stateView.getLayoutParams();
                layoutParams2.height = AppUtils.dpToPx(MainService.getAppContext(), 20.0f);
                this.stateView.setLayoutParams(layoutParams2);
                this.stateView.setBackgroundResource(this.stateIcons[state]);
                this.stateView.setText(this.stateTexts[state]);
            }
            else {
                this.stateView.setVisibility(View.INVISIBLE);
            }
            final int anotherUid = Integer.parseInt(String.valueOf(map.get("anotherUid")));
            // Type 6 shows a fixed placeholder labelled "NEWS" and skips the photo lookup.
            if (Integer.parseInt(String.valueOf(map.get("type"))) == 6) {
                this.icon.setImageResource(R.drawable.buy_no_pictures);
                this.iconText.setVisibility(View.VISIBLE);
                this.iconText.setText("NEWS");
                this.nameView.setText((String)map.get("name"));
                this.nameView.setTextColor(Color.parseColor("#f74c31"));
                this.contentView.setTextColor(Color.parseColor("#787878"));
                this.contentView.setText(content);
            }
            else if (Integer.parseInt(String.valueOf(map.get("type"))) == 7) {
                this.icon.setImageResource(R.drawable.yuandian_red);
                this.iconText.setVisibility(View.VISIBLE);
                this.iconText.setText("荐");
                this.nameView.setText((String)map.get("name"));
                this.stateView.setVisibility(View.VISIBLE);
                this.stateView.setText(content);
                this.stateView.setTextColor(-8355712);
                this.contentView.setText("更多好房，尽在真房");
                this.contentView.setTextColor(Color.parseColor("#787878"));
                this.nameView.setTextColor(Color.parseColor("#43c81f"));
                this.stateView.setBackgroundResource(0);
                this.stateView.setBackgroundDrawable(null);
            }
            else {
                // All other types show the placeholder with initials first; loadPhoto may then
                // replace it with the peer's picture.
                this.icon.setImageResource(R.drawable.buy_no_pictures);
                if (this.name != null && !this.name.equals("")) {
                    if (this.name.length() > 1) {
                        // Same initials rule as bindPhoto: for example, a two-character CJK name
                        // is 6 bytes and shows only its first character.
                        final String substring2 = this.name.substring(0, 2);
                        final String upperCase = substring2.toUpperCase();
                        final int length = upperCase.getBytes().length;
                        if (length == 6) {
                            if (upperCase != null && !upperCase.equals("")) {
                                final String substring3 = upperCase.substring(0, 1);
                                this.iconText.setVisibility(View.VISIBLE);
                                this.iconText.setText(substring3);
                            }
                        }
                        else if (length == 2) {
                            if (upperCase != null && !upperCase.equals("")) {
                                this.iconText.setVisibility(View.VISIBLE);
                                this.iconText.setText(upperCase);
                            }
                        }
                        else if (upperCase != null && !upperCase.equals("")) {
                            final String substring3 = upperCase.substring(0, 1);
                            this.iconText.setVisibility(View.VISIBLE);
                            this.iconText.setText(substring3);
                        }
                    }
                    else {
                        final String upperCase = this.name.toUpperCase();
                        this.iconText.setVisibility(View.VISIBLE);
                        this.iconText.setText(upperCase);
                    }
                }
                this.nameView.setTextColor(Color.parseColor("#000000"));
                this.contentView.setTextColor(Color.parseColor("#787878"));
                this.unreadCounter = 0;
                this.loadPhoto(anotherUid, n);
            }
            // postInvalidate queues a redraw and may be called off the UI thread. It runs only
            // when both views exist.
            if (this.refreshView != null && this.stateView != null) {
                this.refreshView.postInvalidate();
                this.stateView.postInvalidate();
            }
            // Stores the row position and peer uid on the icon, whose click listener is installed
            // through setListeners.
            this.icon.setTag(R.id.vhk_position, n);
            this.icon.setTag(R.id.kid_uid, anotherUid);
        }
    }
    
    @Override
    public void setItemView(final View view) {
        this.imageLoader = new ImageDisplayer();
        this.nameView = (TextView)view.findViewById(R.id.name);
        this.timeView = (TextView)view.findViewById(R.id.time);
        this.contentView = (TextView)view.findViewById(R.id.content);
        this.stateView = (TextView)view.findViewById(R.id.msgbox_state);
        this.stateTextColors = this.stateView.getTextColors();
        this.icon = (ImageView)view.findViewById(R.id.icon);
        this.iconText = (TextView)view.findViewById(R.id.icon_text);
        this.refreshView = view.findViewById(R.id.shuaxin);
        this.loadingFlags = new HashMap<Integer, Boolean>();
        this.loadedFlags = new HashMap<Integer, Boolean>();
        this.photoSize = AppUtils.dpToPx(MainService.getAppContext(), 60.0f);
    }
    
    @Override
    public void setListeners(final CompoundButton.OnCheckedChangeListener onCheckedChangeListener, final View.OnClickListener onClickListener, final View.OnClickListener onClickListener2) {
        if (this.icon != null) {
            this.icon.setOnClickListener(onClickListener2);
        }
    }
    
    @Override
    public void setSelectable(final boolean b) {
    }
    
    /**
     * Decodes only the bounds of the file at s, so no pixels are loaded; BitmapFactory reports -1
     * for width or height when the file cannot be decoded. On failure it shows pic_default if the
     * icon is visible, otherwise the placeholder with the name's initials in textView, and returns
     * false. A readable file returns true with no view change.
     */
    public boolean isValidImage(final String s, final ImageView imageView, final TextView textView) {
        BitmapFactory.Options options = null;
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(s, options);
        if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
            if (this.icon.getVisibility() == View.VISIBLE) {
                imageView.setImageResource(R.drawable.pic_default);
            }
            else if (this.name != null && !this.name.equals("")) {
                imageView.setImageResource(R.drawable.buy_no_pictures);
                if (this.name != null && !this.name.equals("")) {
                    if (this.name.length() > 1) {
                        final String substring = this.name.substring(0, 2);
                        final String upperCase = substring.toUpperCase();
                        final int length = upperCase.getBytes().length;
                        if (length == 6) {
                            if (upperCase != null && !upperCase.equals("")) {
                                final String substring2 = upperCase.substring(0, 1);
                                textView.setVisibility(View.VISIBLE);
                                textView.setText(substring2);
                            }
                        }
                        else if (length == 2) {
                            if (upperCase != null && !upperCase.equals("")) {
                                textView.setVisibility(View.VISIBLE);
                                textView.setText(upperCase);
                            }
                        }
                        else if (upperCase != null && !upperCase.equals("")) {
                            final String substring2 = upperCase.substring(0, 1);
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(substring2);
                        }
                    }
                    else {
                        final String upperCase = this.name.toUpperCase();
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(upperCase);
                    }
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public void setShelved(final boolean b) {
    }
}
