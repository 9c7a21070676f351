/*
 * A screen of six filter buttons, each switching between a selected and an unselected background
 * when tapped, plus a title icon that closes it. onCreate inflates the layout, finds the title
 * icon and six TextViews, and makes this activity their click listener. onClick tells by view id
 * which one was tapped. A button's state lives only in its background drawable, so it is not kept
 * across recreation and no other code reads it.
 */
package elvetec.Zhenfang;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ces extends Activity implements View.OnClickListener
{
    private ImageView titleIcon;
    TextView onlyButton;
    TextView scienceButton;
    TextView fiveYearButton;
    TextView subwayButton;
    TextView elevatorButton;
    TextView soldButton;
    
    @Override
    public void onClick(final View view) {
        // The title icon finishes the activity; each other case toggles the background of its own
        // button and leaves the rest unchanged.
        switch (view.getId()) {
            case R.id.title_icon: {
                this.finish();
                break;
            }
            case R.id.only: {
                // The test compares the class of the current background with the class of a newly
                // loaded select drawable, not the drawable itself. For example, a button whose
                // background is of another class becomes select on the first tap, and on the next
                // tap the classes match and it goes back to cormers_btn.
                if (this.onlyButton.getBackground().getClass().equals(this.getResources().getDrawable(R.drawable.select).getClass())) {
                    this.onlyButton.setBackgroundResource(R.drawable.cormers_btn);
                }
                else {
                    this.onlyButton.setBackgroundResource(R.drawable.select);
                }
                break;
            }
            case R.id.science: {
                if (this.scienceButton.getBackground().getClass().equals(this.getResources().getDrawable(R.drawable.select).getClass())) {
                    this.scienceButton.setBackgroundResource(R.drawable.cormers_btn);
                }
                else {
                    this.scienceButton.setBackgroundResource(R.drawable.select);
                }
                break;
            }
            case R.id.fiveyear: {
                if (this.fiveYearButton.getBackground().getClass().equals(this.getResources().getDrawable(R.drawable.select).getClass())) {
                    this.fiveYearButton.setBackgroundResource(R.drawable.cormers_btn);
                }
                else {
                    this.fiveYearButton.setBackgroundResource(R.drawable.select);
                }
                break;
            }
            case R.id.subway: {
                if (this.subwayButton.getBackground().getClass().equals(this.getResources().getDrawable(R.drawable.select).getClass())) {
                    this.subwayButton.setBackgroundResource(R.drawable.cormers_btn);
                }
                else {
                    this.subwayButton.setBackgroundResource(R.drawable.select);
                }
                break;
            }
            case R.id.elevator: {
                if (this.elevatorButton.getBackground().getClass().equals(this.getResources().getDrawable(R.drawable.select).getClass())) {
                    this.elevatorButton.setBackgroundResource(R.drawable.cormers_btn);
                }
                else {
                    this.elevatorButton.setBackgroundResource(R.drawable.select);
                }
                break;
            }
            case R.id.sold: {
                // The same toggle written with a break in each branch; the result matches the
                // other cases.
                if (this.soldButton.getBackground().getClass().equals(this.getResources().getDrawable(R.drawable.select).getClass())) {
                    this.soldButton.setBackgroundResource(R.drawable.cormers_btn);
                    break;
                }
                this.soldButton.setBackgroundResource(R.drawable.select);
                break;
            }
        }
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The layout must contain every id looked up below; a missing one makes findViewById
        // return null, and the setOnClickListener call then throws.
        this.setContentView(R.layout.myinfo_addbuy3);
        this.onlyButton = (TextView)this.findViewById(R.id.only);
        this.onlyButton.setOnClickListener(this);
        this.fiveYearButton = (TextView)this.findViewById(R.id.fiveyear);
        this.fiveYearButton.setOnClickListener(this);
        this.titleIcon = (ImageView)this.findViewById(R.id.title_icon);
        this.titleIcon.setOnClickListener(this);
        this.scienceButton = (TextView)this.findViewById(R.id.science);
        this.scienceButton.setOnClickListener(this);
        this.subwayButton = (TextView)this.findViewById(R.id.subway);
        this.subwayButton.setOnClickListener(this);
        this.soldButton = (TextView)this.findViewById(R.id.sold);
        this.soldButton.setOnClickListener(this);
        this.elevatorButton = (TextView)this.findViewById(R.id.elevator);
        this.elevatorButton.setOnClickListener(this);
        this.getWindow().setSoftInputMode(3);
    }
}
