/*
 * Draws the image clipped to a rounded rectangle sized from the view, then strokes a white border
 * of borderWidth pixels over it. The path, rectangle and paint are fields reused on every draw.
 */
package elvetec.Zhenfang.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside a rounded rectangle, with an optional white border.
 */
public class RoundedImageView extends ImageView
{
	private final Path clip = new Path();
	private final RectF rect = new RectF();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderWidth = 0;

	public RoundedImageView(Context context)
	{
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setBorderWidth(int width)
	{
		borderWidth = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The radius is an eighth of the shorter side, so a 160 x 96 view gets a 12 px radius.
		float radius = Math.min(getWidth(), getHeight()) / 8f;
		rect.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// Saving and restoring around the clip confines it to the image, so the border drawn
		// afterwards is not clipped.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setColor(Color.WHITE);
			borderPaint.setStrokeWidth(borderWidth);
			// Inset by half the stroke so the whole stroke lies inside the view. rect is set again
			// at the start of each draw, so the inset never adds up.
			rect.inset(borderWidth / 2f, borderWidth / 2f);
			canvas.drawRoundRect(rect, radius, radius, borderPaint);
		}
	}
}
