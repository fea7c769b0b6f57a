/*
 * The adapter holds the Builder's own list and maps, not copies. An item's view type picks its
 * layout; an unregistered type is used as the layout id itself. A non-NONE footer adds one last
 * row, and binding it in the loading state calls ILoadMore.loadMore at most once per footer
 * change. addItem, addItems, setItems and clear don't notify the view; only the footer setters
 * call notifyDataSetChanged. Callers therefore change items first and then set a footer state, as
 * TopicInDetailFragment does.
 */
package com.selvarix.qqemotion.databinding.recyclerview;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bugua.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows {@link IBuguaListItem}s, each in the layout registered for its view type. A layout with a
 * binding class gets the item set under its variable id; any other item fills its own row. With
 * an {@link ILoadMore}, a footer row shows loading, the end, or an error to tap for a retry.
 */
public class BuguaRecyclerViewAdapter extends RecyclerView.Adapter<BuguaViewHolder> {

    /**
     * NONE adds no row. The other three share the one footer row, which looks different in each.
     */
    private static final int FOOTER_NONE = 0, FOOTER_LOADING = 1, FOOTER_NO_MORE = 2, FOOTER_ERROR = 3;

    private final LayoutInflater inflater;
    private final SparseIntArray layouts;
    private final SparseIntArray variables;
    private final ILoadMore loadMore;
    private List<IBuguaListItem> items;
    private int footer = FOOTER_NONE;
    /**
     * True once loadMore or onRetry has been called for the current footer state. setFooter and
     * setItems reset it so the next loading bind asks again.
     */
    private boolean loadMoreAsked;

    private BuguaRecyclerViewAdapter(Builder builder) {
        inflater = builder.inflater;
        layouts = builder.layouts;
        variables = builder.variables;
        loadMore = builder.loadMore;
        items = builder.items;
    }

    /**
     * The footer's position and any position out of range return null.
     */
    public IBuguaListItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void addItem(IBuguaListItem item) {
        items.add(item);
    }

    public void addItems(List<? extends IBuguaListItem> list) {
        items.addAll(list);
    }

    public void setItems(List<IBuguaListItem> list) {
        // If the list is the adapter's own list, nothing is changed: clearing it first would empty
        // the source before addAll, leaving no items.
        if (list != items) {
            items.clear();
            items.addAll(list);
        }
        loadMoreAsked = false;
    }

    public void clear() {
        items.clear();
    }

    public void showLoadMore() {
        setFooter(FOOTER_LOADING);
    }

    public void hideLoadMore() {
        setFooter(FOOTER_NONE);
    }

    public void showNoMore() {
        setFooter(FOOTER_NO_MORE);
    }

    public void showLoadMoreError() {
        setFooter(FOOTER_ERROR);
    }

    private void setFooter(int state) {
        // Without an ILoadMore, every state becomes NONE. No footer row ever appears, so
        // bindFooter never calls a null loadMore.
        footer = loadMore == null ? FOOTER_NONE : state;
        loadMoreAsked = false;
        // A full refresh also shows items added since the last notify.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with a loading footer count as 11 rows, and row 10 is the footer.
        return items.size() + (footer == FOOTER_NONE ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer's view type is its layout id. An item that returns the same id would be built
        // as a footer row.
        return position < items.size() ? items.get(position).getViewTypeId() : R.layout.com_bugua_base_load_more;
    }

    @Override
    public BuguaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.com_bugua_base_load_more) {
            return new BuguaViewHolder(inflater.inflate(viewType, parent, false), null);
        }
        // An unregistered type falls back to its own value as the layout, so an item can return
        // its layout id directly.
        int layout = layouts.get(viewType, viewType);
        // DataBindingUtil.inflate gives null for a layout with no binding. Such a row is then
        // inflated plainly and has no binding.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, parent, false);
        View view = binding != null ? binding.getRoot() : inflater.inflate(layout, parent, false);
        return new BuguaViewHolder(view, binding);
    }

    @Override
    public void onBindViewHolder(BuguaViewHolder holder, int position) {
        if (position >= items.size()) {
            bindFooter(holder.itemView);
            return;
        }
        IBuguaListItem item = items.get(position);
        ViewDataBinding binding = holder.getBinding();
        if (binding != null) {
            // An unregistered type gets variable id 0, since SparseIntArray.get answers 0 when the
            // key is missing. executePendingBindings applies the values now rather than on the
            // next frame, so a reused row doesn't show the old item's data.
            binding.setVariable(variables.get(item.getViewTypeId()), item);
            binding.executePendingBindings();
        }
        // Called for every item, whether or not its row has a binding.
        item.bindViewHolder(holder);
    }

    private void bindFooter(View view) {
        view.findViewById(R.id.progress).setVisibility(footer == FOOTER_LOADING ? View.VISIBLE : View.GONE);
        TextView text = (TextView) view.findViewById(R.id.text);
        // A NONE footer has no row, so every bound footer is loading, no more, or error.
        text.setText(footer == FOOTER_LOADING ? R.string.com_bugua_base_loading
                : footer == FOOTER_NO_MORE ? R.string.com_bugua_base_no_more : R.string.com_bugua_base_load_more_error);
        // Only the error row reacts to taps. Setting null removes a listener left on the reused
        // view from an earlier error.
        view.setOnClickListener(footer != FOOTER_ERROR ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showLoadMore resets loadMoreAsked and rebinds. Setting the flag right after it
                // stops that rebind from also calling loadMore, so only onRetry runs.
                showLoadMore();
                loadMoreAsked = true;
                loadMore.onRetry();
            }
        });
        // The footer is rebound on every notify and on scrolling, so without this guard each bind
        // would start another request.
        if (footer == FOOTER_LOADING && !loadMoreAsked) {
            loadMoreAsked = true;
            loadMore.loadMore();
        }
    }

    public static class Builder {
        private final List<IBuguaListItem> items;
        private final LayoutInflater inflater;
        private final SparseIntArray layouts = new SparseIntArray();
        private final SparseIntArray variables = new SparseIntArray();
        private ILoadMore loadMore;

        public Builder(LayoutInflater inflater) {
            this(new ArrayList<IBuguaListItem>(), inflater);
        }

        public Builder(List<IBuguaListItem> items, LayoutInflater inflater) {
            this.items = items;
            this.inflater = inflater;
        }

        /**
         * Registers a layout as its own view type.
         */
        public Builder addType(int layoutId, int variableId) {
            // The layout id also serves as the view type.
            return addItemType(layoutId, layoutId, variableId);
        }

        /**
         * Registers a layout under the view type id that its items return.
         */
        public Builder addItemType(int viewTypeId, int layoutId, int variableId) {
            // Registering the same viewTypeId again replaces its layout and variable.
            layouts.put(viewTypeId, layoutId);
            variables.put(viewTypeId, variableId);
            return this;
        }

        public Builder setLoadMore(ILoadMore loadMore) {
            this.loadMore = loadMore;
            return this;
        }

        /**
         * The adapter shares this builder's list and maps, so later addItemType calls on the
         * builder still reach a built adapter.
         */
        public BuguaRecyclerViewAdapter build() {
            return new BuguaRecyclerViewAdapter(this);
        }
    }
}
