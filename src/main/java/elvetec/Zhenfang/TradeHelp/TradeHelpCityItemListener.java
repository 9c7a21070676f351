/*
 * Records a city pick on TradeHelpActivity. The name goes into chooseCity, and cityIndex becomes 0
 * for 深圳 and 1 for any other entry before the dialogs close.
 */
package elvetec.Zhenfang.TradeHelp;

import android.view.View;
import android.widget.AdapterView;

class TradeHelpCityItemListener implements AdapterView.OnItemClickListener {

    TradeHelpCityItemListener(TradeHelpActivity activity) {
        this.activity = activity;
    }

    final TradeHelpActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        activity.chooseCity.setText(this.activity.cities.get(index));

        if (this.activity.cities.get(index).equals("深圳")) {
            activity.cityIndex = 0;
        } else {
            activity.cityIndex = 1;
        }
        activity.dismissDialogs();
    }
}
