/*
 * Volley error listener that only logs the failure under the tag "TAG", with the error's message
 * and stack trace; it shows nothing to the user.
 */
package elvetec.Zhenfang.TradeHelp;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EstateCounselorErrorListener implements Response.ErrorListener {

    EstateCounselorErrorListener(EstateCounselorActivity activity) {
        this.activity = activity;
    }

    final EstateCounselorActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("TAG", error.getMessage(), error);
    }

}
