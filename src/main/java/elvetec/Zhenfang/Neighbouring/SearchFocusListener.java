/*
 * Focus listener that puts the activity into search mode whenever the watched view gains focus.
 * Losing focus does nothing.
 */
package elvetec.Zhenfang.Neighbouring;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final NeighbouringActivity activity;

    SearchFocusListener(NeighbouringActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.enterSearchMode();
        }

    }
}
