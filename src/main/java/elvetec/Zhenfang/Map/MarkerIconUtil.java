/*
 * Produces count-labelled marker images for garden markers and caches each one as a PNG under the
 * app directory, one file per house count. For example, a count of 12 maps to marker/v1/12.png. A
 * missing file is drawn once from an offscreen TextView and saved, and later calls only load it.
 * clearMarkerCache deletes the whole marker folder, so every image is drawn again on its next use.
 */
package elvetec.Zhenfang.Map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;

import java.io.File;

public class MarkerIconUtil {
	/**
	 * 获取小区地图上的标志
	 */
	public static Drawable getMarkerDrawable(Context context, int houseCount) {
		String path = getMarkerPath(houseCount);
		File markerFile = new File(path);
		// Only the file's existence is checked, so any existing file for that count is reused as
		// it is. The parent folder is created first so the save has somewhere to write.
		if (!markerFile.exists()) {
			if (!markerFile.getParentFile().exists()) {
				markerFile.getParentFile().mkdirs();
			}
			createMarkerBitmap(context, houseCount);
		}
		// Returns whatever createFromPath gives, which may be null if no file was written.
		// GardenOverlay falls back to its default marker in that case.
		return Drawable.createFromPath(path);
	}

	private static String getMarkerPath(int houseCount) {
		StringBuilder builder = new StringBuilder();
		// The v1 folder sits inside marker, so clearing the marker folder also removes every
		// versioned image.
		builder.append(AppUtil.getAppDir()).append("/marker/v1/");
		builder.append(houseCount).append(".png");
		return builder.toString();
	}

	/**
	 * 清除地图标记本地缓存
	 */
	public static void clearMarkerCache() {
		String appDir = AppUtil.getAppDir();
		String markerCachePath = appDir + "/marker";
		File cacheFile = new File(markerCachePath);
		if (cacheFile.exists()) {
			deleteRecursively(cacheFile);
		}
	}

	public static void deleteRecursively(File rf) {
		if (rf.exists()) {
			if (rf.isFile()) {
				rf.delete();
			} else if (rf.isDirectory()) {
				// recurse
				File[] files = rf.listFiles();
				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					deleteRecursively(file);
				}
			}
		} else {
			return;
		}

		// Reached for both files and directories. A directory is deleted only after its contents,
		// because File.delete fails on a non-empty directory.
		rf.delete();
	}

	private static void createMarkerBitmap(Context context, int houseCount) {
		TextView view = new TextView(context);
		view.setBackgroundColor(Color.TRANSPARENT);
		view.setBackgroundResource(R.drawable.mapmarker0_1);
		view.setGravity(Gravity.CENTER);
		view.setText(houseCount + "套");
		view.setTextColor(Color.parseColor("#ffffff"));
		view.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		
		view.setDrawingCacheEnabled(true);
		view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		// UNSPECIFIED specs let the text and background take their natural size. The layout call
		// then gives the view those bounds, so the drawing cache is not empty.
		view.measure(
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap drawingCache = view.getDrawingCache();
		
		// The bitmap is saved before it is recycled. After recycle it must not be used.
		AppUtils.saveAsPng(drawingCache, getMarkerPath(houseCount));
		drawingCache.recycle();
		System.gc();
	}

}
