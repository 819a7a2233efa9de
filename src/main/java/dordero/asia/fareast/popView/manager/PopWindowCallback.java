/*
 * Reports a pop-window fetch: onSuccess with the non-null response, or onFail.
 */
package dordero.asia.fareast.popView.manager;

import dordero.asia.fareast.comic.rest.model.API.award.PopWindowResponse;

/**
 * 首页-飘窗提示
 */
public interface PopWindowCallback {

    void onSuccess(PopWindowResponse res);

    void onFail();
}
