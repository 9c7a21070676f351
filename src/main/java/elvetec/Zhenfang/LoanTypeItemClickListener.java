/*
 * Switches the loan calculator to the chosen loan type. It shows the type's name, redraws,
 * rebuilds the form and records the type.
 */
package elvetec.Zhenfang;

import android.view.View;
import android.widget.AdapterView;

//贷款类型
class LoanTypeItemClickListener implements AdapterView.OnItemClickListener {
	final HouseLoanActivity activity;
	LoanTypeItemClickListener(HouseLoanActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.loanCategoryTv.setText(activity.loanCategories.get(position));
		activity.refreshView.postInvalidate();
		// switchLoanType runs before loanType is updated, so during that call the field still
		// holds the previous type.
		activity.switchLoanType(position);
		activity.loanType=position;
		activity.dismissDialogs();
	}

}
