/*
 * Returns the tapped row's id and name to the screen that opened the list, then closes the list
 * screen.
 */
package elvetec.Zhenfang.Register;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import elvetec.Zhenfang.AppUtils;

import java.util.Map;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListActivity activity;

    ListItemClickListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In type 1, a row is returned only when AppUtils.isNotEmpty rejects its "zone" text.
        // Tapping any other row does nothing.
        if (activity.type == 1) {
            Intent intent = new Intent();
            Map map = (Map) ((Adapter) parent.getAdapter()).getItem(position);
            if (!AppUtils.isNotEmpty(String.valueOf(map.get("zone")))) {
                // The id is parsed from its text form, so a missing or non-numeric entry throws
                // NumberFormatException. The name must already be a String, or the cast fails.
                intent.putExtra("id", Integer.valueOf("" + map.get("id")));
                intent.putExtra("name", (String) map.get("name"));
                activity.setResult(activity.type, intent);
                activity.finish();
            }
        } else {
            Intent intent = new Intent();
            Map map = (Map) ((Adapter) parent.getAdapter()).getItem(position);
            intent.putExtra("id", Integer.valueOf("" + map.get("id")));
            intent.putExtra("name", (String) map.get("name"));
            // As in the type 1 branch, the type is also the result code.
            activity.setResult(activity.type, intent);
            activity.finish();
        }
    }
}
