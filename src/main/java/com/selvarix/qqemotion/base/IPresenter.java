/*
 * Both methods default to doing nothing, so an implementation overrides only the ones it needs.
 */
package com.selvarix.qqemotion.base;

public interface IPresenter {

    default void refresh() {
    }

    default void destroy() {
    }
}
