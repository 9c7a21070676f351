/*
 * Click handler whose only effect is calling dismissDialogs on its OneAnswerActivity, the same as
 * OneAnswerRefreshClickListener.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

class OneAnswerRefreshClickListener2 implements View.OnClickListener {

    final OneAnswerActivity activity;

    OneAnswerRefreshClickListener2(OneAnswerActivity owner){
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialogs();
    }
}
