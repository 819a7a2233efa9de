/*
 * Maps the RecyclerView view types of the infinite comic list to concrete holders, and fans bind
 * calls out to registered hooks. createViewHolder handles the built-in numeric types directly,
 * inflating each holder's layout into the parent. Unknown types are offered to the added Factory
 * instances in insertion order, and the first non-null result wins. If none matches, an error is
 * logged and an empty holder is returned. dispatchBind calls every registered
 * HolderBindDispatcher, in the order they were added.
 */
package com.cyvetec.comic.infinitecomic.view.holder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.ui.holder.ViewHolderUtils;

import java.util.ArrayList;
import java.util.List;

public class InfiniteHolderFactory {

    /**
     * This list is public and mutable, and it is consulted only for view types with no built-in
     * case.
     */
    public List<Factory> factories = new ArrayList<>();

    public List<HolderBindDispatcher> dispatchers = new ArrayList<>();

    public void addFactory(Factory factory) {
        factories.add(factory);
    }

    public void addDispatcher(HolderBindDispatcher dispatcher) {
        dispatchers.add(dispatcher);
    }

    /**
     * Each dispatcher receives every holder whatever its type, so a dispatcher has to check the
     * holder type itself.
     */
    public void dispatchBind(RecyclerView.ViewHolder viewHolder, ViewItemData itemData, int position) {
        for (HolderBindDispatcher dispatcher : dispatchers) {
            dispatcher.onBindViewHolder(viewHolder, itemData, position);
        }
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, IInfiniteAdapterController controller) {
        switch (viewType) {
            case 100:
                // Release builds inflate usLayoutId in place of layoutId.
                return new InfiniteTopicPlaceHolder(ViewHolderUtils.inflate(parent, BuildExtKt.isReleaseBuild() ?
                        InfiniteTopicPlaceHolder.usLayoutId : InfiniteTopicPlaceHolder.layoutId), controller);
            case 101:
                return new InfiniteVerticalImageHolder(ViewHolderUtils.inflate(parent, InfiniteVerticalImageHolder.layoutId), controller);
            case 102:
                return new InfiniteHorizontalImageHolder(ViewHolderUtils.inflate(parent, InfiniteHorizontalImageHolder.layoutId), controller);
            case 103:
                // The build flavour chooses the holder class, not just the layout. Release builds
                // get InfiniteEnActionAreaHolder with its own layout, and both choices pass true
                // for the visible-title flag.
                return BuildExtKt.isReleaseBuild() ?
                        new InfiniteEnActionAreaHolder(ViewHolderUtils.inflate(parent, InfiniteEnActionAreaHolder.layoutId), controller, true) :
                        new InfiniteActionAreaHolder(ViewHolderUtils.inflate(parent, InfiniteActionAreaHolder.layoutId), controller, true);
            case 111:
                return new InfiniteAuthorHolder(ViewHolderUtils.inflate(parent, InfiniteAuthorHolder.layoutId), controller);
            case 107:
                return new InfiniteCommentPlaceHolder(ViewHolderUtils.inflate(parent, InfiniteCommentPlaceHolder.layoutId), controller);
            case 108:
                return new InfiniteCommentMoreHolder(ViewHolderUtils.inflate(parent, InfiniteCommentMoreHolder.layoutId), controller);
            // Types 113 and 105 share the title holder, which varies its margins and new-post
            // tracking by item position.
            case 113:
            case 105:
                return new InfiniteCommonTitleHolder(ViewHolderUtils.inflate(parent, InfiniteCommonTitleHolder.layoutId), controller);
            case 104:
                // Some holders build themselves through Kotlin companion factories instead of
                // being inflated here.
                return BaseSwitchHolder.Companion.create(parent, controller);
            case 114:
                return new InfiniteBottomPlaceHolder(ViewHolderUtils.inflate(parent, InfiniteBottomPlaceHolder.layoutId), controller);
            case 118:
                // The image widget holder is inflated with the layout id from
                // InfiniteBaseWidgetVH's companion.
                return new InfiniteImageWidgetVH(ViewHolderUtils.inflate(parent, InfiniteBaseWidgetVH.Companion.getLayoutId()), controller);
            case 127:
                return InfiniteComicHeaderVH.Companion.create(parent, controller);
            case 120:
                InfiniteUpdateRemindHolder.Companion companion = InfiniteUpdateRemindHolder.Companion;
                return new InfiniteUpdateRemindHolder(ViewHolderUtils.inflate(parent, companion.getLayoutId()), controller);
            case 128:
                return new InfinitePayComicTipsHolder(ViewHolderUtils.inflate(parent, InfinitePayComicTipsHolder.layoutId), controller);
            default:
                // For example, type 200 goes to each factory in turn, and a factory that returns
                // null passes it on to the next.
                for (Factory factory : factories) {
                    RecyclerView.ViewHolder viewHolder = factory.createViewHolder(parent, viewType);
                    if (viewHolder != null) {
                        return viewHolder;
                    }
                }
                LogUtil.e("InfiniteHolderFactory", "viewType" + viewType + " does not match any ViewHolder!");
                // The fallback gives the adapter a holder even for a type that nothing recognises.
                return new InfiniteEmptyComicInfiniteHolder(ViewHolderUtils.inflate(parent, InfiniteEmptyComicInfiniteHolder.layoutId), controller);
        }
    }


    /**
     * A factory returns null for view types it does not handle, so the next factory is tried.
     */
    public interface Factory {
        RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);
    }

    public interface HolderBindDispatcher {
        void onBindViewHolder(RecyclerView.ViewHolder viewHolder, ViewItemData itemData, int position);
    }
}
