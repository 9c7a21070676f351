/*
 * Click handler for the guide's start button: it records the guide as used, then leaves for the
 * main or login screen.
 */
package elvetec.Zhenfang.Guide;

import android.view.View;

class StartButtonListener implements View.OnClickListener {
    final GuidePagerAdapter  adapter;

    StartButtonListener(GuidePagerAdapter _adapter) {
        adapter = _adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.markGuideUsed();
        adapter.startMainOrLogin();
    }
}
