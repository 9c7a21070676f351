/*
 * Menu screen with a back icon and two entries. The transfer entry opens the trade help screen.
 * The bank entry opens the mortgage screen.
 */
package elvetec.Zhenfang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import elvetec.Zhenfang.TradeHelp.MortgageActivity3;
import elvetec.Zhenfang.TradeHelp.TradeHelpActivity3;

public class TradingandmortgageActivity extends BaseActivity implements
		View.OnClickListener {

	private View transferBtn, bankBtn;
	private ImageView titleIconView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trading_and_mortgage);
		transferBtn = findViewById(R.id.transfer);
		transferBtn.setOnClickListener(this);

		titleIconView = ((ImageView) findViewById(R.id.title_icon));
		titleIconView.setOnClickListener(this);
		bankBtn=findViewById(R.id.bank);
		bankBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by view id. The title icon closes this screen; each of the other
		// two entries starts a new screen.
		int id = v.getId();
		switch (id) {
		case R.id.title_icon:
			finish();
			break;
		case R.id.transfer:
			// The intent is built with the application context, but startActivity is called on
			// this activity, so the new screen joins the current task.
			startActivity(new Intent(getApplicationContext(),
					TradeHelpActivity3.class));
			break;
		case R.id.bank:
			startActivity(new Intent(getApplicationContext(),
					MortgageActivity3.class));
			break;

		default:
			break;
		}

	}
}
