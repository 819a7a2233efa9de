/*
 * Callback for a click on one share option, giving its view, item and position.
 */
package dordero.asia.fareast.comic.share;

import android.view.View;

import dordero.asia.fareast.share.ShareItem;

/**
 * 分享渠道项目点击参数接口
 *
 */

public interface OnActionItemClickListener {
    void onItemClick(View v, ShareItem shareItem,int position);
}
