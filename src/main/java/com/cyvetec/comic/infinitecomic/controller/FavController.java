/*
 * Keeps the shared data provider in step with favorite events. A FollowTopicEvent toggles the
 * favorite for its comic, a FavTopicEvent writes the same state into both the fav and follow flags
 * of each listed topic, and a merge event reloads from params.
 */
package com.cyvetec.comic.infinitecomic.controller;

import android.content.Context;

import com.cyvetec.comic.comicdetails.manager.ComicDetailManager;
import com.cyvetec.comic.event.FavTopicEvent;
import com.cyvetec.comic.infinitecomic.event.FollowTopicEvent;
import com.cyvetec.comic.topic.fav.MergeFavTopicEvent;

import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavController extends BaseComicDetailController {

     public FavController(Context context) {
          super(context);
     }

     @Subscribe(threadMode = ThreadMode.MAIN)
     public void onFavEvent(FollowTopicEvent event) {
          if (event == null) {
               return;
          }
          // The detail comes from the provider by the event's comic id and may be null if it is
          // not loaded.
          ComicDetailManager.toggleFavorite(featureAccess.getMvpActivity(),
                  featureAccess.getDataProvider().getComicDetail(event.getComicId()), null, event.getSource());
     }

     @Subscribe(threadMode = ThreadMode.MAIN)
     public void onFavSuccess(FavTopicEvent event) {
          if (event == null) {
               return;
          }
          // A null id set is ignored. Each id gets identical fav and follow values, so the two
          // flags cannot diverge here.
          Set<Long> topicIds = event.getTopicIds();
          if (topicIds != null) {
               for (long topicId : topicIds) {
                    featureAccess.getDataProvider().updateTopicFav(topicId, event.isFav());
                    featureAccess.getDataProvider().updateTopicFollow(topicId, event.isFav());
               }
          }
     }

     @Subscribe(threadMode = ThreadMode.MAIN)
     public void onFavMerge(MergeFavTopicEvent event) {
          // The event's contents are not read; any merge triggers a full reload.
          featureAccess.reloadFromParams();
     }
}
