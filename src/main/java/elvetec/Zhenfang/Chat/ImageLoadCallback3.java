/*
 * Receives the result of an avatar load started by ChatHolder. Status 0 with a non-empty path
 * counts as success, and the file is shown at photoSize square only after isValidImage accepts it;
 * the target ImageView arrives as the third argument.
 */
package elvetec.Zhenfang.Chat;

import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Logger;

class ImageLoadCallback3 implements VikIntfCallback
{
    final ChatHolder holder;
    
    ImageLoadCallback3(final ChatHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void doing(final int n, final int n2, final Object o) {
    }
    
    @Override
    public void finish(final int n, final Object o, final Object o2) {
        final String valueOf = String.valueOf(o);
        Logger.logInfo(".ChatHolder", "loadImg.finish ... obj=" + valueOf);
        if (n == 0 && valueOf != null && !valueOf.equals("") && this.holder.isValidImage(valueOf, this.holder.icon, this.holder.iconText)) {
            this.holder.imageLoader.display(valueOf, this.holder.photoSize, this.holder.photoSize, true, (ImageView)o2);
        }
    }
}
