package com.cyvetec.navigation.adapter;

/**
 * Share information a navigation action may carry (INavAction.getShareInfo): what the web page it
 * opens shares. No action model of this app carries any yet: every implementation returns null.
 */
public interface NavShareInfoAdapter {

    String getTitle();

    String getDescription();

    String getImageUrl();

    String getContent();
}
