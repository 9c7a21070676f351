/*
 * Opens the user agreement page in WebViewActivity. It passes a fixed title and a URL made from
 * the currently available host plus the agreement page name.
 */
package elvetec.Zhenfang.Register;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.Zhenfang.WebViewActivity;

class RegisterAgreementClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterAgreementClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.activity, WebViewActivity.class);
        intent.putExtra("title", "\u7528\u6237\u534f\u8bae");
        intent.putExtra("url", IntfHost.getAvailableHostUrl() + "wap_agreement.html");
        activity.startActivity(intent);
    }
}
