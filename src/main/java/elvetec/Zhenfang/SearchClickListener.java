/*
 * Holds the settings for one option picker and, on every click, asks the activity to show its
 * option dialog with them, giving a TextSetCallback that writes the chosen value into valueView.
 */
package elvetec.Zhenfang;

import android.view.View;
import android.widget.TextView;

class SearchClickListener implements View.OnClickListener {

    final BaseActivity activity;
    private final String title;
    private final String message;
    private final String defaultValue;
    private final int defaultIndex;
    private final int maxIndex;
    private final TextView valueView;

    SearchClickListener(BaseActivity activity, String title, String message, String defaultValue, int defaultIndex, int maxIndex, TextView valueView) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.defaultValue = defaultValue;
        this.defaultIndex = defaultIndex;
        this.maxIndex = maxIndex;
        this.valueView = valueView;
    }

    @Override
    public void onClick(View v) {
        // A new callback is created on each click, each one bound to the same valueView.
        activity.showOptionDialog(title, message, defaultValue, defaultIndex, maxIndex, new TextSetCallback(this, valueView));
    }
}
