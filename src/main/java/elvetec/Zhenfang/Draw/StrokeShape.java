/*
 * Base for freehand and text strokes. It holds a colour and a width and provides no-op lineTo and
 * draw methods for subclasses to override.
 */
package elvetec.Zhenfang.Draw;

import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Base class of all drawing strokes<p>
 * */
public class StrokeShape {
    public int color = Color.BLACK;
    public int strokeWidth = 10;

    StrokeShape() {}

    StrokeShape(int color) {
        this.color = color;
    }

    /**
     * Text strokes keep this no-op, because they are placed once and not extended.
     */
    public void lineTo(float x, float y) {}

    public void draw(Canvas canvas) {}
}
