/*
 * Builds the row holder for a list view type. A factory registered in the static creators map is
 * tried first. Otherwise the type is cast to ViewHolderType, and each of the four known cases
 * picks a US holder in release builds or another holder in all other builds. Unknown types return
 * null. Holders built by the switch get the source tag unless it equals the marker string.
 */
package com.cyvetec.comic.ui.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.constant.ViewHolderType;
import com.cyvetec.library.libraryrecycler.commonlist.BaseViewHolder;
import com.cyvetec.library.libraryrecycler.commonlist.ICommonListAdapter;
import com.cyvetec.library.libraryrecycler.commonlist.IKKViewHolderCreate;
import com.cyvetec.library.libraryrecycler.commonlist.IKKViewHolderType;

import java.util.HashMap;

public class ViewHolderManager {

    /**
     * Static and mutable: a registration made anywhere applies to every later call and takes
     * priority over the built-in switch for that type.
     */
    public static HashMap<IKKViewHolderType, IKKViewHolderCreate> creators = new HashMap<>();

    public static BaseViewHolder createViewHolder(IKKViewHolderType viewHolderType,
                                                  final ICommonListAdapter dataAdapter, ViewGroup viewGroup,
                                                  String source
    ) {
        IKKViewHolderCreate iViewHolderCreate = creators.get(viewHolderType);
        // A registered factory that returns null falls through to the built-in cases instead of
        // failing.
        if (iViewHolderCreate != null) {
            BaseViewHolder holder = iViewHolderCreate.createViewHolder(viewGroup);
            if (holder != null) {
                holder.setAdapter(dataAdapter);
                // This return comes before the source step, so holders built by a factory never
                // receive setSource.
                return holder;
            }
        }
        BaseViewHolder baseViewHolder;
        // A type that is not a ViewHolderType and has no factory throws ClassCastException here,
        // and a null type throws NullPointerException.
        switch ((ViewHolderType) viewHolderType) {
            case PayedTopic:
                // Release builds get the US variants, for example PayedTopicViewHolderUS, and
                // other builds get PayedTopicViewHolder.
                if (BuildExtKt.isReleaseBuild()) {
                    baseViewHolder = new PayedTopicViewHolderUS(viewGroup);
                    baseViewHolder.setAdapter(dataAdapter);
                } else {
                    baseViewHolder = new PayedTopicViewHolder(viewGroup);
                    baseViewHolder.setAdapter(dataAdapter);
                }
                break;
            case AutoPayTopic:
                if (BuildExtKt.isReleaseBuild()) {
                    baseViewHolder = new AutoPayTopicViewHolder_US(viewGroup);
                } else {
                    baseViewHolder = new AutoPayTopicViewHolder(viewGroup);
                }
                baseViewHolder.setAdapter(dataAdapter);
                break;
            // The two record cases return holders without calling setAdapter, unlike the two topic
            // cases.
            case RechargeRecord:
                if (BuildExtKt.isReleaseBuild()) {
                    baseViewHolder = new RechargeRecordViewHolder_US(viewGroup);
                } else {
                    baseViewHolder = new RechargeRecordViewHolder(viewGroup);
                }
                break;
            case ConsumeRecord:
                if (BuildExtKt.isReleaseBuild()) {
                    baseViewHolder = new ConsumeRecordViewHolder_US(viewGroup);
                } else {
                    baseViewHolder = new ConsumeRecordViewHolder(viewGroup);
                }
                break;
            default:
                // An enum constant with no case yields null, so callers must handle a missing
                // holder.
                return null;
        }

        // "\u65e0" means "none": no source is passed on then
        if (!TextUtils.equals("\u65e0", source)) {
            baseViewHolder.setSource(source);
        }
        return baseViewHolder;
    }
}
