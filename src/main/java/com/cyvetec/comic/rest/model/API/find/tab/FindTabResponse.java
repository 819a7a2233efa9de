package com.cyvetec.comic.rest.model.API.find.tab;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.net.model.BaseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发现页 Tab 列表的公共部分：默认 Tab、是否新用户、按唯一标识查 Tab
 */
public abstract class FindTabResponse extends BaseModel {

    @SerializedName("default_tab_id")
    private long defaultTabId;

    @SerializedName("is_new_user")
    private boolean newUser;

    protected abstract List<? extends MixTab> tabs();

    @SuppressWarnings("unchecked")
    public List<MixTab> getAllTabs() {
        List<? extends MixTab> tabs = tabs();
        return tabs == null ? Collections.<MixTab>emptyList() : (List<MixTab>) tabs;
    }

    public boolean isValid() {
        return !getAllTabs().isEmpty();
    }

    public boolean isNewUser() {
        return newUser;
    }

    public MixTab getTabByUniqueId(int uniqueId) {
        for (MixTab tab : getAllTabs()) {
            if (tab != null && tab.getUniqueId() == uniqueId) {
                return tab;
            }
        }
        return null;
    }

    public List<MixTab> findTabsWithImage() {
        List<MixTab> result = new ArrayList<>();
        for (MixTab tab : getAllTabs()) {
            if (tab != null && tab.hasImage()) {
                result.add(tab);
            }
        }
        return result;
    }

    /**
     * Position of the tab whose id is default_tab_id; 0 when none matches.
     */
    public int getDefaultIndex() {
        List<MixTab> tabs = getAllTabs();
        for (int i = 0; i < tabs.size(); i++) {
            MixTab tab = tabs.get(i);
            if (tab != null && tab.getId() == defaultTabId) {
                return i;
            }
        }
        return 0;
    }
}
