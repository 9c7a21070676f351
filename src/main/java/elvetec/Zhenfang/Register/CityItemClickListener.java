/*
 * Returns the clicked city's id and name to the screen that opened the list, then closes the list
 * screen.
 */
package elvetec.Zhenfang.Register;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.Intf.Data.CityList.City;

class CityItemClickListener implements View.OnClickListener {
    final ListActivity activity;
    private final City city;

    CityItemClickListener(ListActivity activity, City city) {
        this.activity = activity;
        this.city = city;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("id", city.getCid());
        intent.putExtra("name", city.getName());
        // The screen's type is also the result code, so the caller can tell which kind of pick
        // came back.
        activity.setResult(activity.type, intent);
        activity.finish();
    }
}
