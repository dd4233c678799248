/*
 * Supplies a RecyclerView with a header row at position 0 followed by plain item rows, one row per
 * list element. Both view types get a bare View built from the parent's context, and binding does
 * nothing for either type.
 */
package branedor.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

// An adapter with a header row followed by plain items.
public class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int VIEW_TYPE_HEADER = 0;
    static final int VIEW_TYPE_ITEM = 1;

    /**
     * Position 0 maps to the header type and every other position to the item type, so a
     * three-element list shows header, item, item.
     */
    @Override
    public int getItemViewType(int position) {
        // Only the first item is a header.
        return (position == 0) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    /**
     * Kept by reference. getItemCount reads its size on each call, so edits to the list appear
     * after a notify call.
     */
    List<Object> items;

    public PlaceholderAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                vh = new RecyclerView.ViewHolder(new View(parent.getContext())) {};
                break;
            case VIEW_TYPE_HEADER:
                vh = new RecyclerView.ViewHolder(new View(parent.getContext())) {};
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case PlaceholderAdapter.VIEW_TYPE_ITEM:
                break;
            case PlaceholderAdapter.VIEW_TYPE_HEADER:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
