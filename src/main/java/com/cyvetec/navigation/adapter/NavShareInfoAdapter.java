package com.cyvetec.navigation.adapter;

/**
 * Share information a navigation action may carry (INavAction.getShareInfo). No action of this
 * app carries any: every implementation returns null.
 */
public interface NavShareInfoAdapter {
}
