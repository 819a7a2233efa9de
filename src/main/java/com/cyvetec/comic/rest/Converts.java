package com.cyvetec.comic.rest;

import com.cyvetec.comic.ui.view.FilterContainerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 把客户端的筛选条件转成接口参数
 */
public class Converts {

    private Converts() {
    }

    /**
     * 选中的筛选项转成 query_category 参数：{"筛选维度":选中项的 code, ...}。
     * 没有选中项时为 "{}"。
     */
    public static String toParamString(List<FilterContainerView.Filter> filters) {
        JSONObject params = new JSONObject();
        if (filters != null) {
            for (FilterContainerView.Filter filter : filters) {
                if (filter == null || !filter.selected || filter.triggerPage == null) {
                    continue;
                }
                try {
                    params.put(filter.triggerPage, filter.code);
                } catch (JSONException e) {
                    // a null key is skipped above; nothing else throws here
                }
            }
        }
        return params.toString();
    }
}
