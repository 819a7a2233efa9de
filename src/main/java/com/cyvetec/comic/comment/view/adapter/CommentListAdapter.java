/*
 * Adapts a caller-owned list of comment floors to a RecyclerView. Each floor's root comment is
 * shown in one row; when the list is empty and emptyMode is 1, a single placeholder row is shown
 * instead. Each CommentViewHolder keeps the floor it was last bound to and handles its own taps. A
 * like tap updates the comment in place and redraws the row, the avatar or name opens the user's
 * page, and the body opens a reply editor. A long press opens a bottom menu for reply, plus delete
 * on one's own comment or a web page on others. Deletes, likes, body taps and load-more requests
 * go to the listeners the caller set; the adapter never changes the list itself.
 */
package com.cyvetec.comic.comment.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordero.asia.fareast.common.utils.CountFormatUtil;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.comment.R;
import com.cyvetec.comic.launch.LaunchCommentEdit;
import com.cyvetec.comic.rest.model.API.APIConstant;
import com.cyvetec.comic.rest.model.Comment;
import com.cyvetec.comic.rest.model.CommentFloorList;
import com.cyvetec.comic.ui.listener.OnClickListener;
import com.cyvetec.comic.ui.view.FloorCommentView;
import com.cyvetec.comic.ui.view.PageLikeAnimation;
import com.cyvetec.community.ui.view.UserView;
import com.cyvetec.library.account.api.model.User;
import com.cyvetec.library.businessbase.ui.dialog.CustomDialog;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig;
import com.cyvetec.library.client.pageswitcher.holder.KKLoadViewHolder;
import com.cyvetec.library.client.pageswitcher.state.KKVResultState;
import com.cyvetec.modularization.provider.IKKNavService;
import com.cyvetec.navigation.LaunchPersonalParam;
import com.cyvetec.pay.member.ui.view.KKUserNickView;
import com.cyvetec.pay.member.user.UserMemberIconShowEntry;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on.
     */
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_COMMENT = 2;
    /**
     * Receives the adapter position of the comment the user chose to delete from the long-press
     * menu.
     */
    private OnClickListener deleteListener;
    private CommentLikeListener likeListener;
    private Context context;
    private List<CommentFloorList> floorList;
    private CommentRefreshListener refreshListener;
    /**
     * Compared with the comment type codes in launchReply to pick the page name the reply editor
     * reports.
     */
    private int feedType;
    /**
     * A value of 1 shows one placeholder row when the list is empty; any other value shows no rows
     * at all.
     */
    private int emptyMode;
    private CommentItemOnClickListener itemClickListener;

    /**
     * floorList stays the caller's: it adds or removes floors there, then notifies this adapter.
     */
    public CommentListAdapter(Context context, List<CommentFloorList> floorList, int feedType, int emptyMode, CommentRefreshListener refreshListener) {
        // This context is used to launch pages and build menus; rows are inflated with the
        // parent's context instead.
        this.context = context;
        this.floorList = floorList;
        this.feedType = feedType;
        this.emptyMode = emptyMode;
        this.refreshListener = refreshListener;
    }

    public void setDeleteListener(OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setLikeListener(CommentLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setItemClickListener(CommentItemOnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface CommentItemOnClickListener {
        void onCommentClick(long comicId);
    }

    public interface CommentLikeListener {
        void onLike(Comment comment, boolean doLike);
    }

    public interface CommentRefreshListener {
        void onRefresh();
    }

    /**
     * Listens for clicks on the whole row, the like icon and count, the avatar and the name, and
     * for long clicks on the row only.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.comment_layout)
        RelativeLayout commentLayout;
        @BindView(R.id.comment_controls_tv)
        FloorCommentView contentTV;
        @BindView(R.id.comment_root_content_tip)
        TextView rootContentTV;
        @BindView(R.id.userView)
        UserView userView;
        @BindView(R.id.comment_user_name)
        KKUserNickView userNameTV;
        @BindView(R.id.comment_time)
        TextView timeTV;
        @BindView(R.id.comment_like_btn)
        ImageView likeBtn;
        @BindView(R.id.comment_like_count)
        TextView likeCountTV;
        @BindView(R.id.iv_danmu_tag)
        View danmuTag;

        /**
         * Set by bind from onBindViewHolder. Clicks and long clicks use getAdapterPosition, not
         * the stored position.
         */
        private CommentFloorList floor;
        private int position;

        public CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            commentLayout.setLongClickable(true);
            commentLayout.setOnLongClickListener(this);
            commentLayout.setOnClickListener(this);
            likeCountTV.setOnClickListener(this);
            likeBtn.setOnClickListener(this);
            userView.setOnClickListener(this);
            userNameTV.setOnClickListener(this);
        }

        public void bind(int position, CommentFloorList floor) {
            this.position = position;
            this.floor = floor;
        }

        /**
         * Must follow bind. Every view is redrawn from the root comment each time, so a recycled
         * holder keeps nothing from its previous row.
         */
        public void bindContent() {
            if (floor == null) return;
            Comment comment = floor.getRoot();
            userView.bindUser(comment.getUser());
            userView.renderUser(true);
            userView.loadHeadCharm(comment.getUser().getHeadCharmUrl());
            rootContentTV.setText(comment.getContent());
            contentTV.setData(floor, "CommentListPage");
            contentTV.render();
            danmuTag.setVisibility(comment.isDanmu() ? View.VISIBLE : View.GONE);
            timeTV.setText(comment.getCreated_at_info());
            UserMemberIconShowEntry.Companion.getIconCount().setUser(comment.getUser()).setLabel("CommentListPage").applyTo(userNameTV);

            // The count color and the like icon both follow is_liked, and the count is hidden when
            // there are no likes.
            if (comment.is_liked()) {
                likeCountTV.setTextColor(UIUtil.getColor(R.color.color_F5A623));
            } else {
                likeCountTV.setTextColor(UIUtil.getColor(R.color.color_999999));
            }

            if (comment.getLikes_count() > 0) {
                likeCountTV.setVisibility(View.VISIBLE);
                likeCountTV.setText(CountFormatUtil.formatCount(comment.getLikes_count()));
            } else {
                likeCountTV.setVisibility(View.GONE);
            }

            likeBtn.setImageResource(comment.is_liked() ? R.drawable.ic_common_praise_highlighted_like_pressed : R.drawable.ic_common_praise_highlighted_like_normal);
        }

        @Override
        public void onClick(View v) {
            TrackAspect.updateLastVisibleTrackContext(v);
            // If the holder was never bound or is no longer in the adapter, the tap only records
            // tracking and does nothing else.
            int position = getAdapterPosition();
            if (floor == null || position == RecyclerView.NO_POSITION) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                TrackAspect.trackViewClick(v);
                return;
            }
            Comment comment = floor.getRoot();
            if (comment == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                TrackAspect.trackViewClick(v);
                return;
            }

            int id = v.getId();
            if (id == R.id.comment_like_count || id == R.id.comment_like_btn) {
                if (likeListener != null) {
                    // The listener receives the new state, the reverse of the current one, before
                    // the comment is changed, so it sees the old is_liked value on the comment.
                    likeListener.onLike(comment, !comment.is_liked());
                    // The row updates at once, without waiting for the listener. For example, with
                    // 4 likes and not liked, the count shows 5 and the comment becomes liked with
                    // 5; a second tap shows 4 and unliked again.
                    if (!comment.is_liked()) {
                        likeCountTV.setVisibility(View.VISIBLE);
                        likeCountTV.setText(CountFormatUtil.formatCount(comment.getLikes_count() + 1));
                        comment.setIs_liked(true);
                        comment.setLikes_count(comment.getLikes_count() + 1);
                    } else {
                        likeCountTV.setText(CountFormatUtil.formatCount(comment.getLikes_count() - 1));
                        // When unliking brings the count to 0, the number is hidden, matching the
                        // rule in bindContent.
                        if (comment.getLikes_count() - 1 == 0) {
                            likeCountTV.setVisibility(View.GONE);
                        }
                        comment.setIs_liked(false);
                        comment.setLikes_count(comment.getLikes_count() - 1);
                    }

                    if (comment.is_liked()) {
                        likeCountTV.setTextColor(UIUtil.getColor(R.color.color_F5A623));
                    } else {
                        likeCountTV.setTextColor(UIUtil.getColor(R.color.color_999999));
                    }

                    likeBtn.setImageResource(comment.is_liked() ? R.drawable.ic_common_praise_highlighted_like_pressed : R.drawable.ic_common_praise_highlighted_like_normal);
                    // The icon animation plays on every like and every unlike.
                    PageLikeAnimation animation = new PageLikeAnimation(false, 1.8F, 0.8F, 1.0F);
                    likeBtn.startAnimation(animation);
                }
            } else if (id == R.id.user_layout || id == R.id.userView || id == R.id.comment_user_name) {//点击用户区域
                // The user's page opens only when the comment has a user and a navigation service
                // is registered.
                User u = comment.getUser();
                if (u == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    TrackAspect.trackViewClick(v);
                    return;
                }
                IKKNavService service = ARouter.getInstance().navigation(IKKNavService.class);
                if (service != null) {
                    service.launchPersonal(context, LaunchPersonalParam.create(context).setUser(u).setSource("CommentListPage"));
                }
            } else if (id == R.id.comment_layout) {//评论body区域//等同于点击回复
                // A body tap both opens the reply editor and reports the comment's comic id to the
                // item listener.
                launchReply(comment);
                if (itemClickListener != null) {
                    itemClickListener.onCommentClick(comment.getComic_id());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            TrackAspect.trackViewClick(v);
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return false;
            }
            // Returning true consumes the gesture, so the same press does not also fire the row's
            // click.
            showMenu(context, getCommentAt(pos), pos);
            return true;
        }

        /**
         * 菜单
         */
        public void showMenu(final Context context, final Comment comment, final int position) {
            // The second item reads delete on the user's own comment and is blank otherwise; a tap
            // on the blank item still runs the other branch below.
            final CustomDialog.Builder builder = CustomDialog.Builder.create(context, R.layout.three_item_bottom_menu);
            builder.setTextRes(R.id.item_first, R.string.reply);
            builder.setText(R.id.item_second, comment.isMySelf() ? UIUtil.getString(R.string.delete) : "");

            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TrackAspect.updateLastVisibleTrackContext(v);
                    int i = v.getId();
                    if (i == R.id.item_first) {
                        // The menu's reply always reports FeedPage, unlike launchReply, which
                        // picks the page name from feedType.
                        LaunchCommentEdit.create(comment.getId(), "comment").replyTo(comment.getUserNickname()).triggerPage("FeedPage").type(2).autoShowKeyboard(true).launch(context);
                    } else if (i == R.id.item_second) {
                        if (comment.isMySelf()) {
                            if (deleteListener != null) {
                                // Passes the position captured when the long press happened.
                                deleteListener.onClick(position);
                            }
                        } else {
                            IKKNavService navService = ARouter.getInstance().navigation(IKKNavService.class);
                            if (navService != null)
                                navService.openWebPage(CommentListAdapter.this.context, comment.getId() + "", UIUtil.getString(R.string.TriggerConversationDetail));
                        }
                    }
                    // Every menu item, cancel included, closes the dialog after its action.
                    builder.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    TrackAspect.trackViewClick(v);
                }
            };

            builder.setAnimStyle(R.style.slide_bottom_anim);
            builder.setGravity(Gravity.BOTTOM);
            builder.setClickListener(R.id.item_first, listener);
            builder.setClickListener(R.id.item_second, listener);
            builder.setClickListener(R.id.item_cancel, listener);
            builder.show();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two view types that getItemViewType returns get a holder; any other value
        // returns null.
        switch (viewType) {
            case TYPE_COMMENT: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_comment_v1, parent, false);
                return new CommentViewHolder(view);
            }
            case TYPE_EMPTY:
                return new KKLoadViewHolder(parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, decides how each row is bound.
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            commentViewHolder.bind(position, floorList.get(position));
            commentViewHolder.bindContent();
            // Loading more is triggered when the 4th-from-last row binds; with 20 rows that is
            // position 16. It fires again whenever that row is re-bound. The constructor's
            // refreshListener must not be null.
            if (position == getItemCount() - 4) {
                refreshListener.onRefresh();
            }
        } else if (holder instanceof KKLoadViewHolder) {
            ((KKLoadViewHolder) holder).getPageStateSwitcher()
                    .showState(KKVResultState.class,
                            false,
                            new KKVResultConfig.Builder().resultType(5)
                                    .description("这里还没有被弹幕大军占领")
                                    .build(),
                            null);
        }
    }

    private void launchReply(Comment comment) {
        String source;
        // For example, the comic type gives CommentListPage, while the feed type or any other
        // value gives AllCommentsPage.
        if (feedType == APIConstant.CommentType.comic.targetType) {
            source = "CommentListPage";
        } else if (feedType == APIConstant.CommentType.feed.targetType) {
            source = "AllCommentsPage";
        } else {
            source = "AllCommentsPage";
        }
        LaunchCommentEdit.create(comment.getId(), "comment")
                .replyTo(comment.getUserNickname())
                .triggerPage(source)
                .type(2)
                .autoShowKeyboard(true)
                .launch(context);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an empty list with emptyMode 1 makes position 0 a TYPE_EMPTY row; with any
        // other mode getItemCount is 0, so no row is ever asked for.
        if (emptyMode == 1 && Utility.getSize(floorList) == 0) {
            return TYPE_EMPTY;
        }
        return TYPE_COMMENT;
    }

    @Override
    public int getItemCount() {
        // Must agree with getItemViewType: a placeholder row exists only when the list is empty
        // and emptyMode is 1.
        if (Utility.isEmpty(floorList)) {
            return emptyMode == 1 ? 1 : 0;
        } else {
            return floorList.size();
        }
    }

    public Comment getCommentAt(int position) {
        // Returns the floor's root comment, or null when no floor is found at that position.
        CommentFloorList list = Utility.getOrNull(floorList, position);
        if (list != null) {
            return list.getRoot();
        }
        return null;
    }
}
