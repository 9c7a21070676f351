/*
 * Applies the text box contents to the selected element. The selected index must be within the
 * view's element list, and the element must be textual. It then applies the activity's font size
 * and style choices and redraws. If the new text is empty, the element is removed, the list
 * adapter is refreshed and the selection is reset to -1.
 */
package elvetec.Zhenfang.Draw;

import android.view.View;

import elvetec.Zhenfang.AppUtils;

class EditTextClickListener implements View.OnClickListener {
    final DrawActivity activity;

    EditTextClickListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Guards against -1 (nothing selected) and against stale indexes after a removal.
        if (activity.selectedIndex >= 0
                && activity.selectedIndex < activity.drawView.getList().size()) {
            DrawElement element = activity.drawView.getList().get(
                    activity.selectedIndex);
            if (element.textual) {
                TextElement textElement = (TextElement)element;
                textElement.text = activity.contentEdit.getText().toString();
                activity.applyFontSizeChoice(textElement);
                activity.applyTextStyle(textElement);
                textElement.invalidateViews();
                // The element is redrawn before the empty check, so an element that was cleared is
                // invalidated once and then removed.
                if (AppUtils.isNotEmpty(textElement.text) == false) {
                    activity.drawView.getList().remove(activity.selectedIndex);
                    activity.elementAdapter.setData(
                            activity.elementList,
                            activity.drawView.getList());
                    activity.selectedIndex = -1;
                }
            }
        }
    }
}
