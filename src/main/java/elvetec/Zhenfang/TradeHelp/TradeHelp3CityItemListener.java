/*
 * Handles a city pick on TradeHelpActivity3. The chosen name is shown, 深圳 switches to the second
 * page and any other city to the first, and then the dialogs close.
 */
package elvetec.Zhenfang.TradeHelp;

import android.view.View;
import android.widget.AdapterView;

class TradeHelp3CityItemListener implements AdapterView.OnItemClickListener {

    TradeHelp3CityItemListener(TradeHelpActivity3 activity) {
        this.activity = activity;
    }

    final TradeHelpActivity3 activity;


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        activity.chooseCity.setText(this.activity.cities.get(index));

        if (this.activity.cities.get(index).equals("深圳")) {
            activity.showSecondPage();
        } else {
            activity.showFirstPage();
        }
        this.activity.dismissDialogs();
    }
}
