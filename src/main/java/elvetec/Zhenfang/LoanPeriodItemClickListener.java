package elvetec.Zhenfang;

import android.view.View;
import android.widget.AdapterView;

//贷款年数
class LoanPeriodItemClickListener implements AdapterView.OnItemClickListener {
	final HouseLoanActivity activity;
	LoanPeriodItemClickListener(HouseLoanActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.yearsTv.setText(activity.yearOptions.get(position));
		// Positions are 0-based and years 1-based, so position 0 means 1 year.
		activity.loanYears=position+1;
		
		// The column is chosen by term: up to 1 year uses column 0, 2 to 5 years column 1, over 5
		// column 2. The row is the selected rate type, and table values are divided by 10000: an
		// entry of "490" gives 0.049. Only the commercial rate depends on the term; the rate field
		// shows the provident fund rate for a provident fund loan.
		if(activity.loanYears<=1){
			activity.commercialRate=Float.valueOf(activity.businessRateTable[activity.defaultRateIndex][0])/10000;
		}else if(activity.loanYears<=5){
			activity.commercialRate=Float.valueOf(activity.businessRateTable[activity.defaultRateIndex][1])/10000;
		}else{
			activity.commercialRate=Float.valueOf(activity.businessRateTable[activity.defaultRateIndex][2])/10000;
		}
		activity.moneyRateTv.setText((activity.loanType==1?activity.accumulationRate:activity.commercialRate)+"%");
		activity.dismissDialogs();
		
	}

}
