/*
 * Volley error listener that writes each request failure, with its message and stack trace, to the
 * Android error log under the tag "TAG". Nothing on screen changes.
 */
package elvetec.Zhenfang.UserInfo;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LogErrorListener implements Response.ErrorListener {
    final UserInfoActivity2 activity;
    LogErrorListener(UserInfoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("TAG", error.getMessage(), error);
    }
};
