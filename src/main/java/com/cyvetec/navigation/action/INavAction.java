/*
 * Describes a navigation action to callers: its type, image, title, target ids and string, web and
 * hybrid URLs, and share info.
 */
package com.cyvetec.navigation.action;

import com.cyvetec.navigation.adapter.NavShareInfoAdapter;

public interface INavAction{

    int getActionType();

    String getImageUrl();

    NavShareInfoAdapter getShareInfo();

    String getTargetTitle();

    long getTargetId();

    String getTargetWebUrl();

    String getHybridUrl();

    long getParentTargetId();

    String getTargetString();
}
