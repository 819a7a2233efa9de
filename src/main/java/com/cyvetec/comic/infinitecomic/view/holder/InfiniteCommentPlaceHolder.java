/*
 * Renders an empty placeholder row in the comment section that carries only a bottom divider. The
 * divider is shown when the holder is created in vertical scroll mode, and it is hidden on bind
 * when the bound comic's detail reports a next comic.
 */
package com.cyvetec.comic.infinitecomic.view.holder;

import android.view.View;

import butterknife.BindView;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.client.library.comic.infinite.R2;
import com.cyvetec.comic.comicdetails.model.PageScrollMode;
import com.cyvetec.comic.infinitecomic.ComicUtil;
import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;

public class InfiniteCommentPlaceHolder extends BaseComicInfiniteHolder {
    static final int layoutId = R.layout.comment_place_holder_layout;
    @BindView(R2.id.line)
    View bottomLine;

    public InfiniteCommentPlaceHolder(View itemView, IInfiniteAdapterController controller) {
        super(itemView, controller);
        if (controller.getDataProvider().getScrollMode() == PageScrollMode.Vertical) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindData(ViewItemData data) {
        // The detail is looked up by the item id; when hasNoNextComic returns false the divider is
        // hidden, and nothing in this holder shows it again.
        if (!ComicUtil.hasNoNextComic(controller.getDataProvider().getComicDetail(data.getItemId()))) {
            bottomLine.setVisibility(View.GONE);
        }
    }
}
