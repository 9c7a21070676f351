package elvetec.Zhenfang.Chat;

import android.view.View;

/**
 * Click handler tied to a Who_Visited_Me_Activity; its onClick does nothing, so a view it is
 * attached to reacts to no click.
 */
class WhoVisitedClickListener implements View.OnClickListener {
    final Who_Visited_Me_Activity activity;

    WhoVisitedClickListener(Who_Visited_Me_Activity activity) {
        this.activity = activity;
    }

    @Override // View.OnClickListener
    public void onClick(View v) {
    }
}
