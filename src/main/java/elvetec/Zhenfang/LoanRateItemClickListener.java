/*
 * Applies a chosen interest rate type to the loan calculator. It reads the commercial rate from
 * the rate table by type and current term, and the provident fund rate for that type. It remembers
 * the type index, refreshes the rate fields for the current loan type and closes the dialog.
 */
package elvetec.Zhenfang;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

//利率类型
class LoanRateItemClickListener implements AdapterView.OnItemClickListener {

	final HouseLoanActivity activity;
	LoanRateItemClickListener(HouseLoanActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		activity.rateTypeTv.setText(activity.rateTypes.get(position));
		// The row is the tapped rate type. With position 1 and a 10-year term, the value comes
		// from row 1, column 2.
		if(activity.loanYears<=1){
			activity.commercialRate=Float.valueOf(activity.businessRateTable[position][0])/10000;
		}else if(activity.loanYears<=5){
			activity.commercialRate=Float.valueOf(activity.businessRateTable[position][1])/10000;
		}else{
			activity.commercialRate=Float.valueOf(activity.businessRateTable[position][2])/10000;
		}
		
		activity.accumulationRate=activity.rateValues.get(position);
		// Stored so that a later change of loan term reads the same row of the rate table.
		activity.defaultRateIndex=position;
		// The result depends on the loan type. Type 0 shows the commercial rate. Type 1 shows the
		// provident fund rate in both fields. Type 2 shows commercial in the first field and
		// provident fund in the second. Each case re-attaches the edit handlers with labels that
		// match and with decimal number input.
		switch (activity.loanType) {
		case 0://商业贷款
			activity.moneyRateTv.setText(activity.commercialRate+"%");
			activity.setupTrimmedTextClick(activity.moneyRateTv,"贷款利率" ,"%", 6,InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);

			break;
		case 1://公积金贷款
			activity.moneyRateTv.setText(activity.accumulationRate+"%");
			activity.reservedRateTv.setText(activity.accumulationRate+"%");
			activity.setupTrimmedTextClick(activity.moneyRateTv,"贷款利率" ,"%", 6,InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);

			activity.setupTrimmedTextClick(activity.reservedRateTv,"贷款利率" ,"%", 6,InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);

			break;
		case 2://双，组合贷款
			activity.moneyRateTv.setText(activity.commercialRate+"%");
			activity.reservedRateTv.setText(activity.accumulationRate+"%");
			activity.setupTrimmedTextClick(activity.moneyRateTv,"商业贷款利率" ,"%", 6,InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);

			activity.setupTrimmedTextClick(activity.reservedRateTv,"公积金贷款利率" ,"%", 6,InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);

			break;
		default:
			break;
		}
		activity.dismissDialogs();
		
	}
}
