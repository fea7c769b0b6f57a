package com.selvarix.qqemotion.jgzmy.viewmodel;

/**
 * One send area open at a time: a row that opens its send area hands itself to the host, which
 * hides the previous one by handing it null.
 */
public interface IHideSendArea {

    void setSendArea(IHideSendArea sendArea);
}
