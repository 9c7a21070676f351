/*
 * Builds and fills the rows of a ListDialog. createView picks the row layout and a background that
 * depends on position, and bindView sets the text, a check mark on the selected row and, when
 * asked, left alignment. It reads textSize, items, selectedIndex and leftAligned straight from the
 * dialog, so these must be set before the list is filled.
 */
package elvetec.Zhenfang.UI;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.adapter.ViewCreator;

class ListItemBinder implements ViewCreator<String> {

    ListItemBinder(ListDialog listDialog) {
        dialog = listDialog;
    }

    @Override
    public View createView(LayoutInflater inflater, int position, String item) {
        View view = null;
        // Any textSize above zero picks the small-text layout; the value itself is not applied
        // here.
        if (dialog.textSize > 0) {
            view = inflater.inflate(R.layout.dialog_listview_little_textsize_item,
                    null);
        } else {
            view = inflater.inflate(R.layout.dialog_listview_item, null);
        }
        // First, last and middle rows get different backgrounds: with 3 items, positions 0, 2 and
        // 1 get the up, down and middle selectors.
        if (position == 0) {
            view.setBackgroundResource(R.drawable.custom_dialog_list_item_up_bg_selector);
        } else if (position == dialog.items.size() - 1) {
            view.setBackgroundResource(R.drawable.custom_dialog_list_item_down_bg_selector);
        } else {
            view.setBackgroundResource(R.drawable.custom_dialog_list_item_bg_selector);
        }
        // Checked after the branches so that a one-item list, whose row 0 is also its last, ends
        // with the single-row background rather than the up one.
        if (dialog.items.size() == 1) {
            view.setBackgroundResource(R.drawable.custom_dialog_list_item_single_bg_selector);
        }
        return view;
    }

    @Override
    public void bindView(View view, int position, String item) {
        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(item);
        // Only the row at selectedIndex gets the check mark on its right; every other row has its
        // compound drawables cleared.
        if (position == dialog.selectedIndex) {
            if (dialog.getContext() != null) {
                Drawable drawable = dialog.getContext().getResources()
                        .getDrawable(R.drawable.checked);
                // 48 by 48 pixels; without bounds the compound drawable would not be drawn.
                drawable.setBounds(0, 0, 48, 48);
                textView.setCompoundDrawables(null, null, drawable, null);
            }
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
        if (dialog.leftAligned) {
            // Only the left padding changes, to 5 dp converted to pixels; the other three sides
            // keep their current values.
            textView.setPadding(AppUtils.dpToPx(dialog.getContext(), 5.0F),
                    textView.getPaddingTop(), textView.getPaddingRight(),
                    textView.getPaddingBottom());
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    final ListDialog dialog;
}
