/*
 * Sends an app-wide broadcast with the add-listings action through MainService's application
 * context on every click; the clicked view is not read.
 */
package elvetec.Zhenfang.Chat;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.MainService;

class AddListingsClickListener implements View.OnClickListener
{
    final ListingHolder holder;
    
    AddListingsClickListener(final ListingHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent();
        intent.setAction("elvetec.Zhenfang.BC.ACT_Add_Listings");
        MainService.getAppContext().sendBroadcast(intent);
    }
}
