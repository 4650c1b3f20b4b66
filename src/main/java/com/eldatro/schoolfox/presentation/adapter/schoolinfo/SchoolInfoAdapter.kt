/*
 * Shows a school's information as a RecyclerView list of logo, text and link rows. getItemViewType
 * maps each SchoolInfo subtype to an integer, onCreateViewHolder turns that integer into an
 * inflated layout and matching holder, and onBindViewHolder casts the item back to the subtype
 * that holder expects. List updates are compared through DIFF_CALLBACK.
 */
package com.eldatro.schoolfox.presentation.adapter.schoolinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil

import butterknife.BindView

import com.bumptech.glide.Glide
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.model.schoolinfo.SchoolInfo
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter

/**
 * onLinkClickedListener receives the url of a tapped link row; the holders are inner classes,
 * which lets them call it.
 */
class SchoolInfoAdapter(
        private val onLinkClickedListener: (String) -> Unit
) : BaseListAdapter<SchoolInfo, SchoolInfoViewHolder<*>>(DIFF_CALLBACK) {

    companion object {
        private const val VIEW_TYPE_LOGO = 0
        private const val VIEW_TYPE_TEXT = 1
        private const val VIEW_TYPE_LINK = 2

        /**
         * Rows count as the same item when ids match and are rebound only when equals reports a
         * change; for example, a Text row that keeps its id but gets new content, if equals
         * compares content, is updated in place rather than removed and reinserted.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SchoolInfo>() {
            override fun areItemsTheSame(oldItem: SchoolInfo, newItem: SchoolInfo): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: SchoolInfo, newItem: SchoolInfo): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchoolInfoViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // For example, a Text item yields type 1, which inflates item_school_info_text into a
        // TextViewHolder; any type outside 0 to 2 throws.
        return when (viewType) {
            VIEW_TYPE_LOGO -> {
                val view = inflater.inflate(R.layout.item_school_info_logo, parent, false)
                LogoViewHolder(view)
            }
            VIEW_TYPE_TEXT -> {
                val view = inflater.inflate(R.layout.item_school_info_text, parent, false)
                TextViewHolder(view)
            }
            VIEW_TYPE_LINK -> {
                val view = inflater.inflate(R.layout.item_school_info_link, parent, false)
                LinkViewHolder(view)
            }
            else -> throw UnsupportedOperationException()
        }
    }

    override fun onBindViewHolder(holder: SchoolInfoViewHolder<*>, position: Int) {
        getItem(position)?.let {
            // The casts hold because each holder was created for the view type that
            // getItemViewType chose from this same kind of item.
            when (holder) {
                is LogoViewHolder -> holder.onBindViewHolder(it as SchoolInfo.Logo)
                is TextViewHolder -> holder.onBindViewHolder(it as SchoolInfo.Text)
                is LinkViewHolder -> holder.onBindViewHolder(it as SchoolInfo.Link)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // There is no else branch, so these three cases must cover every SchoolInfo for this to
        // compile.
        return when (getItem(position)) {
            is SchoolInfo.Logo -> VIEW_TYPE_LOGO
            is SchoolInfo.Text -> VIEW_TYPE_TEXT
            is SchoolInfo.Link -> VIEW_TYPE_LINK
        }
    }

    inner class LogoViewHolder(itemView: View) : SchoolInfoViewHolder<SchoolInfo.Logo>(itemView) {
        @BindView(R.id.tv_title)
        lateinit var tvTitle: TextView

        @BindView(R.id.iv_logo)
        lateinit var ivLogo: ImageView

        override fun onBindViewHolder(item: SchoolInfo.Logo) {
            tvTitle.text = item.schoolName
            // The placeholder shows while the logo loads and stays if loading fails.
            Glide.with(context).load(item.logoUrl)
                    .placeholder(R.drawable.ic_school_info_logo_placeholder)
                    .error(R.drawable.ic_school_info_logo_placeholder)
                    .into(ivLogo)
        }
    }

    inner class TextViewHolder(itemView: View) : SchoolInfoViewHolder<SchoolInfo.Text>(itemView) {
        @BindView(R.id.tv_title)
        lateinit var tvTitle: TextView

        @BindView(R.id.tv_text)
        lateinit var tvText: TextView

        override fun onBindViewHolder(item: SchoolInfo.Text) {
            tvTitle.text = item.title
            tvText.text = item.content
        }
    }

    inner class LinkViewHolder(itemView: View) : SchoolInfoViewHolder<SchoolInfo.Link>(itemView) {
        @BindView(R.id.tv_title)
        lateinit var tvTitle: TextView

        @BindView(R.id.tv_link)
        lateinit var tvLink: TextView

        @BindView(R.id.cl_link)
        lateinit var clLink: ConstraintLayout

        override fun onBindViewHolder(item: SchoolInfo.Link) {
            tvTitle.text = item.title
            tvLink.text = item.urlName
            // The listener is replaced on every bind, so a recycled row reports the url of the
            // item it now shows rather than an earlier one.
            clLink.setOnClickListener { onLinkClickedListener(item.url) }
        }
    }
}
