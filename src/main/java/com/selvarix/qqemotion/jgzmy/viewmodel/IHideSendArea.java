/*
 * A callback whose one method hands over another IHideSendArea.
 */
package com.selvarix.qqemotion.jgzmy.viewmodel;

public interface IHideSendArea {

    void setSendArea(IHideSendArea sendArea);
}
