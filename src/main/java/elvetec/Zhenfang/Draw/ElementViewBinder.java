/*
 * Builds and binds the rows of the element list. Each row's preview view is given the element at
 * that position, and it draws the element's preview.
 */
package elvetec.Zhenfang.Draw;

import android.view.LayoutInflater;
import android.view.View;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.adapter.ViewCreator;

class ElementViewBinder implements ViewCreator<DrawElement> {
    final DrawActivity activity;

    ElementViewBinder(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(LayoutInflater inflater, int position,
                           DrawElement element) {
        // Inflates with no parent, so each call creates a new row view.
        return inflater.inflate(R.layout.draw_item_view, null);
    }

    @Override
    public void bindView(View view, int position, DrawElement element) {
        // setElement attaches the row view to the element, so later changes to the element
        // invalidate this row.
        MyViewForItem item = ((MyViewForItem) view.findViewById(R.id.item));
        item.setElement(element);
    }
}
