package com.cyvetec.library.businessbase.floatwindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A float window (sheet, icon, card) asking for its turn on a page; a window is named by its page
 * and view tag. A window waits while a window of higher priority first requested after it is on
 * the page (a later, higher window covers it) and shows (again) when none is left; windows
 * requested before it don't hide it. Requesting a shown window tells it onShow again.
 */
public class FloatWindowRequest {

    private static final Map<String, List<FloatWindowRequest>> REQUESTS = new HashMap<>();
    private static long sequence;

    private final String pageId;
    private String viewTag;
    private int priority;
    private boolean shown;
    /** When the window was first requested; a request again keeps it. */
    private long order;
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
        List<FloatWindowRequest> requests = requests(pageId);
        FloatWindowRequest old = remove(requests, this);
        order = old != null ? old.order : ++sequence;
        requests.add(this);
        if (old != null && old.shown && isTop(requests, this)) {
            shown = true;
            callback.onShow();
        }
        refresh(requests);
    }

    public void dismiss() {
        List<FloatWindowRequest> requests = requests(pageId);
        FloatWindowRequest old = remove(requests, this);
        if (old == null) {
            return;
        }
        if (old.shown) {
            old.callback.onDismiss(FloatWindowReason.DISMISSED);
        }
        refresh(requests);
    }

    private static FloatWindowRequest remove(List<FloatWindowRequest> requests, FloatWindowRequest request) {
        for (FloatWindowRequest r : requests) {
            if (r == request || (r.viewTag != null && r.viewTag.equals(request.viewTag))) {
                requests.remove(r);
                return r;
            }
        }
        return null;
    }

    private static boolean isTop(List<FloatWindowRequest> requests, FloatWindowRequest request) {
        for (FloatWindowRequest r : requests) {
            if (r.priority > request.priority && r.order > request.order) {
                return false;
            }
        }
        return true;
    }

    private static List<FloatWindowRequest> requests(String pageId) {
        List<FloatWindowRequest> list = REQUESTS.get(pageId);
        if (list == null) {
            list = new ArrayList<>();
            REQUESTS.put(pageId, list);
        }
        return list;
    }

    private static void refresh(List<FloatWindowRequest> requests) {
        for (FloatWindowRequest r : new ArrayList<>(requests)) {
            boolean top = isTop(requests, r);
            if (top != r.shown) {
                r.shown = top;
                if (top) {
                    r.callback.onShow();
                } else {
                    r.callback.onDismiss(FloatWindowReason.REPLACED);
                }
            }
        }
    }
}
