/*
 * Binds one row of a place list: the row's TextView shows the "name" entry, and one fixed name is
 * drawn in orange. A shelved row gets a check icon on its right side. setItemView must run before
 * bindItem, because bindItem writes to the looked-up TextView without a null check, while
 * setShelved does check for it.
 */
package elvetec.Zhenfang.Register;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.adapter.ListingItemView;

import java.util.Map;

public class AreaItemView implements ListingItemView {
    private TextView nameView;

    @Override
    public void setItemView(View view) {
        this.nameView = (TextView) view.findViewById(R.id.item_content);
    }

    @Override
    public void bindItem(int position, Map<String, ?> data) {
        if (data != null) {
            // String.valueOf turns a missing "name" entry into the text "null" instead of failing,
            // so the equals call below never sees null.
            String name = String.valueOf(data.get("name"));
            // Only this one fixed name gets an HTML orange font span, with a leading space; every
            // other name is set as plain text.
            if (name.equals("\u9644\u8fd1")) {
                this.nameView.setText(Html.fromHtml("<font color='#ff5a00'> \u9644\u8fd1</font>"));
            } else {
                this.nameView.setText(name);
            }
        }
    }

    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setShelved(boolean shelved) {
        if (this.nameView != null) {
            if (shelved && this.nameView.getContext() != null) {
                Drawable drawable = this.nameView.getContext().getResources().getDrawable(R.drawable.checked);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so a 48 by 48
                // pixel box is set first.
                drawable.setBounds(0, 0, 48, 48);
                this.nameView.setCompoundDrawables(null, null, drawable, null);
            } else {
                // Clearing all four drawables removes a check mark left from an earlier shelved
                // state.
                this.nameView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    public void setListeners(CompoundButton.OnCheckedChangeListener listener, View.OnClickListener listener2,
            View.OnClickListener listener3) {
    }
}
