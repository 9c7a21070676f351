/*
 * Estimates the taxes and fees of a housing sale from area, price and four flags. There are two
 * modes, offered either with int prices plus a second price or with one long price. Each public
 * entry picks a mode-specific helper that fills deedTax, businessTax, incomeTax, tradeFee and,
 * optionally, fangGaiFangFee. Every call resets and returns the same result object, so a result
 * kept from one call changes on the next.
 */
package elvetec.Zhenfang.TradeHelp;

public class TaxFeeCalculator {

    private final float scale = (float) 0.01;
    /**
     * Shared output, reused by every calculation rather than allocated per call.
     */
    TaxFeeResult result = new TaxFeeResult();

    public TaxFeeCalculator() {
    }

    // Rate depends on the area band: below 90, from 90 up to 140, and above.
    private float computeRate(float area, long price) {
        // Returns an amount, not a percentage. Price 1,000,000 gives 10,000 at 85, 15,000 at 100,
        // and 30,000 at exactly 140, because 140 already falls in the top band.
        if (area < 90.0F) {
            return (float) ((double) price * 0.01);
        } else
            return area >= 90.0F && area < 140.0F ? (float) ((double) price * 0.015) : (float) ((double) price * 0.03);
    }


    /**
     * Mode 0 with int prices. price1 is a second price whose absolute gap from price feeds
     * incomeTax.
     */
    private TaxFeeResult applyIntStandard(float area, int price, int price1, boolean exempt, boolean rate, boolean diff, boolean extra) {
        this.result.reset();

        // When rate is false, the 3% top rate applies whatever the area.
        if (rate) {
            float r = this.computeRate(area, (long) price);
            this.result.deedTax = r;
        } else {
            this.result.deedTax = price * 0.03F;
        }

        if (exempt) {
            this.result.businessTax = 0.0F;
        } else {
            this.result.businessTax = price * 0.056F;
        }

        float sum;
        // incomeTax is added unless diff and exempt are both true. It is 20% of the gap, worked in
        // int before the division: 3,000,000 against 2,000,000 gives 2,000,000 / 10 = 200,000.
        if (diff) {
            if (!exempt) {
                sum = this.result.incomeTax + Math.abs(price - price1) * 2 / 10.0F;
                this.result.incomeTax = sum;
            }
        } else {
            sum = this.result.incomeTax + Math.abs(price - price1) * 2 / 10.0F;
            this.result.incomeTax = sum;
        }

        // The trade fee is 3 per unit of area, so an area of 100 gives 300.
        this.result.tradeFee = area * 3.0F;
        // fangGaiFangFee is written only when extra is set, at 1% of price.
        if (extra) {
            this.result.fangGaiFangFee = price * 0.01F;
        }
        return this.result;
    }

    /**
     * Long variant of mode 0. With no second price, incomeTax is 1% of price.
     */
    private TaxFeeResult applyLongStandard(float area, long price, boolean exempt, boolean rate, boolean diff, boolean extra) {
        this.result.reset();
        float r;
        if (rate) {
            r = this.computeRate(area, price);
            this.result.deedTax = r;
        } else {
            this.result.deedTax = price * 0.03F;
        }

        if (exempt) {
            this.result.businessTax = 0.0F;
        } else {
            this.result.businessTax = price * 0.056F;
        }

        // Same rule as the int variant: incomeTax is skipped only when exempt and diff both hold.
        // Here it is 1% of price, so 2,000,000 gives 20,000.
        if (!exempt || !diff) {
            r = this.result.incomeTax + price * 0.01F;
            this.result.incomeTax = r;
        }

        this.result.tradeFee = area * 3.0F;
        if (extra) {
            this.result.fangGaiFangFee = price * 0.01F;
        }

        return this.result;
    }

    /**
     * Mode 1: deedTax is always 3% and rate is ignored. When exempt, businessTax is 5.6% of the gap:
     * 3,000,000 and 2,000,000 give 56,000.
     */
    private TaxFeeResult applyIntDifference(float area, int price, int price1, boolean exempt, boolean rate, boolean diff, boolean extra) {
        this.result.reset();
        // deedTax ignores area here, so price 2,000,000 always gives 60,000.
        this.result.deedTax = price * 0.03F;
        float sum;
        if (exempt) {
            sum = Math.abs(price - price1) * 0.056F;
            this.result.businessTax = sum;
        } else {
            this.result.businessTax = price * 0.056F;
        }

        // incomeTax uses 1% of price and, as in mode 0, is left out only when diff and exempt are
        // both set.
        if (diff) {
            if (!exempt) {
                sum = this.result.incomeTax + price * 0.01F;
                this.result.incomeTax = sum;
            }
        } else {
            sum = this.result.incomeTax + price * 0.01F;
            this.result.incomeTax = sum;
        }

        this.result.tradeFee = area * 3.0F;
        if (extra) {
            this.result.fangGaiFangFee = price * 0.01F;
        }

        return this.result;
    }

    /**
     * Long variant of mode 1: businessTax is always 5.6% of price, and exempt only affects incomeTax.
     */
    private TaxFeeResult applyLongDifference(float area, long price, boolean exempt, boolean rate, boolean diff, boolean extra) {
        this.result.reset();
        // Price 2,000,000 gives deedTax 60,000 and businessTax 112,000, whatever exempt and rate
        // are.
        this.result.deedTax = price * 0.03F;
        this.result.businessTax = price * 0.056F;
        float sum;
        if (diff) {
            if (!exempt) {
                sum = this.result.incomeTax + price * 0.01F;
                this.result.incomeTax = sum;
            }
        } else {
            sum = this.result.incomeTax + price * 0.01F;
            this.result.incomeTax = sum;
        }

        this.result.tradeFee = area * 3.0F;
        if (extra) {
            this.result.fangGaiFangFee = price * 0.01F;
        }

        return this.result;
    }

    /**
     * Dispatches on mode: 0 runs the standard helper and 1 the difference helper. Any other value
     * returns null without touching result.
     */
    public TaxFeeResult calculate(float area, int price, int price1, int mode, boolean exempt, boolean rate, boolean diff, boolean extra) {
        TaxFeeResult res = null;
        if (mode == 0) {
            res = this.applyIntStandard(area, price, price1, exempt, rate, diff, extra);
        } else if (mode == 1) {
            res = this.applyIntDifference(area, price, price1, exempt, rate, diff, extra);
        }

        return res;
    }

    /**
     * Long-price counterpart of calculate, with no second price. Modes other than 0 and 1 also
     * yield null.
     */
    public TaxFeeResult calculateByLong(float area, long price, int mode, boolean exempt, boolean rate, boolean diff, boolean extra) {
        TaxFeeResult res = null;
        if (mode == 0) {
            res = this.applyLongStandard(area, price, exempt, rate, diff, extra);
        } else if (mode == 1) {
            res = this.applyLongDifference(area, price, exempt, rate, diff, extra);
        }

        return res;
    }
}
