/*
 * Holds a city together with its index and the list screen that owns it, as a plain value holder.
 */
package elvetec.Zhenfang.Register;

import elvetec.Zhenfang.Intf.Data.CityList.City;

public class CityHolder {
    final ListActivity activity;
    int index;
    City city;

    public CityHolder(ListActivity activity, int index, City city) {
        this.activity = activity;
        this.index = index;
        this.city = city;
    }
}
