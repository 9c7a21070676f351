/*
 * Handles the server reply after a purpose item is deleted. On success it fetches the purpose list
 * again, asks the view to redraw and shows a success toast. On any other result it hides the
 * progress layout.
 */
package elvetec.Zhenfang;

import android.content.Context;
import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserInfoUpdate;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;

class ItemDeleteCallback implements VikIntfCallback {
    final MyIntention intention;
    
    ItemDeleteCallback(final MyIntention intention) {
        this.intention = intention;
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
                    // A fresh fetch is needed because the deleted item is still in the local list
                    // and cache.
                    UserPurposeInfoCache.fetch(this.intention.uid, 0, new PurposeInfoCallback(this));
                    this.intention.refreshView.postInvalidate();
                    AppUtils.showToastText((Context)this.intention.activity, "删除成功");
                }
                else {
                    // Status 203 hides the spinner without a toast; any other non-zero status
                    // shows the server's text.
                    if (userInfoUpdate.getStatus().getV() != 203) {
                        AppUtils.showToastText((Context)this.intention.activity, ("" + userInfoUpdate.getStatus().getS()));
                    }
                    this.intention.progressLayout.setVisibility(View.GONE);
                }
            }
        }
        else {
            // A failed request hides the spinner and shows no message.
            this.intention.progressLayout.setVisibility(View.GONE);
        }
    }
}
