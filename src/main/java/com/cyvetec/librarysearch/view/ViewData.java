/*
 * Generic list row made of an int type code, an optional label string and a typed payload;
 * getTypeName maps known type codes to display names.
 */
package com.cyvetec.librarysearch.view;

public class ViewData<T> {
    public int type;
    public T data;
    public String label;

    /**
     * Type-only rows leave data and label null, so binders must handle both being absent.
     */
    public ViewData(int type) {
        this.type = type;
    }

    public ViewData(int type, String label, T data) {
        this.type = type;
        this.data = data;
        this.label = label;
    }

    /**
     * 对应的名称
     */
    public static String getTypeName(int type) {
        // Unlisted types return null; for example, 12 has no case, so getTypeName(12) is null,
        // while 11 gives the no-comic tip name that SearchFactory also keys on.
        switch (type) {
            case 1:
                return "泛搜索相关漫画";
            case 2:
                return "大v用户";
            case 3:
                return "普通用户";
            case 4:
                return "游戏";
            case 5:
                return "相关帖子";
            case 6:
                return "精品IP头部大卡片";
            case 7:
                return "大话题卡片";
            case 8:
                return "精搜索普通IP";
            case 9:
                return "大V卡片";
            case 10:
                return "漫画分类";
            case 11:
                return "无漫画提示";
            case 13:
                return "无作品特型";
            case 1102:
                return "猜你喜欢";
            case 1105:
                return "帖子tab";
        }
        return null;
    }
}
