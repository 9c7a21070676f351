/*
 * Handles a pick in the mortgage activity's city list. It shows the chosen name, fills the phone
 * and address fields for that city, and toggles the tip and second-phone views.
 */
package elvetec.Zhenfang.TradeHelp;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

class MortgageCitySelectListener implements AdapterView.OnItemClickListener {

    MortgageCitySelectListener(MortgageActivity3 activity) {
        this.activity = activity;
    }

    final MortgageActivity3 activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.chooseText.setText(this.activity.cityList.get(position));
        // Only the exact name 深圳 gets the first contact set, with the tip and second phone hidden.
        // Every other entry shares the second set, with both shown.
        if (this.activity.cityList.get(position).equals("深圳")) {
            this.activity.phone1Text.setText(Html.fromHtml("<u> <font color='#0000CD'>0000-00000001</font></u>"));
            this.activity.addressText.setText("示例市示例区示例路1号示例广场101室");
            this.activity.tipText.setVisibility(View.GONE);
            this.activity.phone2Text.setVisibility(View.GONE);
        } else {
            this.activity.tipText.setVisibility(View.VISIBLE);
            this.activity.phone1Text.setText(Html.fromHtml("<u> <font color='#0000CD'>000-00000002</font></u>"));
            this.activity.phone2Text.setVisibility(View.VISIBLE);
            this.activity.addressText.setText("示例市示例路2号示例广场201室");
        }

        // postInvalidate may be called from any thread. The dialogs close only after every field
        // has been set.
        this.activity.refreshView.postInvalidate();
        this.activity.dismissDialogs();
    }
}
