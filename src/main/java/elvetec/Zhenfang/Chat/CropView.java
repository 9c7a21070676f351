/*
 * Shows a picture centred on a grey background under a crop box defined by two corner points, and
 * writes the chosen region back over the same file. loadImage must run before drawing: it decodes
 * a downsampled copy, turns it by the degree value Utility.readPictureDegree gives for the file
 * and builds the paints, after which onDraw fits the box to the image's on-screen rectangle
 * whenever that rectangle changes. Touches reach handleTouch through dispatchTouchEvent, which
 * either drags the nearest corner or slides the whole box, kept inside that rectangle. rotate,
 * setBrightness and setContrast change sourceBitmap or the colour settings and rebuild
 * displayBitmap through updateDisplay, and saveCrop maps the box back to picture pixels through
 * sampleScale.
 */
package elvetec.Zhenfang.Chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.util2.BitmapUtils;
import elvetec.Zhenfang.util.Utility;

public class CropView extends View {
	public CropView(Context context) {
		super(context);
	}

	/**
	 * The corners can cross while dragging, so selectCorner, saveCrop and onDraw take the smaller
	 * and larger coordinates of the two points instead of trusting which is which.
	 */
	public Point topLeft = new Point(); // 裁剪框的左上顶点
	public Point bottomRight = new Point(); // 裁剪框的右下顶点
	public int borderColor = -10063463;
	/**
	 * In selectCorner, only a touch more than this many pixels inside every edge of the box moves
	 * the whole box.
	 */
	public final int touchSlop = 30; // 触发移动的顶点到触点距离

	private boolean initialized;

	public boolean dragging = false; // 是否正在拖动边框
	public Point activePoint; // 当前被拖动的顶点

	private float distanceTo(float x, float y, Point p) {
		return (float) Math.sqrt(Math.pow(x - p.x, 2)
				+ Math.pow(y - p.y, 2));
	}

	private Paint borderPaint;
	/**
	 * These snapshots are taken on ACTION_DOWN, and each ACTION_MOVE adds the finger's total
	 * displacement since the press to them rather than to the previous move.
	 */
	private int savedActiveX;
	private int downX;
	private int savedActiveY;
	private int downY;
	private int savedTopLeftX;
	private int savedTopLeftY;
	private int savedBottomRightX;
	private int savedBottomRightY;
	private Paint fillPaint;
	private Paint cornerPaint;
	/**
	 * Corner circles are drawn with radius handleRadius plus 5, that is 8 pixels.
	 */
	private int handleRadius = 3;// 顶点的大小

	/**
	 * Source pixels per displayed pixel, set by decodeSampled: 4 after a fourfold reduction, 0.25
	 * after a fourfold enlargement; saveCrop multiplies box offsets and sizes by it.
	 */
	float sampleScale = 1.0f;

	// 图片显示的亮度、对比度
	private int brightness = -1, contrast = -1;

	private Bitmap displayBitmap; // view中间显示的图片
	private Bitmap sourceBitmap; // 加载的图片，显示的图片由它调整亮度、对比度得到
	/**
	 * Returns a filtered copy scaled by the same factor on both axes and recycles the input, so
	 * callers keep only the returned bitmap.
	 */
	private Bitmap scaleBitmap(Bitmap tempBitmap, float scale) {
		Matrix mtx = new Matrix();
		mtx.postScale(scale, scale);
		Bitmap scaled = Bitmap.createBitmap(tempBitmap, 0, 0,
				tempBitmap.getWidth(), tempBitmap.getHeight(), mtx, true);
		if (tempBitmap != null) {
			tempBitmap.recycle();
			System.gc();
		}
		return scaled;
	}

	/**
	 * Rectangle in view coordinates where onDraw last drew displayBitmap; drags are kept inside it
	 * and saveCrop measures crop offsets from its top-left corner.
	 */
	private int boundLeft = 0;
	private int boundTop = 0;
	private int boundRight = 0;
	private int boundBottom = 0;
	/**
	 * Cleared when the drawn rectangle moves or changes size; onDraw then resets the crop box and
	 * sets the flag again.
	 */
	private boolean boundsValid = false;

