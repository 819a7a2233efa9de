/*
 * Renders a comment floor's nested replies as rows stacked under a root comment, with an optional
 * "more" row at the end. A caller first calls bind to hand over the floor data and click
 * listeners, then calls refresh, which clears the rows and starts one background inflation for
 * each reply to show and one for the more row. Each inflation callback runs later on the main
 * thread, and its row is added only if no newer refresh has started since; a shared generation
 * counter tracks this. Row clicks either report the root comment id, to open the whole floor, or
 * report the root id together with the tapped reply's id.
 */
package com.cyvetec.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.cyvetec.client.library.comment.R;
import com.cyvetec.community.consume.postdetail.model.PostCommentLevel;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.ui.view.socialview.SocialTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

public class PostCommentFloorView extends LinearLayout {
    private Context context;
    /**
     * Source of the replies, the root comment, the show limit and the more flag; it is read again
     * inside every inflation callback and click, not only during refresh.
     */
    private IPostCommentFloorView floorData;
    private OnShowMoreClickListener showMoreClickListener;
    private OnChildItemClickListener childItemClickListener;
    private String placeholderText = "无";
    /**
     * Bumped by every refresh; callbacks that captured an older value drop their views, so a quick
     * second refresh cannot leave rows from the first one in the layout.
     */
    private int refreshGeneration;

    public PostCommentFloorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostCommentFloorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        this.context = context;
    }

    /**
     * Only stores the data and listeners; nothing is drawn until refresh is called.
     */
    public void bind(IPostCommentFloorView post, String placeholderText, OnShowMoreClickListener showMoreListener, OnChildItemClickListener childItemListener) {
        this.showMoreClickListener = showMoreListener;
        this.childItemClickListener = childItemListener;
        this.floorData = post;
        this.placeholderText = placeholderText;
    }

    public void refresh() {
        // Old rows are removed at once while new ones arrive asynchronously, so the floor is
        // briefly empty between the two.
        removeAllViews();
        final int generation = ++refreshGeneration;

        if(floorData == null) {
            setVisibility(GONE);
            return;
        } else {
            // Visible when there is at least one reply or a more row is forced; the rows are still
            // built below even when this makes the view gone.
            if((floorData.canShowMore()) || (floorData.getChildComments() != null && floorData.getChildComments().size() > 0)) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }

        int inflateCount = 0;
        int showCount = floorData.getShowCount();
        int childCount = 0;
        List<ICommentFloorItemView> childComments = floorData.getChildComments();
        if (childComments != null && childComments.size() > 0) {
            for (int i = 0; i < childComments.size(); i++) {
                ICommentFloorItemView cFloorItem = childComments.get(i);
                if (cFloorItem == null) {
                    continue;
                }
                final int childIndex = i;
                inflateCount++;
                // Null entries were skipped above, so only real replies count toward the limit,
                // and a show count of zero or less means no limit. Example: a show count of 2 with
                // three replies inflates indices 0 and 1; the third pushes the counter to 3 and
                // stops the loop, and the check below then adds the more row.
                if (inflateCount > showCount && showCount > 0) {
                    break;
                }
                new AsyncLayoutInflater(context).inflate(
                        R.layout.listitem_comment_child, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
                             @Override
                             public void onInflateFinished(View view, int resid, ViewGroup parent) {
                                 // The callback runs after refresh has returned; comparing the
                                 // captured value with the field rejects rows from a superseded
                                 // refresh.
                                 if (generation == refreshGeneration) {
                                     addChildView(childIndex, view);
                                 }
                            }
                        });

                childCount = i;
            }
        }
        final int moreIndex = childCount + 1;
        // The more row appears when the data asks for it or when the limit cut replies off; with
        // exactly showCount replies and no flag, none is added.
        if (floorData.canShowMore() || (inflateCount > showCount && showCount > 0)) {
            new AsyncLayoutInflater(context).inflate(
                    R.layout.listitem_floor_comment_more, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
                         @Override
                         public void onInflateFinished(View view, int resid, ViewGroup parent) {
                             if (generation == refreshGeneration) {
                                 addMoreView(moreIndex, view);
                             }
                        }
                    });
        }
    }

    /**
     * Rows are appended in the order their inflations finish; the index only selects which reply
     * to bind and whether the row gets a bottom margin.
     */
    private void addChildView(int index, View view) {
        List<ICommentFloorItemView> childComments = floorData.getChildComments();
        // The list is read again at callback time, so an index beyond the current list drops the
        // row instead of throwing.
        if (view == null || index < 0 || index > childComments.size() - 1) {
            return;
        }
        bindChildComment(view, childComments.get(index));
        updateMarginVisibility(index, view);
        addView(view);
    }

    private void addMoreView(int index, View view) {
        if (floorData == null || view == null || index < 0) {
            return;
        }
        bindMoreView(view);
        addView(view);
    }

    private void updateMarginVisibility(int childIndex, View childView) {
        if(floorData == null || floorData.getChildComments() == null) {
            return;
        }

        View marginView = childView.findViewById(R.id.child_comment_margin);
        // The margin separates a row from whatever follows. Every row except the list's last reply
        // keeps it, and the last one keeps it too when a more row follows. The check uses the full
        // list size, not the number of rows shown.
        if(childIndex != (floorData.getChildComments().size() - 1) || floorData.canShowMore()) {
            marginView.setVisibility(VISIBLE);
        } else {
            marginView.setVisibility(GONE);
        }
    }

    private void bindChildComment(View view, final ICommentFloorItemView comment) {
        if (view == null || comment == null) {
            return;
        }

        LinearLayout childCommentLayout = view.findViewById(R.id.child_comment_layout);
        // A tap on the row outside the text opens the whole floor, while a tap on the text below
        // reports the single reply.
        childCommentLayout.setOnClickListener(new OnShowMoreInnerClickListener());

        SocialTextView commentContent = view.findViewById(R.id.child_comment_content_layout);
        commentContent.setText(comment.getCommentContent());

        final long commentId = comment.getCommentId();
        commentContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackAspect.updateLastVisibleTrackContext(v);
                if (childItemClickListener != null) {
                    // Reports the root comment id together with the tapped reply's id, which was
                    // captured at bind time.
                    childItemClickListener.onClick(floorData.getRoot().getCommentId(), commentId);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                TrackAspect.trackViewClick(v);

            }
        });
        if (comment.getCommentLevel() == PostCommentLevel.CommentReply.level) {
            comment.getReplyUser();
        }
    }

    private void bindMoreView(View view) {
        if (floorData == null || view == null) {
            return;
        }

        TextView textView = view.findViewById(R.id.floor_comment_more);
        // The label is formatted from a string resource with the floor's total reply count, which
        // can exceed the number of rows shown.
        textView.setText(UIUtil.getString(R.string.floor_comment_more, floorData.getChildrenTotalCount()));
        view.setOnClickListener(new OnShowMoreInnerClickListener());
    }


    class OnShowMoreInnerClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            TrackAspect.updateLastVisibleTrackContext(v);
            // The click is still recorded by both trackers when there is no listener or root, so
            // tracking never depends on a listener being set.
            if (showMoreClickListener == null || floorData == null || floorData.getRoot() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                TrackAspect.trackViewClick(v);
                return;
            }

            showMoreClickListener.onClick(floorData.getRoot().getCommentId());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

            TrackAspect.trackViewClick(v);
        }
    }

    public interface OnShowMoreClickListener {
        void onClick(long commentId);
    }

    public interface OnChildItemClickListener {
        void onClick(long parentCommentId, long childCommentId);
    }

}
