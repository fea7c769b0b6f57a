package com.selvarix.qqemotion.databinding.recyclerview;

import java.util.List;

/**
 * The load-more footer's listener: loadMore when the list nears its end, onRetry from the error
 * footer. A listener that handles one of the two gets the other as the same request.
 */
public interface ILoadMore {

    default void loadMore() {
        onRetry();
    }

    default void onRetry() {
        loadMore();
    }

    default void onItemsLoaded(List items) {
    }
}
