package com.selvarix.qqemotion.jgzmy.viewmodel;

// A row opening its send area hands itself to the host, which hides the previous one by handing it null.
public interface IHideSendArea {

    void setSendArea(IHideSendArea sendArea);
}
