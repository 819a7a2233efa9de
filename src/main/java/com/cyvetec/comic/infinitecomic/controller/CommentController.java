/*
 * Wires up the comment features of the infinite comic reader: a view-holder factory for comment
 * floor items, the comment edit view's send processor and state listener, and opening the full
 * comment list when a READ_ALL_COMMENT action arrives. A send goes from the edit view's processor
 * through onSend, which picks a reply or a comic-level target, to sendComment, which posts through
 * KKCommentAPIRestClient and resets the input on success. onCreate must run first, because it sets
 * commentEditView and likeListener, which sendComment and every created holder read. On release
 * builds onCreate returns before any of this wiring, and loadComments counts down at once.
 */
package com.cyvetec.comic.infinitecomic.controller;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.client.library.comment.KKCommentTracker;
import com.cyvetec.client.library.comment.event.ComicTrackDataEvent;
import com.cyvetec.client.library.comment.net.KKCommentAPIRestClient;
import com.cyvetec.comic.business.emitter.ComicCommentDispatcher;
import com.cyvetec.comic.business.emitter.EditCommentView;
import com.cyvetec.comic.business.tracker.CommentTracker;
import com.cyvetec.comic.comment.PostCommentCallback;
import com.cyvetec.comic.comment.holder.ComicCommentFloorViewHolder;
import com.cyvetec.comic.comment.listener.CommentLikeListener;
import com.cyvetec.comic.comment.model.ComicCommentFloorsResponse;
import com.cyvetec.comic.comment.model.MediaComment;
import com.cyvetec.comic.comment.view.CommentDetailActivity;
import com.cyvetec.comic.comment.view.CommentListActivity;
import com.cyvetec.comic.event.CommentTrackEvent;
import com.cyvetec.comic.event.ReadComicTrackEvent;
import com.cyvetec.comic.infinitecomic.InfiniteComicCommentProvider;
import com.cyvetec.comic.infinitecomic.callback.DataCallback;
import com.cyvetec.comic.infinitecomic.event.ActionEvent;
import com.cyvetec.comic.infinitecomic.task.TaskResultData;
import com.cyvetec.comic.infinitecomic.view.holder.InfiniteHolderFactory;
import com.cyvetec.comic.launch.LaunchCommentEdit;
import com.cyvetec.comic.library.model.kkcomment.edit.EditStyleInfo;
import com.cyvetec.comic.library.model.kkcomment.edit.IEditComment;
import com.cyvetec.comic.library.model.kkcomment.edit.InputData;
import com.cyvetec.comic.library.model.kkcomment.edit.StyleProcessor;
import com.cyvetec.comic.rest.model.API.APIConstant;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.comic.rest.model.API.PostComicCommentResponse;
import com.cyvetec.comic.ui.present.LikeActionPresenter;
import com.cyvetec.library.base.Global;
import com.cyvetec.library.businessbase.animation.ActivityAnimation;
import com.cyvetec.library.businessbase.util.NetUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.comment.data.EmitterInputData;
import com.cyvetec.library.comment.ui.CommentEmitterView;
import com.cyvetec.library.net.exception.NetException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 
 * 评论
 */
