/*
 * Wraps a RecyclerView adapter and adds at most one footer row after its items. The footer's
 * layout follows a small state machine: no footer while idle, a spinner while loading, a retry
 * text after a failure, and an optional no-more layout. Binding the inner adapter's last row while
 * idle posts a request that moves the state to LOADING and calls ILoadMore. The owner then reports
 * the outcome through hideLoadMore, showLoadFailed or showNoMore. Every state change calls
 * notifyDataSetChanged, so the row count and view types are worked out again from the current
 * state.
 */
package com.bugua.base.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bugua.base.R;

// A load-more footer under a list: loading, a retry after a failure, or the no-more layout (-1: none).
public class LoadMoreAdapterWrapper<T, A extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ILoadMore {
        void loadMore();
    }

    private enum State {
        NONE, LOADING, FAILED, NO_MORE
    }

    private final A adapter;
    private final ILoadMore loadMore;
    private final RecyclerView recyclerView;
    private State state = State.NONE;
    /**
     * -1 means there is no no-more row: footerLayout then returns -1 for NO_MORE, and getItemCount
     * adds nothing.
     */
    private int noMoreLayout = -1;

    public LoadMoreAdapterWrapper(A adapter, ILoadMore loadMore, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.loadMore = loadMore;
        this.recyclerView = recyclerView;
    }

    public A getWrappedAdapter() {
        return adapter;
    }

    public void setNoMoreLayout(int noMoreLayout) {
        this.noMoreLayout = noMoreLayout;
    }

    public void hideLoadMore() {
        setState(State.NONE);
    }

    public void showLoadFailed() {
        setState(State.FAILED);
    }

    public void showNoMore() {
        setState(State.NO_MORE);
    }

    private void setState(State state) {
        this.state = state;
        notifyDataSetChanged();
    }

    private int footerLayout() {
        // The footer's view type is its own layout id, so onCreateViewHolder can inflate it
        // directly. NONE, and NO_MORE with no layout set, both give -1, which means no footer.
        return state == State.NONE ? -1 : state == State.NO_MORE ? noMoreLayout : R.layout.com_bugua_base_load_more;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (footerLayout() == -1 ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the inner items fall to the footer. For example, 10 inner rows in LOADING
        // give 11 rows, and position 10 gets the load-more layout id as its type.
        return position < adapter.getItemCount() ? adapter.getItemViewType(position) : footerLayout();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type equal to one of these layout ids is inflated here rather than by the inner
        // adapter, so the inner adapter's types must differ from them.
        if (viewType == R.layout.com_bugua_base_load_more || viewType == noMoreLayout) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false)) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int count = adapter.getItemCount();
        if (position < count) {
            adapter.onBindViewHolder(holder, position);
            if (position == count - 1 && state == State.NONE) {
                // Asked after this layout pass, as the footer's rows change then.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the state may have changed before the posted task
                        // runs. Since askMore sets LOADING, repeated binds of the last row ask for
                        // more only once.
                        if (state == State.NONE) {
                            askMore();
                        }
                    }
                });
            }
            return;
        }
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Makes the footer span every column of a staggered grid instead of taking a single cell.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
        // The no-more layout is the caller's own and has none of the progress and text views bound
        // below.
        if (state == State.NO_MORE) {
            return;
        }
        holder.itemView.findViewById(R.id.progress).setVisibility(state == State.LOADING ? View.VISIBLE : View.GONE);
        ((TextView) holder.itemView.findViewById(R.id.text)).setText(state == State.LOADING
                ? R.string.com_bugua_base_loading : R.string.com_bugua_base_load_more_error);
        // A tap retries only in the failed state. While loading, the listener is cleared so a tap
        // cannot send a second request.
        holder.itemView.setOnClickListener(state == State.LOADING ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askMore();
            }
        });
    }

    /**
     * The state is set before calling out. If the callback reports failure or no-more
     * synchronously, that report replaces LOADING instead of being overwritten by it.
     */
    private void askMore() {
        setState(State.LOADING);
        loadMore.loadMore();
    }
}
