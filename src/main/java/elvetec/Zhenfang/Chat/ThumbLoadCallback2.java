/*
 * Handles the result of a listing thumbnail load. Status 0 with a non-empty path decodes the file
 * into the ImageView captured at construction, ignoring the third argument. Any other status adds
 * one to the holder's retryCount.
 */
package elvetec.Zhenfang.Chat;

import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class ThumbLoadCallback2 implements VikIntfCallback
{
    private final ImageView target;
    final ListingHolder holder;
    
    ThumbLoadCallback2(final ListingHolder holder, final ImageView imageView) {
        this.holder = holder;
        this.target = imageView;
    }
    
    @Override
    public void doing(final int n, final int n2, final Object o) {
    }
    
    @Override
    public void finish(final int n, final Object o, final Object o2) {
        final String valueOf = String.valueOf(o);
        if (n == 0) {
            if (valueOf != null && !valueOf.equals("")) {
                this.holder.showBitmap(valueOf, this.target);
            }
        }
        else {
            final ListingHolder holder = this.holder;
            ++holder.retryCount;
        }
    }
}
