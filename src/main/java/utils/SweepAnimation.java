/*
 * Moves a CircularProgressView's sweep linearly over interpolated time, from the angle it had when
 * the animation was built to the target angle.
 */
package utils;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SweepAnimation extends Animation {

    private float startAngle;
    private float endAngle;
    private CircularProgressView progressView;

    public SweepAnimation(CircularProgressView progressView, int endAngle) {
        this.startAngle = progressView.getSweepAngle();
        this.endAngle = endAngle;
        this.progressView = progressView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // E.g. start 120, end 180 and interpolatedTime 0.5 give 150.
        float newSweepAngle = startAngle + (endAngle - startAngle) * interpolatedTime;
        progressView.setSweepAngle(newSweepAngle);
        progressView.requestLayout();
    }

}
