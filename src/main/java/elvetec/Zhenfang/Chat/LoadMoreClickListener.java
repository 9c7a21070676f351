/*
 * Passes a click on the load-more button to the listener held by the owning LoadMoreView, doing
 * nothing while none is set.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener
{
    final LoadMoreView owner;
    
    LoadMoreClickListener(final LoadMoreView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.owner.clickListener != null) {
            this.owner.clickListener.onClick(view);
        }
    }
}
