/*
 * Shows a load-more button and a progress bar inflated from one layout, and forwards button clicks
 * to a listener kept on the view. setState switches between the two. setVisibility acts on the
 * button, not on this view.
 */
package elvetec.Zhenfang.Chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import elvetec.Zhenfang.R;

public class LoadMoreView extends LinearLayout
{
    private LinearLayout progressBar;
    private Button loadMoreButton;
    View.OnClickListener clickListener;
    private Context context;
    
    public LoadMoreView(final Context context) {
        super(context);
        this.init(context);
    }
    
    private void init(final Context context) {
        this.context = context;
        // Inflated with no parent, so the layout params are set explicitly to fill the width and
        // wrap the height.
        final RelativeLayout relativeLayout = (RelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.chatting_item_msg_more_btn, null);
        this.addView((View)relativeLayout);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.loadMoreButton = (Button)relativeLayout.findViewById(R.id.loadmore_btn);
        this.loadMoreButton.setOnClickListener((View.OnClickListener)new LoadMoreClickListener(this));
        this.progressBar = (LinearLayout)relativeLayout.findViewById(R.id.progressbar);
    }
    
    public View.OnClickListener getOnClickListener() {
        return this.clickListener;
    }
    
    @Override
    public void setOnClickListener(final View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    /**
     * State 2 shows the progress bar; any other state shows the button. Both paths clear the
     * button text and hide the progress bar first.
     */
    public void setState(final int n) {
        this.loadMoreButton.setText("");
        this.progressBar.setVisibility(View.INVISIBLE);
        if (n == 2) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        else {
            this.loadMoreButton.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void setVisibility(final int visibility) {
        if (this.loadMoreButton.getVisibility() != visibility) {
            this.loadMoreButton.setVisibility(visibility);
        }
    }
}
