/*
 * Eraser stroke that follows the finger as a path. It is painted in DST_OUT mode, so it removes
 * existing pixels under the stroke instead of adding colour.
 */
package elvetec.Zhenfang.Draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

class EraserStroke extends StrokeShape {

    private Paint paint;
    Path path = new Path();

    /**
     * The default constructor leaves the path empty and the width at the base value of 10.
     */
    EraserStroke() {
        initPaint();
    }

    EraserStroke(float x, float y, int w, int c) {
        super(c);
        strokeWidth = w;
        // A move followed by a line to the same point gives a single tap a visible mark.
        path.moveTo(x, y);
        path.lineTo(x, y);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Under DST_OUT only the paint's alpha has an effect, so this opaque colour fully clears
        // the covered pixels.
        paint.setColor(Color.RED);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
