/*
 * Click handler that starts LoginActivity from OneAnswerActivity, using the activity's context
 * field for the intent. It behaves the same as OneAnswerLoginClickListener.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.Register.LoginActivity;

class OneAnswerLoginClickListener2 implements View.OnClickListener {

    final OneAnswerActivity activity;

    OneAnswerLoginClickListener2(OneAnswerActivity owner){
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.activity, LoginActivity.class));
    }
}
