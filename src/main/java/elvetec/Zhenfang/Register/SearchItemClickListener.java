/*
 * Returns the tapped search row's id, name, aid and did, plus the screen's city id, to the screen
 * that opened it. It then calls cleanUp and closes the screen.
 */
package elvetec.Zhenfang.Register;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.Map;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchListActivity activity;

    SearchItemClickListener(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Map map = (Map) ((Adapter) parent.getAdapter()).getItem(position);
        // Each numeric entry is parsed from its text form. A missing key becomes "null" and throws
        // NumberFormatException.
        intent.putExtra("id", Integer.valueOf("" + map.get("id")));
        intent.putExtra("name", String.valueOf(map.get("name")));
        intent.putExtra("aid", Integer.valueOf("" + map.get("aid")));
        intent.putExtra("did", Integer.valueOf("" + map.get("did")));
        intent.putExtra("cid", activity.cityId);
        // searchType is the result code, so the caller can tell which kind of search came back.
        activity.setResult(activity.searchType, intent);
        activity.cleanUp();
        activity.finish();
    }
}
