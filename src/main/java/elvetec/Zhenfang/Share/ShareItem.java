/*
 * Holds one timeline post for the share list, with an optional nested item for the post it quotes
 * or reposts.
 */
package elvetec.Zhenfang.Share;

public class ShareItem {
    public String nick;
    public String text;
    public String image;
    public String largeImage;
    public String time;
    /**
     * 2 or 3, set by the callback that parsed the post.
     */
    public int type;
    public ShareItem source;

    final ShareViewActivity activity;

    public ShareItem(ShareViewActivity activity) {
        this.activity = activity;
    }
}
