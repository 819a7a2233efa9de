package dordero.asia.fareast.crash.aop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Guards list callbacks: scroll events that arrive for a list already torn down (adapter or
 * layout manager gone) are to be ignored rather than acted on.
 */
public final class AopRecyclerViewUtil {

    private AopRecyclerViewUtil() {
    }

    /**
     * True when the list still has its adapter and layout manager.
     */
    public static boolean isValid(RecyclerView recyclerView) {
        return recyclerView != null
                && recyclerView.getAdapter() != null
                && recyclerView.getLayoutManager() != null;
    }
}
