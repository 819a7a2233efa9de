/*
 * Drives a native comment bar at the bottom of a hybrid page from page commands. The first command
 * inflates the bar, wires its send action to postComment, adds it to the presenter's content
 * container, and reuses it afterwards. The request's api string picks the action: configure the
 * comment target and share data, show or hide the bar, show it with focus, open the full comment
 * list, or like and unlike. commentVisible is shared between these commands and the
 * HybridBottomEvent handler, which slides the bar out of view or back only while it is shown.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.dordero.northus.eng.R;
import com.cyvetec.client.library.page.api.presenter.HybridPagePresenter;
import com.cyvetec.client.library.comment.net.KKCommentAPIRestClient;
import com.cyvetec.comic.comment.PostCommentCallback;
import com.cyvetec.comic.comment.view.CommentListActivity;
import com.cyvetec.comic.rest.model.API.APIConstant;
import com.cyvetec.comic.rest.model.API.AppLikeResponse;
import com.cyvetec.comic.rest.model.API.PostComicCommentResponse;
import com.cyvetec.comic.ui.present.LikeActionPresenter;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.comment.data.EmitterInputData;
import com.cyvetec.library.net.exception.NetException;
import com.library.hybrid.sdk.IHybridPresenter;
import com.library.hybrid.sdk.permission.PermissionLevel;

import dordero.asia.fareast.comic.hybrid.model.eventbus.HybridBottomEvent;
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;
import dordero.asia.fareast.comic.share.HybridShareHelper;
import dordero.asia.fareast.comic.ui.view.BottomCommentLayout;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public final class Bottom extends Event {
    /**
     * 底部输入框相关
     */
    BottomCommentLayout commentLayout;
    /**
     * Set by setCommentVisible and showOnFocus, which run only after handle has created
     * commentLayout. So the event handler never touches commentLayout before it exists.
     */
    private boolean commentVisible;

    public Bottom(EventProcessor processor, IHybridPresenter presenter) {
        super(processor, PermissionLevel.OPEN);
        this.presenter = presenter;
    }

    /**
     * EventBus handler: a hide request shifts the bar down by its own height, and anything else
     * puts it back at 0. While the bar is hidden the event is ignored.
     */
    @Subscribe
    public void handlerHybridLoginStaus(HybridBottomEvent event) {
        if (commentVisible) {
            commentLayout.setTranslationY(
                    event.shouldHide()
                            ? commentLayout.getHeight()
                            : 0
            );
        }
    }

    @Override
    void handle(String callbackName, JSONObject jsonObject) {

        // A null presenter fails here, before any parsing.
        if (!(presenter instanceof IHybridPresenter)) {
            sendResponse(callbackName, failMessageResponse("native  not support!!!"));
            return;
        }
        String api = null;
        // A missing api key answers config 0, status 1 with the exception text, and stops.
        try {
            api = jsonObject.getString("api");
        } catch (JSONException e) {
            e.printStackTrace();
            sendResult(callbackName, 0, 1, e.getMessage());
            return;
        }

        // From here presenter must be a HybridPagePresenter; this cast sits outside every try
        // block.
        HybridPagePresenter hybridPagePresenter = (HybridPagePresenter) presenter;

        //init bottom layout
        if (commentLayout == null) {
            View contentView = LayoutInflater.from(hybridPagePresenter.getContext())
                    .inflate(R.layout.common_web_bottom, hybridPagePresenter.getContentContainer(), false);
            commentLayout = contentView.findViewById(R.id.bottom_layout);
            commentLayout.setOnCommentListener(this::postComment);
            hybridPagePresenter.getContentContainer().addView(commentLayout);
        }

        // Unknown api values fall to default and send no reply.
        switch (api) {
            case "comments_box_set":
                try {
                    // target_type must be the exact name of a CommentType constant, or valueOf
                    // throws. Example: target_id 42 with comments_count 7 shows a count of 7 for
                    // target 42. The bar is updated before share is read, so a missing share
                    // answers failure after the bar has already changed.
                    JSONObject comment = jsonObject.getJSONObject("comment");

                    JSONObject data = comment.getJSONObject("data");
                    String targetType = data.getString("target_type");
                    long targetId = data.getLong("target_id");
                    long commentNum = comment.getLong("comments_count");
                    BottomCommentLayout.CommentLayoutInfo info = new BottomCommentLayout.CommentLayoutInfo();
                    info.commentType = APIConstant.CommentType.valueOf(targetType);
                    info.targetId = targetId;
                    info.commentCount = commentNum;
                    commentLayout.setCommentInfo(info);

                    JSONObject share = jsonObject.getJSONObject("share");
                    HybridShareHelper.Companion.setShareData(share);
                    // status is 0 on both paths of this branch; success and failure differ only by
                    // config, 1 versus 0.
                    sendResult(callbackName, 1, 0, "success");
                } catch (Exception e) {
                    e.printStackTrace();
                    sendResult(callbackName, 0, 0, e.getMessage());
                }
                break;
            case "comments_box_visible":
                try {
                    JSONObject action = jsonObject.getJSONObject("action");
                    // Only show == 1 shows the bar; any other number hides it. The reply echoes
                    // the raw number, so show 2 hides the bar and answers visible 2.
                    int show = action.getInt("show");
                    if (show == 1) {
                        setCommentVisible(true);
                    } else {
                        setCommentVisible(false);
                    }
                    JSONObject respData = new JSONObject();
                    try {
                        respData.put("visible", show);
                    } catch (JSONException e){
                        e.printStackTrace();
                    }
                    sendResponse(callbackName, this.successResponse(respData));
                } catch (Exception e) {
                    e.printStackTrace();
                    sendResponse(callbackName, failMessageResponse(e.getMessage()));
                }
                break;
            case "comments_box_on_focus_set":
                // Shows the bar with a focused input and always answers config 1.
                showOnFocus(hybridPagePresenter);
                sendResult(callbackName, 1, 0, "success");
                break;
            case "jumpto_more_comments_window":
                try {
                    JSONObject comment = jsonObject.getJSONObject("comment");

                    JSONObject data = comment.getJSONObject("data");
                    APIConstant.CommentType targetType = APIConstant.CommentType.valueOf(data.getString("target_type"));
                    long targetId = data.getLong("target_id");
                    // Opens the full comment list for the target using this processor's context.
                    CommentListActivity.startWithoutTrackValue(processor.getContext(), "", targetId, targetType.targetType, 0L, "");
                    sendResult(callbackName, 1, 0, "success");
                } catch (Exception e) {
                    e.printStackTrace();
                    sendResult(callbackName, 0, 0, e.getMessage());
                }
                break;
            //点赞
            case "comments_like_set":
                try {
                    JSONObject like = jsonObject.getJSONObject("like");
                    JSONObject data = like.getJSONObject("data");
                    String targetType = data.getString("target_type");
                    long targetId = data.getLong("target_id");

                    JSONObject action = jsonObject.getJSONObject("action");
                    int likeAction = action.getInt("like");

                    // like == 1 means like; any other value means cancel.
                    boolean isCancel = likeAction != 1;

                    // If the page's activity is no longer valid, the request returns without any
                    // reply.
                    if (Utility.isActivityInvalid(hybridPagePresenter.getContext())) {
                        return;
                    }

                    new LikeActionPresenter().likeComment(isCancel,
                            targetId,
                            hybridPagePresenter.getContext(),
                            (AppLikeResponse response) -> {

                                UIUtil.showToast(isCancel
                                        ? R.string.cancel_comment_like_success
                                        : R.string.comment_like_success, 0);
                                // On success the reply carries the new state: 0 after a cancel, 1
                                // after a like.
                                sendLikeResult(callbackName, isCancel ? 0 : 1, true);
                                return Unit.INSTANCE;
                            },
                            () -> {
                                // On failure the reply carries the unchanged state, the opposite
                                // of the request, with status 1. For example, a like request that
                                // fails answers like 0.
                                sendLikeResult(callbackName, isCancel ? 1 : 0, false);
                                return Unit.INSTANCE;
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    sendResult(callbackName, 0, 0, e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The bar's send: posts the text as the comment composer does; a posted comment clears the
     * field and counts one more.
     */
    private void postComment(BottomCommentLayout layout, BottomCommentLayout.CommentLayoutInfo info, String content) {
        // The content type and content JSON sent to postComicComment2 come from EmitterInputData
        // built from the typed text.
        EmitterInputData input = new EmitterInputData();
        input.setEditContent(content);
        KKCommentAPIRestClient.INSTANCE.postComicComment2(String.valueOf(info.targetId), info.commentType.name(),
                input.getContentType(), input.toContentInfoJson(), false).enqueue(new PostCommentCallback() {
            @Override
            public void onSuccessful(PostComicCommentResponse response) {
                UIUtil.showToast(R.string.comment_sucess, Toast.LENGTH_SHORT);
                layout.setCommentText("");
                // The count is raised on the info passed in and set back on the layout, so the bar
                // shows the new count.
                info.commentCount++;
                layout.setCommentInfo(info);
                onCommentPosted(response);
            }

            @Override
            public void onFailure(NetException e) {
                UIUtil.showToast(R.string.comment_send_failed, Toast.LENGTH_SHORT);
            }

            @Override
            public long targetId() {
                return info.targetId;
            }

            @Override
            public boolean isReply() {
                // A target of type comment is posted as a reply.
                return info.commentType == APIConstant.CommentType.comment;
            }

            @Override
            public int fromSource() {
                return 0;
            }
        });
    }

    /**
     * Puts config into the response data as a config field; buildResponse attaches the status and
     * message.
     */
    private void sendResult(String callbackName, int config, int status, String message) {
        JSONObject respData = new JSONObject();
        try {
            respData.put("config", config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendResponse(callbackName, buildResponse(respData, status, message));
    }

    /**
     * Both outcomes carry a like field. Success goes out as a plain success response; failure uses
     * buildResponse with status 1 and an empty message.
     */
    private void sendLikeResult(String callbackName, int like, boolean isSuccess) {
        JSONObject respData = new JSONObject();
        try {
            respData.put("like", like);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendResponse(callbackName, isSuccess ? this.successResponse(respData) : buildResponse(respData, 1, ""));
    }

    /**
     * 设置底部评论框是否可见
     */
    public void setCommentVisible(boolean visible) {
        // Translation is reset first, so a bar slid away by a hide event reappears in place. This
        // needs commentLayout, which only handle creates.
        commentLayout.setTranslationY(0);
        commentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        commentVisible = visible;
    }

    public void showOnFocus(HybridPagePresenter presenter) {
        commentLayout.setTranslationY(0);
        commentLayout.setVisibility(View.VISIBLE);
        // The container's bottom edge is passed to the layout before its input is focused.
        commentLayout.setContainerBottom(presenter.getContentContainer().getBottom());
        commentLayout.focusInput();
        // Marks the bar visible, so later HybridBottomEvents move it.
        commentVisible = true;
    }
}
