package com.cyvetec.comic.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * 分类页的一个筛选项（如付费规则、更新状态）：code 发给接口，description 展示给用户
 */
public class CategoryFilter {

    @SerializedName("code")
    public int code;

    @SerializedName("description")
    public String description;
}
