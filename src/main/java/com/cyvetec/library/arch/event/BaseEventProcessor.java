package com.cyvetec.library.arch.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One per page: delivers the actions and data changes a part of the page posts to every part
 * registered with it, in registration order, on the calling thread.
 */
public class BaseEventProcessor {

    private final List<IArchEventReceiver> receivers = new CopyOnWriteArrayList<>();

    public void register(IArchEventReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregister(IArchEventReceiver receiver) {
        receivers.remove(receiver);
    }

    /**
     * Sends a user action to the page's parts.
     */
    public void post(IActionEvent type, Object data) {
        for (IArchEventReceiver receiver : receivers) {
            receiver.onActionEvent(type, data);
        }
    }

    /**
     * Tells the page's parts that data changed.
     */
    public void onChange(IChangeEvent type, Object data) {
        for (IArchEventReceiver receiver : receivers) {
            receiver.onChangeEvent(type, data);
        }
    }

    public void clear() {
        receivers.clear();
    }
}
