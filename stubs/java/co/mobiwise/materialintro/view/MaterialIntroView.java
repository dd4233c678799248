// Small replacement for the material intro library's view (co.mobiwise.materialintro), written from
// the app's calls: an overlay added to the activity's decor view that dims the screen, leaves a
// highlight around the target view and shows the info text beside it. Each usage id is shown once;
// the ids already shown are remembered in SharedPreferences. Built with MaterialIntroView.Builder.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;

public class MaterialIntroView extends FrameLayout {

    private static final String PREFERENCES = "material_intro_preferences";
    private static final int OVERLAY_COLOR = 0xCC000000;

    private final Builder builder;
    private final TextView infoView;
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private float radius;

    private MaterialIntroView(Builder builder) {
        super(builder.activity);
        this.builder = builder;
        setWillNotDraw(false);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        infoView = new TextView(builder.activity);
        infoView.setText(builder.infoText);
        infoView.setTextColor(Color.WHITE);
        infoView.setTextSize(16);
        infoView.setGravity(Gravity.CENTER);
        infoView.setPadding(builder.padding, builder.padding, builder.padding, builder.padding);
    }

    private void showOn(ViewGroup decor) {
        int[] target = new int[2];
        int[] origin = new int[2];
        builder.target.getLocationInWindow(target);
        decor.getLocationInWindow(origin);
        int width = builder.target.getWidth();
        int height = builder.target.getHeight();
        centerX = builder.focusGravity.x(target[0] - origin[0], width);
        centerY = target[1] - origin[1] + height / 2f;
        radius = builder.focus.radius(width, height) + builder.padding;

        // The text goes below a target in the top half of the screen, above one in the bottom half.
        LayoutParams infoParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (centerY < decor.getHeight() / 2f) {
            infoParams.gravity = Gravity.TOP;
            infoParams.topMargin = (int) (centerY + radius);
        } else {
            infoParams.gravity = Gravity.BOTTOM;
            infoParams.bottomMargin = (int) (decor.getHeight() - centerY + radius);
        }
        addView(infoView, infoParams);
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.fadeAnimation) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(400).start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(OVERLAY_COLOR);
        builder.shapeType.draw(canvas, centerX, centerY, radius, holePaint);
        canvas.restoreToCount(layer);
    }

    // The overlay takes every touch so the screen below waits until the intro is gone.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (builder.dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            ((ViewGroup) getParent()).removeView(this);
            if (builder.performClick) {
                builder.target.performClick();
            }
        }
        return true;
    }

    public static class Builder {

        private final Activity activity;
        private int padding;
        private boolean fadeAnimation;
        private FocusGravity focusGravity = FocusGravity.CENTER;
        private Focus focus = Focus.MINIMUM;
        private long delayMillis;
        private boolean dismissOnTouch;
        private boolean performClick;
        private String infoText;
        private ShapeType shapeType = ShapeType.CIRCLE;
        private View target;
        private String usageId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Space in pixels between the target and the edge of the highlight. */
        public Builder setTargetPadding(int padding) {
            this.padding = padding;
            return this;
        }

        /** The overlay shows no icon, so there is nothing to turn on. */
        public Builder enableIcon(boolean iconEnabled) {
            return this;
        }

        public Builder setFocusGravity(FocusGravity focusGravity) {
            this.focusGravity = focusGravity;
            return this;
        }

        public Builder setFocusType(Focus focus) {
            this.focus = focus;
            return this;
        }

        /** Delay before the overlay appears. */
        public Builder setDelayMillis(long delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        /** Fades the overlay in. */
        public Builder enableFadeAnimation(boolean fadeAnimation) {
            this.fadeAnimation = fadeAnimation;
            return this;
        }

        /** A touch that removes the overlay also clicks the target. */
        public Builder performClick(boolean performClick) {
            this.performClick = performClick;
            return this;
        }

        /** The info text. */
        public Builder setInfoText(String infoText) {
            this.infoText = infoText;
            return this;
        }

        public Builder setShape(ShapeType shapeType) {
            this.shapeType = shapeType;
            return this;
        }

        /** The view to highlight. */
        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        /** The id under which this intro counts as shown. */
        public Builder setUsageId(String usageId) {
            this.usageId = usageId;
            return this;
        }

        /** A touch anywhere removes the overlay. */
        public Builder dismissOnTouch(boolean dismissOnTouch) {
            this.dismissOnTouch = dismissOnTouch;
            return this;
        }

        /** Shows the intro after the delay, unless its usage id was shown before. */
        public void show() {
            SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            if (preferences.getBoolean(usageId, false)) {
                return;
            }
            preferences.edit().putBoolean(usageId, true).apply();
            final MaterialIntroView view = new MaterialIntroView(this);
            final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.showOn(decor);
                }
            }, delayMillis);
        }
    }
}
