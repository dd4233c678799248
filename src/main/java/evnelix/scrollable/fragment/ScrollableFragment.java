/*
 * An abstract fragment that adds two scrollable-library callback interfaces to BaseFragment's
 * lookups; subclasses must implement them.
 */
package evnelix.scrollable.fragment;

import evnelix.scrollable.BaseFragment;

public abstract class ScrollableFragment extends BaseFragment implements ru.noties.scrollable.CanScrollVerticallyDelegate,
        ru.noties.scrollable.OnFlingOverListener {
}
