/*
 * Builds and fills grid cells for GridDialog: createView inflates a grid_item layout, and bindView
 * puts the item's icon above its name text.
 */
package elvetec.Zhenfang.UI;

import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.adapter.ViewCreator;

class GridItemBinder implements ViewCreator<ContentValues> {
    GridItemBinder(GridDialog gridDialog) {
        dialog = gridDialog;
    }

    @Override
    public View createView(LayoutInflater inflater, int position, ContentValues item) {
        View view = inflater.inflate(R.layout.grid_item, null);
        return view;
    }

    @Override
    public void bindView(View view, int position, ContentValues item) {
        TextView text = (TextView) view.findViewById(R.id.title);
        if (text != null && item != null) {
            // The icon key must hold an Integer, since a missing value makes the unboxing throw
            // NullPointerException; ids of zero or below mean no icon.
            int id = (Integer) item.get("icon");
            Drawable drawable = null;
            if (id > 0) {
                drawable = dialog.getContext().getResources().getDrawable(id);
            }
            if (drawable != null) {
                // A compound drawable is drawn only with bounds set; 100 by 100 pixels fixes the
                // icon size whatever the image's own size.
                drawable.setBounds(0, 0, 100, 100);
            }
            // A null drawable leaves the cell with no top icon.
            text.setCompoundDrawables(null, drawable, null, null);
            text.setText((String) item.get("name"));
        }
    }

    final GridDialog dialog;
}
