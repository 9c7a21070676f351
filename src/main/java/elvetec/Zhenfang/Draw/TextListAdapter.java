/*
 * List adapter that shows the activity's list of names. It has one row per entry, and each row has
 * a single title text.
 */
package elvetec.Zhenfang.Draw;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import elvetec.Zhenfang.R;

class TextListAdapter extends BaseAdapter {
    final DrawActivity2 activity;

    TextListAdapter(DrawActivity2 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.roomNames.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.roomNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused, so every call inflates a new row.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.activity_draw_item, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(activity.roomNames.get(position));
        return view;

    }
}
