/*
 * Freehand pen stroke that records finger positions as one path. It draws them with rounded joins
 * and caps in the colour and width chosen at creation.
 */
package elvetec.Zhenfang.Draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

class PenStroke extends StrokeShape {
    private Paint paint;
    Path path = new Path();

    PenStroke() {
        initPaint();
    }

    PenStroke(float x, float y, int w, int c) {
        super(c);
        // Set before initPaint, so the paint picks up the caller's width; the colour was already
        // set by super(c).
        strokeWidth = w;
        // The extra lineTo to the start point makes a tap without movement still draw a dot.
        path.moveTo(x, y);
        path.lineTo(x, y);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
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
