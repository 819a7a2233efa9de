/*
 * Binds one row per author, showing the nickname and a circular avatar. The adapter keeps its own
 * copy of the authors list. setAuthors replaces the whole list and redraws every row, while
 * setTextColor only stores the color, so rows already on screen keep the old color until they are
 * bound again.
 */
package com.dordero.asia.fareast.common.ui.authors_list_view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.R
import com.dordero.asia.fareast.common.bean.User
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKRoundingParam
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.ui.KKSingleLineTextView

class TopicDetailAuthorsAdapter() : RecyclerView.Adapter<TopicDetailAuthorsAdapter.AuthorViewHolder>() {
    private val authors = mutableListOf<User>()

    // Semi-transparent white
    private var textColor = 0x80FFFFFF.toInt()

    override fun onBindViewHolder(holder: AuthorViewHolder, position: Int) {
        bindAuthor(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthorViewHolder {
        return createAuthorViewHolder(parent, viewType)
    }

    fun setTextColor(@ColorInt textColor: Int) {
        this.textColor = textColor
    }

    class AuthorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container: LinearLayout = itemView.findViewById(R.id.topic_detail_author_container)
        val avatar: KKSimpleDraweeView = itemView.findViewById(R.id.fragment_detail_author_avatar)
        val nameView: KKSingleLineTextView = itemView.findViewById(R.id.fragment_detail_author_name)
    }

    /**
     * viewType is not read; every row inflates the same layout.
     */
    fun createAuthorViewHolder(parent: ViewGroup, viewType: Int): AuthorViewHolder {
        val layoutId: Int = R.layout.topic_detail_en_view_author
        val inflater = LayoutInflater.from(parent.context)
        // Inflated with attachToRoot false because the RecyclerView adds the row itself.
        val container = inflater.inflate(layoutId, parent, false)
        return AuthorViewHolder(container)
    }

    private fun bindName(holder: AuthorViewHolder, user: User) {
        // A null or empty nickname hides the name, and the text color is applied only to names
        // that are shown.
        if (TextUtils.isEmpty(user.getNickname())) {
            holder.nameView.visibility = View.GONE
        } else {
            holder.nameView.visibility = View.VISIBLE
            holder.nameView.text = user.getNickname()
            holder.nameView.setTextColor(textColor)
        }
    }

    private fun bindAvatar(holder: AuthorViewHolder, user: User) {
        // Without a URL, no image request is made and the view is given resource 0.
        if (TextUtils.isEmpty(user.getAvatarUrl())) {
            holder.avatar.setImageResource(0)
        } else {
            // The avatar is requested 24dp wide, center-cropped and rounded to a circle.
            KKImageRequestBuilder.create(false).roundingParam(KKRoundingParam().setRoundAsCircle(true))
                .scaleType(KKScaleType.CENTER_CROP).resizeWidth(UIUtil.dp2px(24f)).url(user.getAvatarUrl()).into(holder.avatar)
        }
    }

    override fun getItemCount() = authors.size

    private fun getItem(position: Int): User {
        return authors[position]
    }

    /**
     * The entries are copied, so later changes to the caller's list do not show until setAuthors
     * is called again.
     */
    fun setAuthors(authors: List<User>) {
        this.authors.clear()
        this.authors.addAll(authors)
        notifyDataSetChanged()
    }

    fun bindAuthor(holder: AuthorViewHolder, position: Int) {
        // The position must lie within the current list, which RecyclerView keeps to through
        // getItemCount.
        val user = getItem(position)
        bindName(holder, user)
        bindAvatar(holder, user)
    }
}
