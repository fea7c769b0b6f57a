/*
 * A view that is handed its presenter; setPresenter accepts any IPresenter, not only P.
 */
package com.selvarix.qqemotion.base;

public interface IView<P extends IPresenter> {

    void setPresenter(IPresenter presenter);
}
