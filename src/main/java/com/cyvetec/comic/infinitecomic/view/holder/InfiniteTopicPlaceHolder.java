/*
 * An empty placeholder row in the infinite list with nothing to bind. In non-release builds its
 * height is forced to the toolbar height. The class declares two layouts, a default one and one
 * marked "us".
 */
package com.cyvetec.comic.infinitecomic.view.holder;

import android.view.View;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;
import com.cyvetec.library.ui.toolbar.KKToolBar;

public class InfiniteTopicPlaceHolder extends BaseComicInfiniteHolder {
    static final int layoutId = R.layout.listitem_comic_info;
    static final int usLayoutId = R.layout.listitem_comic_info_us;

    public InfiniteTopicPlaceHolder(View itemView, IInfiniteAdapterController controller) {
        super(itemView, controller);
    }

    @Override
    protected void adjustLayout() {
        super.adjustLayout();
        // Release builds keep the height from the layout. Other builds force the row to the
        // toolbar height.
        if (!BuildExtKt.isReleaseBuild()) {
            itemView.getLayoutParams().height = KKToolBar.getToolbarHeight();
        }
        // A new layout pass is requested in every build, so the height change takes effect.
        itemView.requestLayout();
    }

    @Override
    protected void bindData(ViewItemData data) {

    }
}
