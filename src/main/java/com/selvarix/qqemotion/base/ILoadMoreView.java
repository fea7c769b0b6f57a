package com.selvarix.qqemotion.base;

import java.util.List;

/**
 * A paged list: the footer shows loading, the end, or a retry.
 */
public interface ILoadMoreView<T> {

    void showLoadMore();

    void hideLoadMore();

    void showRetry();

    void showTopicItems(List<T> items);
}
