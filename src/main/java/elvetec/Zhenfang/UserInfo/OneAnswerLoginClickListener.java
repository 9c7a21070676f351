/*
 * Click handler that starts LoginActivity from OneAnswerActivity, using the activity's context
 * field for the intent. It behaves the same as OneAnswerLoginClickListener2.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.Register.LoginActivity;

class OneAnswerLoginClickListener implements View.OnClickListener {

    final OneAnswerActivity activity;

    OneAnswerLoginClickListener(OneAnswerActivity owner){
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.activity, LoginActivity.class));
    }
}
