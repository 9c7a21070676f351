/*
 * Copies the current choices from three radio groups into the activity and the drawing view. The
 * groups are pen colour, text colour and font size. Each checked radio id is stored on the
 * activity and then mapped to a colour resource or a font size.
 */
package elvetec.Zhenfang.Draw;

import android.view.View;

import elvetec.Zhenfang.R;

class StyleOptionsClickListener implements View.OnClickListener {
    final DrawActivity2 activity;

    StyleOptionsClickListener(DrawActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The ids are read fresh on every click, so the view settings match what is checked at
        // that moment.
        activity.colorId = activity.colorGroup.getCheckedRadioButtonId();
        activity.textColorId = activity.textColorGroup.getCheckedRadioButtonId();
        activity.fontSizeId = activity.fontSizeGroup.getCheckedRadioButtonId();
        // An id outside the listed cases, including -1 when no button is checked, leaves the
        // view's current value unchanged.
        switch (activity.colorId) {
        case R.id.blue:
            activity.drawView.color = activity.getResources().getColor(R.color.blue);
            break;
        case R.id.red:
            activity.drawView.color = activity.getResources().getColor(R.color.red);
            break;
        case R.id.black:
            activity.drawView.color = activity.getResources().getColor(R.color.black);
            break;
        default:
            break;
        }
        switch (activity.textColorId) {
        case R.id.textblue:
        	activity.drawView.textColor = activity.getResources().getColor(R.color.blue);
        	break;
        case R.id.textred:
        	activity.drawView.textColor = activity.getResources().getColor(R.color.red);
        	break;
        case R.id.textblack:
        	activity.drawView.textColor = activity.getResources().getColor(R.color.black);
        	break;
        default:
        	break;
        }
        // Font sizes are set as 15, 10 and 5.
        switch (activity.fontSizeId) {
        case R.id.large:
            activity.drawView.fontSize = 15;
            break;
        case R.id.medium:
            activity.drawView.fontSize = 10;
            break;
        case R.id.small:
            activity.drawView.fontSize = 5;
            break;
        default:
            break;
        }
    }
}