public class CommentController extends BaseComicDetailController {
     public static final String TAG = "CommentController";
     /**
      * Builds holders only for view type 106 and returns null for every other type.
      */
     private final InfiniteHolderFactory.Factory commentFloorHolderFactory = new InfiniteHolderFactory.Factory() {
          @Override
          public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
               // 106: comment floor item
               if (viewType == 106) {
                    // The LikeController may not be registered, so the provider can receive a null
                    // presenter.
                    LikeController likeController = featureAccess.findController(LikeController.class);
                    LikeActionPresenter likeActionPresenter;
                    likeActionPresenter = likeController != null ? likeController.getLikeActionPresenter() : null;
                    // A new provider is built for each holder, from the MVP activity, the like
                    // presenter and the shared data provider.
                    InfiniteComicCommentProvider commentProvider = new InfiniteComicCommentProvider(featureAccess.getMvpActivity(),
                            likeActionPresenter,
                            featureAccess.getDataProvider()
                    );
                    ComicCommentFloorViewHolder holder = ComicCommentFloorViewHolder.Companion.create(parent, commentProvider);
                    // The provider and the holder refer to each other. The holder is created with
                    // the provider and then set as its callback, so the holder has to exist first.
                    commentProvider.setCallback(holder);
                    // The field is read when each holder is created, so it holds whatever
                    // initLikeListener assigned by then.
                    holder.setLikeListener(likeListener);
                    holder.setLikeIcon(R.drawable.ic_comment_praise);
                    return holder;
               }
               return null;
          }
     };
     /**
      * Assigned in onCreate from R.id.comment_edit; null until then, and it stays null on release
      * builds.
      */
     private EditCommentView commentEditView;
     private CommentLikeListener likeListener;

     public CommentController(Context context) {
          super(context);
     }

     /**
      * Reports a like toggle only when the comment is non-null and the data provider already holds
      * the detail for that comment's comic. The same detail is then passed to the tracker with the
      * "ComicPage" source.
      */
     private void initLikeListener(){
          likeListener = new CommentLikeListener() {
               @Override
               public void onLikeChanged(MediaComment data, boolean like) {
                    if (data != null && dataProvider.getComicDetail(data.getComicId()) != null) {
                         KKCommentTracker.trackMediaComment(data, dataProvider.getComicDetail(data.getComicId()), "ComicPage");
                    }
               }
          };
     }

     @Override
     public void onCreate() {
          super.onCreate();
          // Release builds stop after the base setup, so no holder factory, like listener or
          // edit-view wiring is installed.
          if (BuildExtKt.isReleaseBuild()) {
               return;
          }
          holderFactory.addFactory(commentFloorHolderFactory);
          initLikeListener();
          // The view with this id must be an EditCommentView, or the cast throws.
          commentEditView = (EditCommentView) viewAccess.findViewById(R.id.comment_edit);
          // The send processor is registered under style key 2.
          commentEditView.registerStyleProcessor(2, new StyleProcessor() {
               @Override
               public void onKeyboardVisibleChanged(final boolean netCheckPass, Object data) {
                    LaunchCommentEdit ld;
                    if (data instanceof LaunchCommentEdit) {
                         ld = (LaunchCommentEdit) data;
                    } else {
                         String type = APIConstant.CommentType.comic.name();
                         ld = LaunchCommentEdit.create(dataProvider.getComicId(), type)
                                 .setShowKeyboard(false)
                                 .setComicId(dataProvider.getComicId())
                                 .setTriggerPage(UIUtil.getString(R.string.TriggerPageDetail))
                                 .setSourceType(8);
                    }
               }

               @Override
               public boolean intercept(IEditComment editComment, int contentType) {
                    return false;
               }

               @Override
               public void onSend(InputData input, Object data, SendCallback callback) {
                    // The input must be an EmitterInputData, or the cast throws
                    // ClassCastException.
                    EmitterInputData inputData = (EmitterInputData) input;
                    LaunchCommentEdit ld;
                    String type;
                    // A LaunchCommentEdit payload means a reply, sent with the "comment" type.
                    // Without one, a comic-level comment is built for the current comic id, with
                    // the detail trigger page, source type 8 and the keyboard not shown.
                    if (data instanceof LaunchCommentEdit) {
                         ld = (LaunchCommentEdit) data;
                         type = APIConstant.CommentType.comment.name();
                    } else {
                         type = APIConstant.CommentType.comic.name();
                         ld = LaunchCommentEdit.create(dataProvider.getComicId(), type)
                                 .setShowKeyboard(false)
                                 .setComicId(dataProvider.getComicId())
                                 .setTriggerPage(UIUtil.getString(R.string.TriggerPageDetail))
                                 .setSourceType(8);
                    }
                    // Tracking runs before the network call, so a send is tracked even when the
                    // post later fails.
                    CommentTrackEvent.create(inputData.contentText())
                            .setContentInfo(inputData.getContentType(), inputData.getAudioData(), inputData.getMediaCount())
                            .setLaunchEdit(ld).track();
                    sendComment(ld, type, inputData, callback);
               }
          });

          // Posts ReadComicTrackEvent 103 when the input is shown and 104 when the panel is shown.
          // It never intercepts focus, and the hidden and style-change callbacks do nothing.
          commentEditView.addStateChangedListener(new EditCommentView.StateChangedListener() {
               @Override
               public boolean shouldInterceptFocus() {
                    return false;
               }

               @Override
               public void onInputShown() {
                    new ReadComicTrackEvent(103).post();
               }

               @Override
               public void onInputHidden() {
               }

               @Override
               public void onPanelShown() {
                    new ReadComicTrackEvent(104).post();
               }

               @Override
               public void onStyleChanged(EditStyleInfo info) {

               }
          });
     }

     @Override
     public void onDestroy() {
          super.onDestroy();
     }

     /**
      * Each call has to end in exactly one countDown on taskResultData. On release builds that
      * happens immediately, and no floors are stored.
      */
     public void loadComments(TaskResultData taskResultData, long comicId) {
          if (BuildExtKt.isReleaseBuild()) {
               taskResultData.countDown();
               return;
          }
          requestComments(comicId, new DataCallback<ComicCommentFloorsResponse>() {
               @Override
               public void onFinish() {
                    taskResultData.countDown();
               }

               @Override
               public void onSuccess(ComicCommentFloorsResponse data) {
                    // A successful response is stored both in the task result and in the shared
                    // data provider under comicId, and only then counted down through onFinish.
                    taskResultData.setCommentFloors(data);
                    featureAccess.getDataProvider().putCommentFloors(comicId, data);
                    onFinish();
               }
          });
     }

     private void requestComments(long comicId, final DataCallback<ComicCommentFloorsResponse> callback) {

     }

     private void sendComment(final LaunchCommentEdit ld, final String type, final EmitterInputData data, final StyleProcessor.SendCallback callback) {
          // The free-barrage flag is set only when the launch does not open the detail page and
          // the input's send flag is true. For example, isNeedOpenDetail false with sendFlag true
          // gives true, while isNeedOpenDetail true gives false whatever the flag.
          boolean applyFreeBarrage = false;
          if (ld.isNeedOpenDetail() == false && data.getSendFlag()) {
               applyFreeBarrage = true;
          }
          // The comic detail and the text are captured before the request, so the callbacks use
          // this snapshot even if the provider changes while the post is in flight.
          final ComicDetailResponse aroundPostTopic = dataProvider.getComicDetail(ld.getComicId());
          final String content = data.contentText();
          final boolean finalApplyFreeBarrage = applyFreeBarrage;
          // Posts the target id as a string, the type, the content type, the content JSON and the
          // barrage flag. The response is delivered through the UI context of the MVP activity.
          KKCommentAPIRestClient.INSTANCE.postComicComment2(String.valueOf(ld.targetId()), type,
                  data.getContentType(), data.toContentInfoJson(), applyFreeBarrage).enqueue(new PostCommentCallback() {
               @Override
               public void onSuccessful(PostComicCommentResponse o) {
                    // A successful response goes through the same onCommentPosted path.
                    onCommentPosted(o);
               }

               @Override
               public void onCommentPosted(PostComicCommentResponse resp) {
                    // The toast says reply or comment depending on whether this send took the
                    // reply path.
                    if (isReply()) {
                         UIUtil.showToast(R.string.reply_sucess, 0);
                    } else {
                         UIUtil.showToast(R.string.comment_sucess, 0);
                    }
                    // The input is cleared and restyled before the caller's callback gets result
                    // 1.
                    commentEditView.resetInput();
                    commentEditView.refreshStyle();
                    if (callback != null) {
                         callback.onResult(1);
                    }
                    // The event is posted as sticky, so a subscriber that registers after
                    // CommentDetailActivity starts still receives it. The response's comment is
                    // assumed to be non-null here.
                    if (ld.isNeedOpenDetail()) {
                         EventBus.getDefault().postSticky(new ComicTrackDataEvent(aroundPostTopic));
                         MediaComment comment = resp.getComment();
                         CommentDetailActivity.start(comment.getCommentId(), "ComicPage", comment.getCommentType(), comment.getTargetType());
                    }
                    // Tracking and dispatch use the detail and text captured before the request.
                    // The base onCommentPosted runs last.
                    CommentTracker.trackComicDetailFlags(aroundPostTopic, ld.isNeedOpenDetail(), finalApplyFreeBarrage);
                    ComicCommentDispatcher.dispatch(Global.getContext(), content, ld);
                    super.onCommentPosted(resp);
               }

               @Override
               public void onFailure(NetException e) {
                    if (callback != null) {
                         callback.onResult(2);
                    }
               }

               @Override
               public long targetId() {
                    return ld.targetId();
               }

               @Override
               public int fromSource() {
                    return 1;
               }

               @Override
               public boolean isReply() {
                    // True only for the reply path, where onSend set the type to the comment
                    // type's name.
                    return type == APIConstant.CommentType.comment.name();
               }
          }, NetUtil.uiContextOf((Context) featureAccess.getMvpActivity()));
     }

     @Subscribe(threadMode = ThreadMode.MAIN)
     public void onActionEvent(ActionEvent event) {
          // Only READ_ALL_COMMENT is handled; every other action is ignored.
          switch (event.getAction()) {
               case READ_ALL_COMMENT:
                    readCommentAll();
                    break;
          }
     }

     /**
      * Does nothing without a current comic detail. Otherwise it tracks, posts the detail as a
      * sticky event and builds price values from the free flag and the payment truncated to int.
      * It then opens the comic comment list with a slide-from-bottom animation, so the context
      * must be an Activity.
      */
     public void readCommentAll() {
          ComicDetailResponse response = featureAccess.getDataProvider().getCurrentComicDetail();
          if (null == response) {
               return;
          }
          CommentTracker.trackComicDetail(response);
          EventBus.getDefault().postSticky(new ComicTrackDataEvent(response));
          ContentValues param = CommentTracker.buildPriceValues(response.isFree(), (int) response.getPayment());
          CommentListActivity.startWithAnimation(context, "ComicPage", response.getComicId(),
                  param, APIConstant.CommentType.comic.targetType, ActivityAnimation.SLIDE_BOTTOM,
                  response.topicId(), "漫画详情页-评论icon");
          ((Activity) context).overridePendingTransition(ActivityAnimation.SLIDE_BOTTOM.enterAni,
                  ActivityAnimation.SLIDE_BOTTOM.aniNo);
     }
}
