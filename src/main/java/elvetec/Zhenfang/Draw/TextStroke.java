/*
 * Text placed as a stroke. It draws its string once at a fixed position in its colour, and it is
 * shifted left so that the touch point lands at the centre of the text.
 */
package elvetec.Zhenfang.Draw;

import android.graphics.Canvas;
import android.graphics.Paint;

class TextStroke extends StrokeShape {
    private Paint paint;
    public float textX, textY;
    private String text;

    TextStroke(float x, float y, int c, int s, String t) {
        super(c);
        textX = x;
        textY = y;
        // Holds the text size, not a line width.
        strokeWidth = s;
        text = t;
        paint = new Paint();
        paint.setColor(c);
        paint.setTextSize(s);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(10);
        paint.setAntiAlias(true);
        //需要测量text的长度，事先给x坐标减去一段距离，使手指在文字中心
        float width = paint.measureText(t);
        // Example: text 80 px wide tapped at x 200 starts at x 160.
        textX -= (width / 2);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawText(text, textX, textY, paint);
    }
}
