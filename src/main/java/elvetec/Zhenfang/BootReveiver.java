/*
 * Reacts to any received broadcast by starting MainService, tagging the start intent with an extra
 * naming this receiver's onReceive as where the start came from.
 */
package elvetec.Zhenfang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReveiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		 if (context!=null)
		 {
		    Intent mainIntent=new Intent(context,MainService.class);
		    mainIntent.putExtra("elvetec.Zhenfang.extra.START_FROM", ".BootReveiver.onReceive");
		    context.startService(mainIntent);
		 }
	}

}