	/**
	 * True when every flag is set, and also for an empty array; used to test the four flags from
	 * clampPoint.
	 */
	private boolean allTrue(boolean[] b) {
		boolean ans = false;
		for (boolean b1 : b) {
			if (!b1)
				return ans;
		}
		ans = true;
		return ans;
	}

	/**
	 * Returns flags for the left, top, right and bottom edges telling whether (x, y) lies inside
	 * the bounds, and without keepSquare also moves the offending coordinate of p onto that edge.
	 * Example: with bounds 100 to 500 across, x 80 and y 200 set p.x to 100 and return false,
	 * true, true, true, leaving p.y untouched.
	 */
	private boolean[] clampPoint(Point p, int x, int y) {
		boolean[] b = { true, true, true, true };
		if (x < boundLeft) {
			if (!keepSquare) {
				p.x = boundLeft;
			}
			b[0] = false;
		}
		if (y < boundTop) {
			if (!keepSquare) {
				p.y = boundTop;
			}
			b[1] = false;
		}
		if (x > boundRight) {
			if (!keepSquare) {
				p.x = boundRight;
			}
			b[2] = false;
		}
		if (y > boundBottom) {
			if (!keepSquare) {
				p.y = boundBottom;
			}
			b[3] = false;
		}

		return b;
	}

