/*
 * Shows a titled list of strings in a dialog as wide as the screen, with a check mark on the row
 * at selectedIndex and, optionally, left-aligned text. Both constructors store their arguments
 * through initList, which also sizes and centres the window. onCreate then sets the layout and
 * title and fills the ListView through ListViewAdapterHelper, with ListItemBinder building the
 * rows. Row clicks are passed to ItemClickRelay together with the list view.
 */
package elvetec.Zhenfang.UI;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.adapter.ListViewAdapterHelper;

import java.util.ArrayList;

/**
 * ListView对话框，用来显示列表
 * 
 */
public class ListDialog extends Dialog {
	/**
	 * These package-visible fields are read by ListItemBinder while it builds and binds rows.
	 */
	ArrayList<String> items;
	/**
	 * An index outside 0 to size-1, such as -1, puts the check mark on no row.
	 */
	int selectedIndex = -1;
	/**
	 * Any value above zero makes ListItemBinder use the small-text row layout; -1 keeps the normal
	 * layout.
	 */
	float textSize = -1;
	private String title;
	boolean leftAligned;
	private final String TAG = ".CustomListDialog";
	AdapterView.OnItemClickListener itemClickListener;

	public ListDialog(Context context, String title, ArrayList<String> items,
			int selectedIndex, AdapterView.OnItemClickListener itemClickListener) {
		// This constructor leaves leftAligned false, so rows keep the layout's own alignment.
		super(context, R.style.DialogListView);

		this.selectedIndex = selectedIndex;

		initList(title, items, itemClickListener);
	}

	public ListDialog(Context context, String title, ArrayList<String> items,
			int selectedIndex, boolean leftAligned,
			AdapterView.OnItemClickListener itemClickListener) {
		super(context, R.style.DialogListView);
		this.leftAligned = leftAligned;
		this.selectedIndex = selectedIndex;
		initList(title, items, itemClickListener);
	}

	/**
	 * Only stores the arguments and sizes the window; items and title are read later, when
	 * onCreate builds the views.
	 */
	public void initList(String title, ArrayList<String> items,
			AdapterView.OnItemClickListener itemClickListener) {

		Logger.logInfo(TAG, "CustomListDialog.init...strList=" + items);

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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_listview);
		// Touching outside the window cancels the dialog without calling the item listener.
		setCanceledOnTouchOutside(true);

		// Title
		TextView textView = (TextView) this.findViewById(R.id.dialog_title);
		textView.setText(title);

		// A null list leaves only the title showing, with no adapter or click listener attached.
		if (items == null) {
			return;
		}

		// ListView
		ListView listView = (ListView) this.findViewById(R.id.listview);

		// 依次创建ItemView并绑定
		ListItemBinder binder = new ListItemBinder(this);
		ListViewAdapterHelper adapter = new ListViewAdapterHelper(
				getLayoutInflater(), binder);

		adapter.updateList(listView, items);
		listView.setOnItemClickListener(new ItemClickRelay(this, listView));
	}
}
