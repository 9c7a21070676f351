/*
 * Callback contract for authorization outcomes, carrying the result Bundle and a success flag.
 */
package elvetec.Zhenfang.Share;

import android.os.Bundle;

public abstract interface ShareAuthCallback {

	public abstract void onAuthResult(Bundle bundle, boolean success);
}
