/*
 * Lists third-party sign-in accounts with their bound or unbound state, mixing section-title rows
 * with account rows. getItemViewType gives type 1 to any item whose provider is "title", and
 * onCreateViewHolder inflates those as TitleViewHolder; every other item uses the account row
 * holder. Account rows show a provider label and icon, plus the nickname when bound or a bind
 * button when not. Clicks are mapped back to the item through the adapter position and sent to the
 * one listener set by setOnItemClickListener. Layouts and icons switch on BuildExtKt.isEnBuild().
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.library.libabroadcomponentaccount.libapi.R;
import com.cyvetec.library.libabroadcomponentaccount.libapi.model.ThirdAccountListResponse;
import com.cyvetec.library.ui.holder.ViewHolderUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

public class ThirdAccountAdapter extends BaseRecyclerAdapter<ThirdAccountListResponse.ThirdAccount> {
    /**
     * item点击事件
     */
    private OnItemClickListener<ThirdAccountListResponse.ThirdAccount> itemClickListener;

    /**
     * 设置 item 点击事件
     */
    public void setOnItemClickListener(OnItemClickListener<ThirdAccountListResponse.ThirdAccount> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is produced only by getItemViewType for "title" items, and it picks the English
        // or default title layout.
        if (viewType == 1) {
            int resId =
                    BuildExtKt.isEnBuild()
                    ? R.layout.account_en_item_third_account_title
                    : R.layout.account_item_third_account_title;
            return new TitleViewHolder(ViewHolderUtils.inflate(parent, resId));
        }
        return new ThirdAccountAdapter.ViewHolder(ViewHolderUtils.inflate(parent, R.layout.account_item_third_account));
    }

    @Override
    public int getItemViewType(int position) {
        // The provider is dereferenced directly, so every item needs a non-null provider, and the
        // match with "title" is case-sensitive.
        if (dataList.get(position).getProvider().equals("title")) {
            return 1;
        }
        // Every non-title item falls back to the base type, which must not be 1 or it would be
        // inflated as a title.
        return super.getItemViewType(position);
    }


    /**
     * BaseRecyclerHolder 子类
     * 数据操作类
     * 数据绑定类
     */
    class ViewHolder extends BaseRecyclerHolder {
        TextView accountView;
        TextView nickNameView;
        TextView bindView;

        public ViewHolder(View itemView) {
            super(itemView);
            accountView = (TextView) findView(R.id.account);
            nickNameView = (TextView) findView(R.id.nickName);
            bindView = (TextView) findView(R.id.bind);

            // A nickname tap is forwarded only for provider "kkid"; taps on other rows are still
            // tracked but reach no listener.
            nickNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackAspect.updateLastVisibleTrackContext(v);
                    if (itemClickListener != null) {
                        // The position is read at click time rather than captured during bind, so
                        // it follows rows that have moved, and the null check skips positions
                        // getItem cannot resolve.
                        int position = getAdapterPosition();
                        ThirdAccountListResponse.ThirdAccount thirdAccount = ThirdAccountAdapter.this.getItem(position);
                        if (thirdAccount != null && thirdAccount.getProvider().equals("kkid")) {
                            itemClickListener.onItemClick(position, thirdAccount);
                        }
                    }
                    // Both analytics calls run whether or not a listener is set or an item was
                    // found.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    TrackAspect.trackViewClick(v);
                }
            });
            // Unlike the nickname tap, the bind button forwards every resolved item whatever its
            // provider, so the listener must use isBind to decide what to do.
            bindView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackAspect.updateLastVisibleTrackContext(v);
                    if (itemClickListener != null) {
                        int position = getAdapterPosition();
                        ThirdAccountListResponse.ThirdAccount thirdAccount = ThirdAccountAdapter.this.getItem(position);
                        if (thirdAccount != null) {
                            itemClickListener.onItemClick(position, thirdAccount);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    TrackAspect.trackViewClick(v);
                }
            });
        }

        /**
         * Fake bold is applied through the view's Paint, and a null view or paint is silently
         * skipped.
         */
        private void setBoldText(TextView textView, Boolean value) {
            if (textView != null) {
                Paint paint = textView.getPaint();
                if (paint != null) {
                    paint.setFakeBoldText(value);
                }
            }
        }

        /**
         * Returns 0 for an empty or unknown provider, which
         * setCompoundDrawablesWithIntrinsicBounds treats as no icon; only facebook and google have
         * icons.
         */
        public int getProviderIconRes(String provider) {
            if (TextUtils.isEmpty(provider)) {
                return 0;
            }

            switch (provider) {
                case "facebook":
                    return BuildExtKt.isEnBuild() ? R.drawable.account_en_quick_login_facebook : R.drawable.quick_login_facebook;
                case "google":
                    return BuildExtKt.isEnBuild() ? R.drawable.account_en_quick_login_google : R.drawable.quick_login_google;
                default:
                    return 0;
            }
        }

        @Override
        public void bindData(int position) {
            ThirdAccountListResponse.ThirdAccount thirdAccount = ThirdAccountAdapter.this.getItem(position);
            if (thirdAccount == null) {
                return;
            }

            accountView.setText(getAccountLabel(thirdAccount));
            boolean bind = thirdAccount.isBind();
            // The bind button text is bold only while the account is unbound.
            setBoldText(bindView, !bind);
            // Both branches set visibility, text and background on every view, so a recycled
            // holder keeps nothing from the row it showed before.
            if (bind) {
                accountView.setCompoundDrawablesWithIntrinsicBounds(
                        getProviderIconRes(thirdAccount.getProvider()), 0, 0, 0);
                // The button is hidden for bound accounts, but its text and background are still
                // set to the unbind state.
                bindView.setVisibility(View.GONE);
                bindView.setText(R.string.account_third_account_unbind);
                if (TextUtils.isEmpty(thirdAccount.getNickname())) {
                    // INVISIBLE rather than GONE keeps the nickname's space in the layout, so rows
                    // line up with or without one.
                    nickNameView.setVisibility(View.INVISIBLE);
                } else {
                    nickNameView.setVisibility(View.VISIBLE);
                    nickNameView.setText(thirdAccount.getNickname());
                }

                bindView.setBackgroundResource(R.drawable.quick_login_bg_third_account_bound);
            } else {
                accountView.setCompoundDrawablesWithIntrinsicBounds(
                        getProviderIconRes(thirdAccount.getProvider()), 0, 0, 0);
                bindView.setVisibility(View.VISIBLE);
                nickNameView.setVisibility(View.INVISIBLE);
                bindView.setText(R.string.account_third_account_binding);

                bindView.setBackgroundResource(R.drawable.quick_login_bg_third_account_binding);
            }
        }

        private String getAccountLabel(ThirdAccountListResponse.ThirdAccount account) {
            // The variable holds the bind type; only when that is empty is a label derived from
            // the provider, e.g. provider "google" gives "Google+" and an unlisted provider gives
            // "". When both are empty, the empty bind type is returned as is.
            String nickName = account.getBindType();
            if (TextUtils.isEmpty(nickName)) {
                String provider = account.getProvider();
                if (!TextUtils.isEmpty(provider)) {
                    switch (provider) {
                        case "wechat":
                            nickName = ThirdAccountListResponse.LOGIN_TYPE_WECHAT;
                            break;
                        case "google":
                            nickName = "Google+";
                            break;
                        case "facebook":
                            nickName = "Facebook";
                            break;
                        case "weibo":
                            nickName = ThirdAccountListResponse.LOGIN_TYPE_WEIBO;
                            break;
                        case "qq":
                            nickName = "QQ";
                            break;
                        default:
                            nickName = "";
                    }
                }
            }
            return nickName;
        }
    }

    class TitleViewHolder extends BaseRecyclerHolder {
        TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) findView(R.id.title);
        }

        @Override
        public void bindData(int position) {
            // The heading text is the title item's bind type; unlike account rows there is no null
            // check, so the position must resolve to an item.
            ThirdAccountListResponse.ThirdAccount thirdAccount = ThirdAccountAdapter.this.getItem(position);
            titleView.setText(thirdAccount.getBindType());
        }
    }
}
