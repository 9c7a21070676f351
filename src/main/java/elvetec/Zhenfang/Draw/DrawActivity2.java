/*
 * onCreate connects each tool to a listener. Pen, eraser, room names, style, and back go through
 * onClick here, while select, commit, the style panel and the style options get their own listener
 * classes built around this activity. The StrokeView holds every stroke; the activity only sets
 * its mode and opens or closes the two panels, keeping at most one of them open.
 */
package elvetec.Zhenfang.Draw;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.R;

import java.util.Arrays;
import java.util.List;

/**
 * 自己画户型图: draws a floor plan with pen, eraser and room names, and on commit saves it as a
 * JPEG at the "path" extra and returns RESULT_OK. Leaving without commit writes no file.
 */
public class DrawActivity2 extends BaseActivity implements View.OnClickListener {
	StrokeView drawView;
	List<String> roomNames;
	/**
	 * Package-private so the listener classes given this activity can read and set them; none is
	 * assigned in this class.
	 */
	int colorId, textColorId, fontSizeId;
	RadioGroup colorGroup, textColorGroup, fontSizeGroup;
	private View[] tools;
	private View stylePanel;
	private ListView textList;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw2);
		// May be null, in which case saveAndFinish writes nothing and the result stays unset.
		path = getIntent().getStringExtra("path");
		roomNames = Arrays.asList(getResources().getStringArray(R.array.draw_room_names));
		drawView = (StrokeView) findViewById(R.id.draw_view);

		// Tool indexes for highlightTool: 0 pen, 1 eraser, 2 select, 3 room names.
		tools = new View[] { findViewById(R.id.draw_pen), findViewById(R.id.draw_eraser),
				findViewById(R.id.draw_select), findViewById(R.id.draw_text) };
		tools[0].setOnClickListener(this);
		tools[1].setOnClickListener(this);
		// Select has its own listener, so it does not pass through onClick or highlightTool here.
		tools[2].setOnClickListener(new SelectClickListener(this));
		tools[3].setOnClickListener(this);
		findViewById(R.id.draw_style).setOnClickListener(this);
		findViewById(R.id.title_icon).setOnClickListener(this);
		findViewById(R.id.draw_commit).setOnClickListener(new CommitClickListener(this));

		textList = (ListView) findViewById(R.id.draw_text_list);
		textList.setAdapter(new TextListAdapter(this));
		textList.setOnItemClickListener(new TextTypeClickListener(this));

		stylePanel = findViewById(R.id.draw_style_panel);
		stylePanel.setOnClickListener(new NoOpClickListener(this));
		colorGroup = (RadioGroup) findViewById(R.id.draw_color_group);
		textColorGroup = (RadioGroup) findViewById(R.id.draw_text_color_group);
		fontSizeGroup = (RadioGroup) findViewById(R.id.draw_font_size_group);
		StyleOptionsClickListener styleListener = new StyleOptionsClickListener(this);
		for (RadioGroup group : new RadioGroup[] { colorGroup, textColorGroup, fontSizeGroup }) {
			for (int i = 0; i < group.getChildCount(); i++) {
				group.getChildAt(i).setOnClickListener(styleListener);
			}
		}
		// Starts with the styles checked in the layout.
		styleListener.onClick(null);
		// Starts with the pen highlighted, matching StrokeView's default mode of path.
		highlightTool(0);
	}

	/**
	 * Marks one tool as the current one, leaves select mode and closes the open panels.
	 */
	void highlightTool(int index) {
		for (int i = 0; i < tools.length; i++) {
			tools[i].setSelected(i == index);
		}
		// Any tool chosen through here ends select mode, even one that was already highlighted.
		drawView.setSelectMode(false);
		textList.setVisibility(View.GONE);
		stylePanel.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.draw_pen:
			drawView.mode = DrawMode.path;
			highlightTool(0);
			break;
		case R.id.draw_eraser:
			drawView.mode = DrawMode.eraser;
			highlightTool(1);
			break;
		case R.id.draw_text:
			stylePanel.setVisibility(View.GONE);
			// Toggling the room-name list hides the style panel first, so the two never show
			// together; the current mode and highlight stay as they were.
			textList.setVisibility(textList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.draw_style:
			textList.setVisibility(View.GONE);
			stylePanel.setVisibility(stylePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.title_icon:
			// Back leaves without saving, so the caller gets no RESULT_OK.
			finish();
			break;
		default:
			break;
		}
	}

	void saveAndFinish() {
		Bitmap bmp = drawView.getDrawing();
		// RESULT_OK is set only when a path was given and the JPEG was written; otherwise the
		// activity still finishes, with no result set.
		if (path != null && AppUtils.saveAsJpeg(bmp, path)) {
			setResult(RESULT_OK);
		}
		finish();
	}
}