	/**
	 * Only prints a stack trace with a fixed message when loadImage has not run; drawing continues
	 * either way.
	 */
	private void ensureInitialized() {
		if (!initialized) {
			try {
				throw new Exception("\u6ca1\u6709\u8c03\u7528Init\u521d\u59cb\u5316");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Draws the input through a colour matrix into a new RGB_565 bitmap of the same size, which
	 * has no alpha channel. On OutOfMemoryError it collects garbage and tries once more, returning
	 * null if that also fails; a null or empty input also gives null.
	 */
	public Bitmap applyColorAdjust(Bitmap tempBitmap, boolean isRecycleOld) {
		Bitmap dstBmp = null;

		if (tempBitmap != null && tempBitmap.getWidth() > 0
				&& tempBitmap.getHeight() > 0) {
			try {
				dstBmp = Bitmap.createBitmap(tempBitmap.getWidth(),
						tempBitmap.getHeight(), Bitmap.Config.RGB_565);
			} catch (OutOfMemoryError e) {
				Log.i(ClipActivity.class.getName(), e.toString());
				if (dstBmp == null) {
					System.gc();
					System.runFinalization();
					try {
						dstBmp = Bitmap.createBitmap(tempBitmap.getWidth(),
								tempBitmap.getHeight(), Bitmap.Config.RGB_565);
					} catch (OutOfMemoryError e2) {
						Log.i(ClipActivity.class.getName(), e.toString());
						return dstBmp;
					}
				}
			}
			float hue = 0, contrast2 = 1;
			// Red, green and blue are each multiplied by the contrast factor and shifted by
			// brightness minus 127, while unset values (-1) give factor 1 and shift 0. Example:
			// brightness 200 and contrast 128 give a shift of 73 and a factor of 1.5.
			hue = brightness != -1 ? brightness - 127 : 0;
			contrast2 = contrast != -1 ? (float) ((contrast + 64) / 128.0) : 1;

			ColorMatrix cMatrix = new ColorMatrix();
			cMatrix.set(new float[] { contrast2, 0, 0, 0, hue, 0, contrast2, 0,
					0, hue, 0, 0, contrast2, 0, hue, 0, 0, 0, 1, 0 });
			Paint paint = new Paint();
			paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
			new Canvas(dstBmp).drawBitmap(tempBitmap, 0, 0, paint);
			// With isRecycleOld the caller's bitmap is recycled, so it must not be used
			// afterwards; updateDisplay passes false to keep sourceBitmap.
			if (isRecycleOld && tempBitmap != null) {
				tempBitmap.recycle();
				tempBitmap = null;
			}
			System.gc();
		}
		return dstBmp;
	}

	/**
	 * Set by loadImage; makes onDraw start with the largest centred square, ties both drag deltas
	 * together and stops clampPoint from moving the point.
	 */
	private boolean keepSquare;

	/**
	 * Picks a power-of-two reduction so the longer side fits the matching target, decodes at it
	 * and records it in sampleScale; a picture decoded unreduced whose longer side is under 30% of
	 * width is enlarged instead.
	 */
	public Bitmap decodeSampled(String filepath, int width, int height) {
		Bitmap dstBmp = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; // 先获取原大小
		BitmapFactory.decodeFile(filepath, options);

		options.inJustDecodeBounds = false;
		int sourceSide = options.outWidth > options.outHeight ? options.outWidth
				: options.outHeight;
		int target = sourceSide == options.outWidth ? width : height;
		// Example: a 3000 by 2000 picture with target 800 gives ceil(3.75) = 4, so it decodes at
		// 750 by 500 and sampleScale becomes 4.
		int scale = (int) Math.ceil(sourceSide / (float) target);
		// Factors above 1 are raised to the next power of two, so 3 becomes 4 and 5 becomes 8.
		if (scale > 1) {
			scale = Integer.highestOneBit(scale - 1) << 1;
		}
		options.inSampleSize = scale;
		sampleScale = scale;
		dstBmp = BitmapFactory.decodeFile(filepath, options);

		// 原图过小时放大显示
		if (dstBmp != null && sampleScale == 1) {
			int side = dstBmp.getWidth() > dstBmp.getHeight() ? dstBmp
					.getWidth() : dstBmp.getHeight();
			if (side / sampleScale < width * 0.3) {
				float tempScale = sampleScale;
				// Example with width 1000 and a 100-pixel side: the threshold is 300, and halving
				// gives 0.5 (200) and then 0.25 (400), so the bitmap is enlarged four times and
				// sampleScale becomes 0.25.
				while (tempScale > 0 && side / tempScale < width * 0.3) {
					tempScale *= 0.5;
				}
				if (tempScale > 0) {
					// The factor is 1 / tempScale, a power of two, and scaleBitmap recycles the
					// decoded bitmap.
					dstBmp = scaleBitmap(dstBmp, (int) (sampleScale / tempScale));
					sampleScale = tempScale;
				}
			}
		}

		return dstBmp;

	}

	/**
	 * Rebuilds displayBitmap from sourceBitmap with the current colour settings. Because loadImage
	 * fills only displayBitmap, sourceBitmap is decoded here on first use and turned by the
	 * accumulated degrees; exceptions are caught and ignored.
	 */
	public void updateDisplay() {
		try {
			if (sourceBitmap == null) {
				sourceBitmap = decodeSampled(imagePath, loadSize, loadSize);
				if (degrees != 0) {
					sourceBitmap = BitmapUtils.rotate(sourceBitmap, degrees);
				}
			}
			Logger.logInfo("devlog", "[20140116]doWidthDraw.degrees..........."
					+ degrees);
			// The old display bitmap is recycled before the new one exists, so if applyColorAdjust
			// returns null, displayBitmap ends up null and onDraw draws only the box.
			if (displayBitmap != null) {
				displayBitmap.recycle();
				System.gc();
			}

			displayBitmap = applyColorAdjust(sourceBitmap, false);
			invalidate();
		} catch (Exception e) {
		}
	}

	private int degrees;

	/**
	 * Turns sourceBitmap by drotate and redisplays it; degrees keeps the total modulo 360, and
	 * Java's remainder keeps the sign, so a total of -90 stays -90.
	 */
	public void rotate(int drotate) {
		try {
			if (sourceBitmap == null) {
				sourceBitmap = decodeSampled(imagePath, loadSize, loadSize);
				if (degrees != 0) {
					sourceBitmap = BitmapUtils.rotate(sourceBitmap, degrees);
				}
			}
			// 对图片进行矫正
			int old = degrees;
			degrees += drotate;
			degrees = degrees % 360;
			Logger.logInfo("devlog", "[20140116]rotation.degrees..........."
					+ degrees);
			// Only the change is applied to the already turned source. Example: from 270, adding
			// 90 gives 0, so the source turns by -270, which has the same effect as a further 90.
			if (degrees - old != 0) {
				sourceBitmap = BitmapUtils.rotate(sourceBitmap, degrees - old);
			}
			updateDisplay();
		} catch (Exception e) {
		}
	}

	private int loadSize;
	private String imagePath;
	private ImageView previewView;

	/**
	 * Stores the path, size and square mode that later decodes reuse, decodes displayBitmap and
	 * turns it by the file's degree value, then builds the paints and sets initialized.
	 */
	public void loadImage(String filepath, int size, boolean keeSquare) {
		// 初始化，加载图片，设置尺寸，设置画笔宽度等等

		imagePath = filepath;
		loadSize = size;
		keepSquare = keeSquare;

		degrees = Utility.readPictureDegree(filepath);
		Logger.logInfo("devlog", "[20140116]init.degrees..........." + degrees);
		displayBitmap = decodeSampled(filepath, size, size);
		if (degrees != 0) {
			displayBitmap = BitmapUtils.rotate(displayBitmap, degrees);
		}

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(3);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(borderColor);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setStrokeWidth(handleRadius);

		cornerPaint = new Paint();
		cornerPaint.setAntiAlias(true);
		cornerPaint.setColor(Color.BLACK);
		cornerPaint.setStyle(Paint.Style.FILL);
		cornerPaint.setStrokeWidth(handleRadius);

		initialized = true;

		previewView = new ImageView(getContext().getApplicationContext());
		previewView.setImageBitmap(displayBitmap);
	}

	/**
	 * The box is shrunk by touchSlop on every side; a touch strictly inside that interior means a
	 * box move, and any other touch, including one outside the box, picks the nearer corner.
	 */
	public boolean selectCorner(MotionEvent m) {
		// 如果用户选择了某个顶点，那么返回true，否则返回false
		// activePoint 会记录被选中的顶点
		// 按照用户选择的点与顶点的距离远近，选择不同的顶点
		// 用来边框拖动

		float x, y;
		x = m.getX();
		y = m.getY();

		int lx = (topLeft.x < bottomRight.x ? topLeft.x : bottomRight.x) + touchSlop;
		int ly = (topLeft.y < bottomRight.y ? topLeft.y : bottomRight.y) + touchSlop;

		int rx = (topLeft.x > bottomRight.x ? topLeft.x : bottomRight.x) - touchSlop;
		int by = (topLeft.y > bottomRight.y ? topLeft.y : bottomRight.y) - touchSlop;

		// Example: a box from 100,100 to 400,400 has an interior from 130 to 370, so a touch at
		// 200,200 moves the box, while 110,300 lies 200 from topLeft and about 307 from
		// bottomRight and picks topLeft. A box 60 pixels or less on an axis has no interior, so
		// every touch picks a corner.
		if (x > lx && x < rx && y > ly && y < by && lx < rx && ly < by) {
			return false; // 选取范围不能都太小的时候，判定为图片移动
		}

		if (distanceTo(x, y, topLeft) < distanceTo(x, y, bottomRight)) {
			activePoint = topLeft;
		} else {
			activePoint = bottomRight;
		}
		return true;
	}

	/**
	 * Recycles and drops both bitmaps; afterwards onDraw shows only the box, and updateDisplay
	 * would decode sourceBitmap again.
	 */
	public void releaseBitmaps() {
		if (displayBitmap != null && !displayBitmap.isRecycled()) {
			displayBitmap.recycle();
			displayBitmap = null;
			System.gc();
		}
		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
			sourceBitmap = null;
			System.gc();
		}
	}

	public void handleTouch(MotionEvent m) {
		// OnTouch事件的处理方法
		// 识别当前的手势，并按照手势事件来调用不同的功能
		// 按下，则返回最靠近的顶点，处理顶点的拖动事件等等
		// 抬起或取消，则停止处理顶点拖动事件

		int curX = (int) (m.getX());
		int curY = (int) (m.getY());

		switch (m.getAction()) {
		// A press records the press point and either the chosen corner or both corners, and every
		// later move is measured from these values.
		case MotionEvent.ACTION_DOWN:
			downX = curX;
			downY = curY;
			dragging = selectCorner(m);
			if (dragging) {
				savedActiveX = activePoint.x;
				savedActiveY = activePoint.y;
			} else {
				savedTopLeftX = topLeft.x;
				savedTopLeftY = topLeft.y;
				savedBottomRightX = bottomRight.x;
				savedBottomRightY = bottomRight.y;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// deltaX is positive when the finger moves left, so saved minus delta follows the
				// finger. With keepSquare both deltas take the smaller value: moving right 20 and
				// down 5 gives -20 for both, so the corner moves 20 right and 20 down.
				int deltaX = downX - curX;
				int deltaY = downY - curY;
				if (keepSquare) {
					deltaX = deltaY = Math.min(deltaX, deltaY);
				}
				boolean[] b = clampPoint(activePoint, savedActiveX - deltaX,
						savedActiveY - deltaY);
				// Out of bounds, nothing is assigned here; without keepSquare clampPoint has
				// already put the offending axis on the edge, and the other axis keeps its value
				// from the last move.
				if (allTrue(b)) {
					activePoint.x = savedActiveX - deltaX;
					activePoint.y = savedActiveY - deltaY;
				}
			} else {
				// Moving the whole box only checks the bounds; no corner is snapped.
				boolean square = keepSquare;
				// keepSquare is forced on so clampPoint only reports, and it is restored
				// afterwards so corner drags and the reset in onDraw see the setting from
				// loadImage.
				keepSquare = true;
				int deltaX = downX - curX;
				int deltaY = downY - curY;
				boolean[] b1 = clampPoint(topLeft, savedTopLeftX - deltaX,
						savedTopLeftY - deltaY);
				boolean[] b2 = clampPoint(bottomRight, savedBottomRightX
						- deltaX, savedBottomRightY - deltaY);
				if (allTrue(b1) && allTrue(b2)) {
					topLeft.x = savedTopLeftX - deltaX;
					topLeft.y = savedTopLeftY - deltaY;
					bottomRight.x = savedBottomRightX - deltaX;
					bottomRight.y = savedBottomRightY - deltaY;
				} else if (!allTrue(b1)) {
					if (b1[0] && b1[2]) {
						if (!b1[1] || !b1[3]) {
							b1 = clampPoint(topLeft, savedTopLeftX - deltaX,
									savedTopLeftY - deltaY);
							b2 = clampPoint(bottomRight, savedBottomRightX
									- deltaX, savedBottomRightY - deltaY);
							if (b1[0] && b2[0] && b1[2] && b2[2]) {
								topLeft.x = savedTopLeftX - deltaX;
								bottomRight.x = savedBottomRightX - deltaX;
							}
						}
					} else {
						b1 = clampPoint(topLeft, savedTopLeftX - deltaX,
								savedTopLeftY - deltaY);
						b2 = clampPoint(bottomRight, savedBottomRightX
								- deltaX, savedBottomRightY - deltaY);
						if (b1[1] && b2[1] && b1[3] && b2[3]) {
							topLeft.y = savedTopLeftY - deltaY;
							bottomRight.y = savedBottomRightY - deltaY;
						}
					}
				} else if (!allTrue(b2)) {
					if (b2[0] && b2[2]) {
						if (!b2[1] || !b2[3]) {
							b1 = clampPoint(topLeft, savedTopLeftX - deltaX,
									savedTopLeftY - deltaY);
							b2 = clampPoint(bottomRight, savedBottomRightX
									- deltaX, savedBottomRightY - deltaY);
							if (b1[0] && b2[0] && b1[2] && b2[2]) {
								topLeft.x = savedTopLeftX - deltaX;
								bottomRight.x = savedBottomRightX - deltaX;
							}
						}
					} else {
						b1 = clampPoint(topLeft, savedTopLeftX - deltaX,
								savedTopLeftY - deltaY);
						b2 = clampPoint(bottomRight, savedBottomRightX
								- deltaX, savedBottomRightY - deltaY);
						if (b1[1] && b2[1] && b1[3] && b2[3]) {
							topLeft.y = savedTopLeftY - deltaY;
							bottomRight.y = savedBottomRightY - deltaY;
						}
					}
				}
				keepSquare = square;
			}
			break;
		}
	}

	/**
	 * Crops from a fresh decode turned by degrees and saves it as JPEG over imagePath. View
	 * offsets lose the bound origin and are scaled by sampleScale: x 150 with boundLeft 100 and
	 * scale 2 gives 100. The display bitmaps are freed first. A crop that can't be cut or saved
	 * deletes the file, as leaving with back does, so the caller sends nothing, and says so.
	 */
	public void saveCrop() {
		Bitmap dstBmp = null;
		Bitmap tempBitmap = null;

		// 截取框的宽高都大于0时才裁剪
		if (Math.abs(topLeft.x - bottomRight.x) > 0
				&& Math.abs(topLeft.y - bottomRight.y) > 0) {
			// The smaller corner coordinates give the crop origin, because the named corners may
			// be crossed.
			int x = topLeft.x < bottomRight.x ? topLeft.x : bottomRight.x;
			int y = topLeft.y < bottomRight.y ? topLeft.y : bottomRight.y;
			releaseBitmaps();
			boolean saved = false;
			// Any exception here, such as createBitmap rejecting a rectangle that reaches outside
			// the fresh decode, leaves saved false. The cut size is the box size times sampleScale
			// minus one: a box 200 pixels wide at scale 2 takes 399 pixels.
			try {
				// 按合适的尺寸加载原图
				tempBitmap = BitmapUtils.decodeScaledBitmap(imagePath, 1080, 1080);
				// 对图片进行矫正
				Logger.logInfo("devlog",
						"[20140116]saveBitmap.degrees..........." + degrees);
				// The fresh decode is turned by the same accumulated degrees so that its axes
				// match the rotated display the box was drawn on.
				if (degrees != 0) {
					tempBitmap = BitmapUtils.rotate(tempBitmap, degrees);
				}
				// 裁剪出选中框中的矩形图形
				dstBmp = Bitmap.createBitmap(
						tempBitmap,
						(int) ((x - boundLeft) * sampleScale),
						(int) ((y - boundTop) * sampleScale),
						(int) (Math.abs(topLeft.x - bottomRight.x) * sampleScale - 1),
						(int) (Math.abs(topLeft.y - bottomRight.y) * sampleScale - 1));
				// 对裁剪好的图片调整亮度，对比度等等
				dstBmp = applyColorAdjust(dstBmp, true);
				// 将裁剪好的图片保存到原路径
				saved = AppUtils.saveAsJpeg(dstBmp, imagePath);
			} catch (Exception e) {
			}
			if (!saved) {
				new File(imagePath).delete();
				AppUtils.showToastRes(getContext(), R.string.doing_finish_error);
			}
			// Both remaining bitmaps are recycled whether or not the save succeeded.
			if (dstBmp != null) {
				dstBmp.recycle();
				dstBmp = null;
				System.gc();
			}
			if (tempBitmap != null) {
				tempBitmap.recycle();
				tempBitmap = null;
				System.gc();
			}
		} else {
			// A box with zero width or height saves nothing, leaves the file as it is and shows a
			// fixed short toast.
			AppUtils.showToastTextDuration(getContext()
					.getApplicationContext(), "\u5207\u56fe\u592a\u5c0f", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Every event goes straight to handleTouch, bypassing onTouchEvent and any touch listener;
	 * returning true keeps the rest of each gesture coming to this view, and postInvalidate
	 * redraws the box.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		handleTouch(event);
		postInvalidate();

		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 重写OnDraw方法，通过canvas画布的API来画图
		// 显示图片、边框、顶点
		super.onDraw(canvas);
		ensureInitialized();

		canvas.drawColor(Color.GRAY);

		if (displayBitmap != null) {
			canvas.drawBitmap(displayBitmap, (getWidth() - displayBitmap
					.getWidth()) / 2, (getHeight() - displayBitmap.getHeight()) / 2,
					null);

			// The image's current on-screen rectangle; comparing it with the stored bounds shows
			// whether the view or the image changed size, for example after a quarter turn of a
			// non-square picture.
			int left = (getWidth() - displayBitmap.getWidth()) / 2;
			int right = left + displayBitmap.getWidth();
			int top = (getHeight() - displayBitmap.getHeight()) / 2;
			int bottom = top + displayBitmap.getHeight();

			if (boundLeft != left || boundRight != right || boundTop != top
					|| boundBottom != bottom) {
				boundsValid = false;
			}

			// The box is reset only on the first draw or after the rectangle changes, so it
			// survives ordinary redraws. With keepSquare it becomes the largest centred square: a
			// 600 by 400 image in an 800 by 1000 view spans 100,300 to 700,700 and gets the square
			// from 200,300 to 600,700.
			if (!boundsValid) {
				boundLeft = left;
				boundRight = right;
				boundTop = top;
				boundBottom = bottom;
				if (!keepSquare) {
					topLeft.set(left, top);
					bottomRight.set(left + displayBitmap.getWidth() * 1, top
							+ displayBitmap.getHeight() * 1);
				} else {
					int side = displayBitmap.getWidth() <= displayBitmap
							.getHeight() ? displayBitmap.getWidth()
							: displayBitmap.getHeight();
					if (displayBitmap.getWidth() <= displayBitmap.getHeight()) {
						topLeft.set(left, top
								+ (displayBitmap.getHeight() - side) / 2);
						bottomRight.set(right, bottom
								- (displayBitmap.getHeight() - side) / 2);
					} else {
						topLeft.set(left
								+ (displayBitmap.getWidth() - side) / 2, top);
						bottomRight
								.set(right
										- (displayBitmap.getWidth() - side) / 2,
										bottom);
					}
				}
				boundsValid = true;
			}
		} // END: if (displayBitmap != null) {
		// Corners are drawn even without an image, and the rectangle's coordinates are swapped
		// only when topLeft lies past bottomRight on both axes.
		canvas.drawCircle(topLeft.x, topLeft.y, handleRadius + 5, cornerPaint);
		canvas.drawCircle(bottomRight.x, bottomRight.y, handleRadius + 5,
				cornerPaint);

		if (topLeft.x > bottomRight.x && topLeft.y > bottomRight.y) {
			canvas.drawRect(bottomRight.x, bottomRight.y, topLeft.x, topLeft.y,
					borderPaint);
		} else {
			canvas.drawRect(topLeft.x, topLeft.y, bottomRight.x,
					bottomRight.y, borderPaint);
		}

		
	}

	/**
	 * The value becomes a shift of progress minus 127 on each colour channel, so 127 leaves the
	 * picture unchanged.
	 */
	public void setBrightness(int progress) {
		brightness = progress;
		updateDisplay();
	
	}

	/**
	 * The value becomes a channel factor of (progress + 64) / 128, so 64 leaves the picture
	 * unchanged and 0 halves every channel.
	 */
	public void setContrast(int progress) {
		contrast = progress;
		updateDisplay();
	}
}
