/*
 * Handles the server reply after a purpose item is put on or taken off the shelf. It updates that
 * item's entry in MyIntention.intentionStates and the text of its button. The constructor records
 * the requested state, the item index and the button. Every outcome ends with a redraw of the
 * purpose view.
 */
package elvetec.Zhenfang;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserInfoUpdate;

class ItemStatusUpdateCallback implements VikIntfCallback {
    private final TextView textView;
    private final int onShelf;
    private final int index;
    final MyIntention intention;
    
    ItemStatusUpdateCallback(final MyIntention intention, final int onShelf, final int index, final TextView textView) {
        this.intention = intention;
        this.onShelf = onShelf;
        this.index = index;
        this.textView = textView;
    }
    
    @Override
    public void doing(final int n, final int n2, final Object o) {
    }
    
    @Override
    public void finish(final int n, final Object o, final Object o2) {
        if (n == 0) {
            final UserInfoUpdate userInfoUpdate = (UserInfoUpdate)o;
            if (userInfoUpdate != null && userInfoUpdate.getStatus() != null) {
                if (userInfoUpdate.getStatus().getV() == 0) {
                    this.intention.progressLayout.setVisibility(View.GONE);
                    // onShelf 0 stores state 0 and the button then offers to take the item down
                    // ("我要下架"). Any other value stores 1 and the button offers to put it up
                    // ("我要上架").
                    if (this.onShelf == 0) {
                        // index must be within intentionStates as sized by the last load, or this
                        // throws ArrayIndexOutOfBoundsException.
                        this.intention.intentionStates[this.index] = 0;
                        this.textView.setText("我要下架");
                    }
                    else {
                        this.intention.intentionStates[this.index] = 1;
                        this.textView.setText("我要上架");
                    }
                }
                else {
                    this.intention.progressLayout.setVisibility(View.GONE);
                    // Status 203 is silent; other failures show the server's text, and the state
                    // and button text are not changed.
                    if (userInfoUpdate.getStatus().getV() != 203) {
                        AppUtils.showToastText((Context)this.intention.activity, ("" + userInfoUpdate.getStatus().getS()));
                    }
                }
            }
        }
        else {
            // A failed request shows a generic "update failed" toast.
            this.intention.progressLayout.setVisibility(View.GONE);
            AppUtils.showToastText((Context)this.intention.activity, "修改失败");
        }
        // Runs for every outcome, including when the reply or its status is null.
        this.intention.intentionView.postInvalidate();
    }
}
