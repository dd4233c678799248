// Small replacement for the material intro library's highlight shape (co.mobiwise.materialintro).
// The constant is the one the app uses.
package co.mobiwise.materialintro.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public enum ShapeType {
    CIRCLE;

    public void draw(Canvas canvas, float centerX, float centerY, float radius, Paint paint) {
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
