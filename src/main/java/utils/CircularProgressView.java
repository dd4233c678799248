/*
 * Draws a red arc from the bottom of the circle (90 degrees, measured clockwise from three
 * o'clock) with a centred title inside it. The sweep is animated through SweepAnimation, which
 * reads the current angle with getSweepAngle and writes new values back with setSweepAngle.
 */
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
    private final Paint titlePaint = new Paint();
    private String title = "";

    private static final int START_ANGLE = 90;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(40);
        paint.setColor(0xffff0000);
        // Fixed 200-pixel square bounds, inset 40 from the top-left, which leaves room for half of
        // the 40-pixel stroke; the size does not follow the view's measured size.
        arcBounds = new RectF(40, 40, 240, 240);
        sweepAngle = 120;
        titlePaint.setAntiAlias(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(30);
        titlePaint.setColor(0xffff0000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcBounds, START_ANGLE, sweepAngle, false, paint);
        // The title is centred on the arc, with its baseline moved down by half the text height.
        canvas.drawText(title, arcBounds.centerX(), arcBounds.centerY() - (titlePaint.descent() + titlePaint.ascent()) / 2, titlePaint);
    }

    /**
     * Animates the sweep from its current angle to progress percent of a full circle, e.g. 50
     * gives 180.
     */
    public void setProgress(int progress) {
        // Integer math truncates: progress 33 gives 33 * 360 / 100 = 118.
        SweepAnimation animation = new SweepAnimation(this, progress * 360 / 100);
        animation.setDuration(300);
        startAnimation(animation);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public float getSweepAngle() {
        return this.sweepAngle;
    }

    /**
     * Only stores the angle; the next onDraw uses it.
     */
    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

}
