package com.cyvetec.library.arch.event;

/**
 * A part of a page that the page's BaseEventProcessor delivers events to.
 */
public interface IArchEventReceiver {

    void onActionEvent(IActionEvent type, Object data);

    void onChangeEvent(IChangeEvent type, Object data);
}
