/*
 * A FrameLayout that inflates the view_header layout into itself and exposes two colors read from
 * its XML attributes. Every constructor chains to the three-argument one, which calls initView
 * after super, so inflation happens into the already-built container. The color getters and
 * getRootView only return values stored during construction.
 */
package evnelix.scrollable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

public class MainAppHeaderView extends FrameLayout {

    @SuppressWarnings("FieldCanBeLocal")
    private View headerView;

    /**
     * Set once during construction; nothing in this class changes them afterwards.
     */
    private int firstColor;
    private int secondColor;

    public MainAppHeaderView(Context context) {
        this(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With a non-null parent, View.inflate attaches the layout and returns that parent, so
        // headerView refers to this view itself.
        headerView = inflate(context, R.layout.view_header, this);
        if (attrs != null) {
            // The TypedArray is recycled in finally, so it is released even if reading a color
            // throws.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainAppHeaderView);
            try {
                // A missing attribute gives transparent. Without attrs both fields stay 0, which
                // equals Color.TRANSPARENT.
                firstColor = typedArray.getColor(R.styleable.MainAppHeaderView_firstColor, Color.TRANSPARENT);
                secondColor = typedArray.getColor(R.styleable.MainAppHeaderView_secondColor, Color.TRANSPARENT);
            } finally {
                typedArray.recycle();
            }
        }

    }

    public MainAppHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainAppHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public int getFirstColor() {
        return firstColor;
    }

    public int getSecondColor() {
        return secondColor;
    }

    @Override
    public View getRootView() {
        return headerView;
    }
}
