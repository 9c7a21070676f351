package elvetec.Zhenfang.adapter;

import android.view.View;

/**
 * Tag object that HolderAdapter stores on each created row to keep its view.
 */
class ViewHolder {
	public View view;
}
