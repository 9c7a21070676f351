/*
 * A Runnable that hides MyIntention's progress layout and draws each loaded purpose item in list
 * order through showDetail.
 */
package elvetec.Zhenfang;

import android.view.View;

class RefreshItemsRunnable implements Runnable {
    final MyIntention intention;
    
    RefreshItemsRunnable(final MyIntention intention) {
        this.intention = intention;
    }
    
    @Override
    public void run() {
        this.intention.progressLayout.setVisibility(View.GONE);
        // A missing or empty list only hides the spinner and draws nothing.
        if (this.intention.purposeInfo != null && this.intention.purposeInfo.getDetail() != null && this.intention.purposeInfo.getDetail().size() != 0) {
            for (int i = 0; i < this.intention.purposeInfo.getDetail().size(); ++i) {
                this.intention.showDetail(i);
            }
        }
    }
}
