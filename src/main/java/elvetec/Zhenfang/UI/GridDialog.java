/*
 * Shows a titled grid of items in a dialog as wide as the screen. Each item is a ContentValues
 * holding an icon resource id and a name. The constructor sizes and centres the window, and
 * onCreate sets the layout and title, then setupGrid fills the GridView through
 * ListViewAdapterHelper with GridItemBinder building each cell. Item clicks go through
 * GridItemClickForwarder to the listener passed in, and a click does not dismiss the dialog.
 */
package elvetec.Zhenfang.UI;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.adapter.ListViewAdapterHelper;

import java.util.ArrayList;

/**
 * GridView对话框，用来显示网格列表
 *
 */
public class GridDialog extends Dialog {
    private GridView gridView;
    private ArrayList<ContentValues> items;
    private String title;
	/**
	 * Package-visible so GridItemClickForwarder can reach it; when null, clicks on items do
	 * nothing.
	 */
	AdapterView.OnItemClickListener itemClickListener;

	public GridDialog(Context context, String title,
                      ArrayList<ContentValues> items,
                      AdapterView.OnItemClickListener itemClickListener) {
		super(context, R.style.MyDialog);
		
		this.items = items;
		this.title = title;
		this.itemClickListener = itemClickListener;

		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The full screen width in pixels; the factor of 1 leaves it unchanged.
        lp.width = AppUtils.getScreenWidth(getContext()) * 1; // 宽度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
	}

    /**
     * Must run after setContentView, because it looks the grid up in that layout; onCreate calls
     * it last.
     */
    private void setupGrid() {
        gridView = (GridView) findViewById(R.id.gridview);

        GridItemBinder binder = new GridItemBinder(this);
        ListViewAdapterHelper helper = new ListViewAdapterHelper(
                getLayoutInflater(), binder);
        helper.updateList(gridView, items);

        gridView.setOnItemClickListener(new GridItemClickForwarder(this));
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dialog_gridview);
		// Touching outside the window cancels the dialog without calling the item listener.
		this.setCanceledOnTouchOutside(true);

		// Title
		TextView textView = (TextView) this.findViewById(R.id.dialog_title);
		textView.setText(title);

        setupGrid();
    }
}
