package elvetec.Zhenfang.TradeHelp;

/**
 * The taxes and fees of one calculation (taxes in units of 10000 yuan, fees in yuan). stampTax
 * and landFee have no rule and stay 0.
 */
public class TaxFeeResult {
	public float deedTax, businessTax, incomeTax, tradeFee, fangGaiFangFee, stampTax, landFee;

	void reset() {
		deedTax = businessTax = incomeTax = tradeFee = fangGaiFangFee = stampTax = landFee = 0;
	}
}
