/*
 * Lists gardens that match a city, district, area and typed text. onCreate reads the filter ids
 * and the source from the extras. initViews builds the adapter over gardenList and, 50 ms later,
 * runs SearchRefreshRunnable. loadGardens shows a loading dialog and queries GardenListCache,
 * whose GardenFindCallback refills gardenList and notifies the adapter. retryCount, shared with
 * that callback, limits reloads after a bad cached result to one.
 */
package elvetec.Zhenfang.Register;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.cache.GardenListCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchListActivity extends BaseActivity implements View.OnClickListener {
	private final String logTag = ".SearchListActivity";
	MyListingsAdapter gardenAdapter;
	/**
	 * Without extras all of these stay 0. fromSource defaults to 0 when "from" is missing, and 0
	 * makes the callback prepend the no-limit row.
	 */
	int cityId, districtId, areaId, fromSource;
	int searchType;
	List<Map<String, Object>> gardenList;
	View emptyText;
	private int gardenId;
	private ImageView titleIcon;
	int retryCount = 0;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getExtras() != null) {
			searchType = getIntent().getExtras().getInt("type");
			cityId = getIntent().getExtras().getInt("cid");
			districtId = getIntent().getExtras().getInt("did");
			areaId = getIntent().getExtras().getInt("aid");
			gardenId = getIntent().getExtras().getInt("gid");
			fromSource = getIntent().getExtras().getInt("from", 0);
		}
		Logger.logInfo(logTag, "[dev]type=" + searchType + ",cid="+ cityId + ",did=" + districtId + ",aid=" + areaId + ",gid="+ gardenId + ",from=" + fromSource);
		setContentView(R.layout.activity_search_list);
		initViews();
	}

	private void initViews() {
		emptyText = findViewById(R.id.empty_text);
		// Shows empty_text while the city's cache needs an update. GardenFindCallback hides it
		// once a list arrives.
		if (GardenListCache.needsUpdate(cityId)){
			emptyText.setVisibility(View.VISIBLE);
		}
		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);

		// The adapter keeps this list instance, so the callback clears and refills it rather than
		// replacing it.
		gardenList = new ArrayList<Map<String, Object>>();

		ListView list = (ListView) findViewById(R.id.content_list);
		gardenAdapter = new MyListingsAdapter(activity, gardenList,R.layout.list_item_view, AreaItemView.class);
		list.setAdapter(gardenAdapter);
		list.setOnItemClickListener(new SearchItemClickListener(this));
		EditText editText = (EditText) findViewById(R.id.search_edit);
		editText.addTextChangedListener(textWatcher);

		// SearchRefreshRunnable is posted 50 ms after the views and adapter exist.
		handler.postDelayed(new SearchRefreshRunnable(this), 50);
	}
	
	/**
	 * Kept as a field so cleanUp removes the same watcher instance that was added.
	 */
	TextWatcher textWatcher = new SearchTextWatcher(this);

	void cleanUp() {
		dismissDialogs();
		// A null token removes every pending callback and message on this handler, including the
		// delayed refresh.
		handler.removeCallbacksAndMessages(null);
		((EditText) findViewById(R.id.search_edit)).removeTextChangedListener(textWatcher);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.title_icon:
			dismissDialogs();
			finish();
			break;
		default:
			break;
		}
	}

	void loadGardens(String str) {
		Logger.logInfo(logTag, "[dev]reflash...str=" + str + ",cid=" + cityId+ ",did=" + districtId + ",aid=" + areaId);
		// Any open dialog is closed before the loading dialog appears. GardenFindCallback
		// dismisses it when results arrive.
		dismissDialogs();
		showLayoutDialog(R.string.loading_please_wait);
		GardenListCache.findGardens(cityId, districtId, areaId, str,new GardenFindCallback (this,str));
	}

	
}
