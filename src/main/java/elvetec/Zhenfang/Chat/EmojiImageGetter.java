/*
 * Resolves the img tags that getView builds from the smiley map. Each src is parsed as a drawable
 * resource id and sized to its intrinsic width and height for inline display.
 */
package elvetec.Zhenfang.Chat;

import android.graphics.drawable.Drawable;
import android.text.Html;

class EmojiImageGetter implements Html.ImageGetter {

    final ChatMsgAdapter adapter;

    EmojiImageGetter(ChatMsgAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id = Integer.parseInt(source);
        Drawable d = adapter.activity.getResources().getDrawable(id);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }
}
