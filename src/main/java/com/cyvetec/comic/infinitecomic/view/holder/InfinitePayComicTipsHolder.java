/*
 * Shows a single line of text telling the reader to scroll down to continue. The item's payload is
 * a title that is inserted into the move_down_read string resource.
 */
package com.cyvetec.comic.infinitecomic.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.client.library.comic.infinite.R2;
import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;
import com.cyvetec.library.businessbase.util.UIUtil;

/**
 * 查看下部阅读 页面
 */

public class InfinitePayComicTipsHolder extends BaseComicInfiniteHolder {
    static final int layoutId = R.layout.listitem_comic_pay_comic_tips;
    @BindView(R2.id.text)
    TextView text;

    public InfinitePayComicTipsHolder(View itemView, IInfiniteAdapterController controller) {
        super(itemView, controller);
    }

    @Override
    protected void bindData(ViewItemData viewItemData) {
        // The item's payload must be a String, or the cast throws ClassCastException.
        String title = (String) viewItemData.getData();
        text.setText(UIUtil.getString(R.string.move_down_read, new Object[]{title}));
    }
}
