package com.cyvetec.library.businessbase.floatwindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A float window (sheet, icon, card) asking for its turn on a page. One window of a page shows at a
 * time: an enqueued request shows at once when none shows, else it waits; when the shown one is
 * dismissed, the waiting one of highest priority shows next.
 */
public class FloatWindowRequest {

    private static final Map<String, List<FloatWindowRequest>> WAITING = new HashMap<>();
    private static final Map<String, FloatWindowRequest> SHOWN = new HashMap<>();

    private final String pageId;
    private String viewTag;
    private int priority;
    private FloatWindowCallbackAdapter callback = new FloatWindowCallbackAdapter();

    private FloatWindowRequest(String pageId) {
        this.pageId = pageId;
    }

    public static FloatWindowRequest create(String pageId) {
        return new FloatWindowRequest(pageId);
    }

    public FloatWindowRequest setViewTag(String viewTag) {
        this.viewTag = viewTag;
        return this;
    }

    public FloatWindowRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public FloatWindowRequest setCallback(FloatWindowCallbackAdapter callback) {
        this.callback = callback;
        return this;
    }

    public void enqueue() {
        List<FloatWindowRequest> waiting = waiting(pageId);
        if (SHOWN.get(pageId) == this || waiting.contains(this)) {
            return;
        }
        waiting.add(this);
        showNext(pageId);
    }

    public void dismiss() {
        boolean wasQueued = waiting(pageId).remove(this);
        if (SHOWN.get(pageId) == this) {
            SHOWN.remove(pageId);
        } else if (!wasQueued) {
            return;
        }
        callback.onDismiss(FloatWindowReason.DISMISSED);
        showNext(pageId);
    }

    private static List<FloatWindowRequest> waiting(String pageId) {
        List<FloatWindowRequest> list = WAITING.get(pageId);
        if (list == null) {
            list = new ArrayList<>();
            WAITING.put(pageId, list);
        }
        return list;
    }

    private static void showNext(String pageId) {
        List<FloatWindowRequest> waiting = waiting(pageId);
        if (SHOWN.containsKey(pageId) || waiting.isEmpty()) {
            return;
        }
        FloatWindowRequest next = waiting.get(0);
        for (FloatWindowRequest request : waiting) {
            if (request.priority > next.priority) {
                next = request;
            }
        }
        waiting.remove(next);
        SHOWN.put(pageId, next);
        next.callback.onShow();
    }
}
