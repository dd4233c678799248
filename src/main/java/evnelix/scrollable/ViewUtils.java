/*
 * Static helpers that find a view by id in an activity or inside a view, with the result type
 * taken from the caller's assignment; the private constructor prevents instances.
 */
package evnelix.scrollable;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.IdRes;

@SuppressWarnings("unused")
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Because of erasure, a wrong target type is not caught here; it fails with ClassCastException
     * at the caller's assignment.
     */
    public static <V extends View> V findViewInActivity(Activity activity, @IdRes int id) {
        @SuppressWarnings("unchecked") final V view = (V) activity.findViewById(id);
        return view;
    }

    public static <V extends View> V findViewInView(View view, @IdRes int id) {
        @SuppressWarnings("unchecked") final V v = (V) view.findViewById(id);
        return v;
    }

    public static void observeGlobalLayout(final View view, final ViewTreeObserver.OnGlobalLayoutListener listener) {


        view.getViewTreeObserver();
    }
}
