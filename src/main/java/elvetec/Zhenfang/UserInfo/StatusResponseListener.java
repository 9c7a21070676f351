package elvetec.Zhenfang.UserInfo;

import com.android.volley.Response;

import elvetec.Zhenfang.bean.RespStatus;

/**
 * Volley listener that passes each RespStatus response to handleStatus. The body of handleStatus
 * is empty here, so a subclass overriding it decides the effect.
 */
class StatusResponseListener implements Response.Listener<RespStatus> {
    final UserInfoActivity2 activity;
    StatusResponseListener(UserInfoActivity2 activity) {
        this.activity = activity;
    }

    public void handleStatus(RespStatus result) {
    }

    @Override
    public void onResponse(RespStatus response) {
        handleStatus(response);
    }
};
