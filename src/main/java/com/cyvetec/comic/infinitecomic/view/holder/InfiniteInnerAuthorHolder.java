/*
 * Displays one author row: an avatar view plus a nickname with member decoration. A tap on the
 * avatar looks up the user for the row's current adapter position in AuthorAdapter. It then opens
 * that user's personal page through the navigation service, with the source tagged "ComicPage".
 */
package com.cyvetec.comic.infinitecomic.view.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.comic.infinite.R2;
import com.cyvetec.comic.comicdetails.view.adapter.AuthorAdapter;
import com.cyvetec.community.ui.view.UserView;
import com.cyvetec.library.account.api.model.User;
import com.cyvetec.modularization.provider.IKKNavService;
import com.cyvetec.navigation.LaunchPersonalParam;
import com.cyvetec.pay.member.ui.view.KKUserNickView;
import com.cyvetec.pay.member.user.UserMemberIconShowEntry;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

public class InfiniteInnerAuthorHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.user_view)
    UserView userView;
    @BindView(R2.id.nickname)
    KKUserNickView nickname;

    /**
     * Views are bound before the listener is attached, because userView must already be set.
     */
    public InfiniteInnerAuthorHolder(View itemView, final AuthorAdapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        userView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackAspect.updateLastVisibleTrackContext(v);
                // The position is read when the tap happens, not when the row was bound, so the
                // user matches the row's current place. A null user skips navigation, but the
                // click is still tracked.
                User user = adapter.getUser(getAdapterPosition());
                if (user != null) {
                    // If no navigation service is registered the tap does nothing, apart from
                    // tracking.
                    IKKNavService service = ARouter.getInstance().navigation(IKKNavService.class);
                    if (service != null) {
                        service.launchPersonal(v.getContext(),
                                LaunchPersonalParam.create(v.getContext()).setUser(user).setSource("ComicPage"));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                TrackAspect.trackViewClick(v);
            }
        });
    }

    public void bindUser(User user) {
        // A null user returns early and leaves whatever this recycled row showed before.
        if (user == null) {
            return;
        }
        userView.bindUser(user);
        userView.renderUser(true);
        // The member icon entry uses the same "ComicPage" label as the personal-page source.
        UserMemberIconShowEntry.Companion.create()
                .setUser(user).setLabel("ComicPage")
                .applyTo(nickname);
    }
}
