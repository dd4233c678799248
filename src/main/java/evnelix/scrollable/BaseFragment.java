/*
 * A fragment base with typed view lookups: findView searches this fragment's own view and
 * findViewIn searches any given view. Both return null when the view is null, as getView is before
 * onCreateView, and the result type comes from the caller's assignment.
 */
package evnelix.scrollable;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

@SuppressWarnings("unused")
public abstract class BaseFragment extends Fragment {

    protected <V extends View> V findView(@IdRes int id) {

        final View view = getView();

        return findViewIn(view, id);
    }

    protected <V extends View> V findViewIn(View view, @IdRes int id) {

        if (view == null) {
            return null;
        }

        // V carries no runtime type information, so the cast is unchecked
        @SuppressWarnings("unchecked") final V typedView = (V) view.findViewById(id);

        return typedView;
    }
}
