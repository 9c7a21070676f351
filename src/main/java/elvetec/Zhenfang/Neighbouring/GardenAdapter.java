/*
 * Builds one row per Garden, showing its name and tagging the row with the garden id and name so
 * GardenItemClickListener can read them back on click. Count, item lookup and rows all read the
 * gardens list held here.
 */
package elvetec.Zhenfang.Neighbouring;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import elvetec.Zhenfang.Intf.Data.GardenList.Garden;
import elvetec.Zhenfang.R;

import java.util.ArrayList;

public class GardenAdapter extends ArrayAdapter {
  /**
   * The same list handed to the superclass; a null list gives a count of zero.
   */
  private ArrayList<Garden> gardens;
  private Context context;

  public GardenAdapter(Activity ctx, int layoutResourceId,
      ArrayList<Garden> garden) {
    super(ctx, layoutResourceId, garden);
    this.context = ctx;
    this.gardens = garden;
  }

  public Garden getGarden(int position) {
    // A null list yields null; a position outside the list throws from ArrayList.get.
    return gardens != null ? gardens.get(position) : null;
  }

  @Override
  public int getCount() {
    return gardens != null ? this.gardens.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return getGarden(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater vi = LayoutInflater.from(context);

    // A new row is inflated on every call and convertView is not reused.
    View v = vi.inflate(R.layout.search_adapter_item, null);

    final TextView content = (TextView) v.findViewById(R.id.content);

    content.setText(gardens.get(position).getName() + "");

    // GardenItemClickListener casts these tags back to Integer and String, so their types have to
    // stay matched.
    v.setTag(elvetec.Zhenfang.R.id.kid_gid, gardens.get(position).getGid());
    v.setTag(R.id.kid_gname, gardens.get(position).getName());
    return v;
  }
}
