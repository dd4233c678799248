package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressView extends View {

    private final Paint paint = new Paint();
    private final RectF arcBounds;
    private float sweepAngle;

    /**
     * Android measures angles clockwise from 3 o'clock, so 90 starts the arc at the bottom.
     */
    private static final int START_ANGLE = 90;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // Bounds are fixed pixels, 40 to 240, giving a 200 px arc. The 40 px inset equals the
        // stroke width.
        paint.setStrokeWidth(40);
        paint.setColor(0xffff0000);
        arcBounds = new RectF(40, 40, 240, 240);
        sweepAngle = 120;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcBounds, START_ANGLE, sweepAngle, false, paint);
    }

    public float getSweepAngle() {
        return this.sweepAngle;
    }

    /**
     * Only stores the value. Nothing here redraws the view.
     */
    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

}
