/*
 * Each test builds DrawActivity2 directly with Robolectric, sends synthetic touch strokes to its
 * drawing view, clicks its buttons, and then checks the file at the "path" extra. The first test
 * draws, erases, places a label and commits, then decodes the JPEG and samples pixels for ink,
 * white and blue text. The second test leaves through the title icon and expects no file.
 */
package elvetec.Zhenfang.Draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import elvetec.Zhenfang.AppTestBase;
import elvetec.Zhenfang.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Drawing a floor plan and committing it as a JPEG at the "path" extra.
 */
public class DrawActivity2Test extends AppTestBase {

	/**
	 * One gesture of four events sharing down time t, 10 ms apart: down at the start, a move to
	 * the midpoint, a move to the end, and up at the end; equal start and end points make a tap,
	 * as used for the label.
	 */
	private static void stroke(View v, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	/**
	 * JPEG is lossy, so pixels are judged by a threshold rather than exact colours: the channel
	 * sum must be below 480, so white (765) is never dark and black (0) always is.
	 */
	private static boolean dark(int c) {
		return Color.red(c) + Color.green(c) + Color.blue(c) < 3 * 160;
	}

	@Test
	public void drawsErasesLabelsAndSavesJpegOnWhite() throws Exception {
		File out = new File(app.getFilesDir(), "plan.jpg");
		// Deleting first means the later read and exists checks reflect only this run.
		out.delete();
		Intent intent = new Intent(app, DrawActivity2.class).putExtra("path", out.getPath());
		DrawActivity2 act = Robolectric.buildActivity(DrawActivity2.class, intent).setup().get();
		View canvas = act.findViewById(R.id.draw_view);

		// black pen, two horizontal lines; the eraser clears the middle of the second one
		act.findViewById(R.id.black).performClick();
		stroke(canvas, 20, 40, 200, 40);
		stroke(canvas, 20, 100, 200, 100);
		act.findViewById(R.id.draw_eraser).performClick();
		stroke(canvas, 110, 80, 110, 120);

		// a room name from the list, placed by touch
		act.findViewById(R.id.draw_text).performClick();
		ListView names = (ListView) act.findViewById(R.id.draw_text_list);
		assertEquals(View.VISIBLE, names.getVisibility());
		names.performItemClick(null, 0, 0);
		assertEquals(View.GONE, names.getVisibility());
		stroke(canvas, 100, 200, 100, 200);

		act.findViewById(R.id.draw_commit).performClick();
		assertTrue(act.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		byte[] jpeg = Files.readAllBytes(out.toPath());
		Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals(canvas.getWidth(), saved.getWidth());
		// The pen lines run from x 20 to 200 at y 40 and y 100. The eraser crossed the second line
		// at x 110, and (250, 300) was never touched.
		assertTrue(dark(saved.getPixel(60, 40)));
		assertTrue(dark(saved.getPixel(60, 100)));
		// erased and untouched parts are white, not transparent black
		assertFalse(dark(saved.getPixel(110, 100)));
		assertFalse(dark(saved.getPixel(250, 300)));
		// The 40 by 22 box around the tap at (100, 200) must hold a pixel whose blue beats red by
		// more than 60: (40, 40, 200) counts, but grey does not.
		boolean text = false;
		for (int x = 80; x < 120 && !text; x++)
			for (int y = 180; y < 202 && !text; y++)
				text = Color.blue(saved.getPixel(x, y)) > Color.red(saved.getPixel(x, y)) + 60;
		assertTrue("blue room name drawn", text);
	}

	@Test
	public void leavingWithoutCommitWritesNoFile() {
		File out = new File(app.getFilesDir(), "none.jpg");
		out.delete();
		Intent intent = new Intent(app, DrawActivity2.class).putExtra("path", out.getPath());
		DrawActivity2 act = Robolectric.buildActivity(DrawActivity2.class, intent).setup().get();
		stroke(act.findViewById(R.id.draw_view), 20, 40, 200, 40);
		act.findViewById(R.id.title_icon).performClick();
		assertTrue(act.isFinishing());
		assertFalse(out.exists());
	}
}
