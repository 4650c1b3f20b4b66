/*
 * Shows drive entries in a RecyclerView. The adapter inflates one row layout per entry. Each row
 * holder fills in the name, the creator, a date line and a preview image, then passes save, more
 * and row clicks to the Listener given at construction. Files show a created date and a preview
 * taken from a remote URL, a tinted subtype icon or an extension-based drawable. Folders show an
 * edited date and an icon chosen from access type and subtype. List updates compare entries with
 * the diff callback handed to the base list adapter.
 */
package com.eldatro.schoolfox.presentation.adapter.foxdrive

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil

import butterknife.BindView

import com.bumptech.glide.Glide
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.drawable
import com.eldatro.schoolfox.common.extension.toDDMMYYYY
import com.eldatro.schoolfox.common.extension.gone
import com.eldatro.schoolfox.common.extension.visibleOrGone
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter
import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder
import com.eldatro.schoolfox.presentation.model.foxdrive.FoxDriveItem

/**
 * Adapter to display FoxDrive items (both folders and files).
 *
 * Should be attached to [RecyclerView] with list of [FoxDriveItem].
 *
 * [Listener] should be implemented by consumer to handle clicks.
 */
class FoxDriveItemsAdapter(
    private val listener: Listener,
) : BaseListAdapter<FoxDriveItem, FoxDriveItemsAdapter.FoxDriveItemViewHolder>(DIFF_CALLBACK) {

    /**
     * viewType is ignored, so every row uses the same layout. attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoxDriveItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_fox_drive_item, parent, false)

        return FoxDriveItemViewHolder(view)
    }

    /**
     * If getItem yields null, the holder is left unbound and keeps whatever it showed for its
     * previous row.
     */
    override fun onBindViewHolder(holder: FoxDriveItemViewHolder, position: Int) {
        val item = getItem(position)

        if (item != null) {
            holder.onBindViewHolder(item)
        }
    }

    inner class FoxDriveItemViewHolder(itemView: View) : BaseRecyclerViewHolder<FoxDriveItem>(itemView) {

        @BindView(R.id.iv_preview)
        lateinit var ivPreview: ImageView

        @BindView(R.id.tv_name)
        lateinit var tvName: TextView

        @BindView(R.id.tv_author)
        lateinit var tvAuthor: TextView

        @BindView(R.id.tv_date)
        lateinit var tvDate: TextView

        @BindView(R.id.iv_more)
        lateinit var ivMore: ImageView

        @BindView(R.id.iv_save)
        lateinit var ivSave: ImageView

        /**
         * Holders are reused across rows, so each branch sets the save icon, more icon, date text
         * and preview again. For an item type other than FILE or FOLDER, only name and author
         * change and the rest keeps its earlier state.
         */
        override fun onBindViewHolder(item: FoxDriveItem) {
            with (item) {
                tvName.text = fName
                tvAuthor.text = creatorName

                when (itemType) {
                    FoxDriveItem.ItemType.FILE -> {
                        // Links and notes get no save action, and the more menu appears only with
                        // FULL access. For example, a FULL-access note shows more but not save.
                        ivSave.visibility = if (isLink || isNote) View.GONE else View.VISIBLE
                        ivMore.visibleOrGone(accessType == FoxDriveItem.AccessType.FULL)

                        tvDate.text = context.getString(R.string.created, createdAt.toDDMMYYYY())
                        setFileIcon(item)
                    }
                    FoxDriveItem.ItemType.FOLDER -> {
                        ivSave.gone()
                        // A parent-folder entry never offers the more menu, even with FULL access.
                        ivMore.visibleOrGone(accessType == FoxDriveItem.AccessType.FULL && !isParent)

                        tvDate.text = context.getString(R.string.edited, lastEdited.toDDMMYYYY())
                        setFolderIcon(item)
                    }
                    else -> Unit
                }

                // Listeners are reattached on every bind so they capture this item rather than the
                // one a reused holder was bound to before.
                ivSave.setOnSingleClickListener { listener.onSaveItemClicked(item) }
                ivMore.setOnSingleClickListener { listener.onMoreActionsClicked(item) }
                itemView.setOnSingleClickListener { listener.onItemClicked(item) }
            }
        }

        /**
         * Checks run in order: a preview wins over the link or note subtype, and the subtype wins
         * over the extension. If hasPreview is true but previewUrl is null, nothing is loaded and
         * the view keeps its last image.
         */
        private fun setFileIcon(item: FoxDriveItem) {
            with (item) {
                if (hasPreview) {
                    val url = previewUrl
                    if (url != null) {
                        val placeholder = context.drawable(R.drawable.ic_file_new)?.apply {
                            setTint(context.color(R.color.fox_drive_folder_old))
                        }

                        Glide.with(context).load(url).placeholder(placeholder).into(ivPreview)
                    }
                } else if (itemSubType == FoxDriveItem.ItemSubType.LINK) {
                    val linkIcon = context.drawable(R.drawable.ic_link)?.apply {
                        setTint(context.color(R.color.fox_drive_folder_old))
                    }

                    Glide.with(context).load(linkIcon).into(ivPreview)
                } else if (itemSubType == FoxDriveItem.ItemSubType.NOTE) {
                    val noteIcon = context.drawable(R.drawable.ic_note_stroke)?.apply {
                        setTint(context.color(R.color.fox_drive_folder_old))
                    }

                    Glide.with(context).load(noteIcon).into(ivPreview)
                } else {
                    // Builds the resource name from the extension, so "pdf" is looked up as
                    // ic_filetype_pdf. getIdentifier returns 0 when no such drawable exists.
                    val icon = context.resources.getIdentifier("ic_filetype_${extension}", "drawable", context.packageName)
                    // Unknown extensions have no matching drawable; fall back to the placeholder
                    val drawable = try {
                        context.drawable(icon)
                    } catch (ex: Exception) {
                        null
                    }
                    drawable?.setTint(context.color(R.color.fox_drive_folder_old))

                    // When drawable is null, Glide gets a null model and shows the placeholder.
                    Glide.with(context).load(drawable).placeholder(R.drawable.ic_file_new).into(ivPreview)
                }
            }
        }

        private fun setFolderIcon(item: FoxDriveItem) {
            // Worked case: parentsAccessType FULL with subtype SUBMISSION_FOLDER gives the upload
            // icon. FULL with any other subtype gives the share icon, and any other access value
            // gives the plain folder.
            val folderRes = when {
                item.parentsAccessType == FoxDriveItem.AccessType.READ_ONLY -> R.drawable.ic_folder_read_colorfilled
                item.parentsAccessType == FoxDriveItem.AccessType.FULL && item.itemSubType != FoxDriveItem.ItemSubType.SUBMISSION_FOLDER -> R.drawable.ic_folder_share_colorfilled
                item.parentsAccessType == FoxDriveItem.AccessType.FULL && item.itemSubType == FoxDriveItem.ItemSubType.SUBMISSION_FOLDER -> R.drawable.ic_folder_upload_colorfilled
                else -> R.drawable.ic_folder_colorfilled
            }

            // Cancels any pending Glide load on this reused view, so a late file preview cannot
            // overwrite the folder icon.
            Glide.with(context).clear(ivPreview)
            ivPreview.setImageResource(folderRes)
        }
    }

    companion object {
        /**
         * Entries with the same id count as the same row. equals then decides whether the row must
         * be rebound, so any changed field refreshes it.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FoxDriveItem>() {
            override fun areItemsTheSame(oldItem: FoxDriveItem, newItem: FoxDriveItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: FoxDriveItem, newItem: FoxDriveItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * onSaveItemClicked has an empty default body, so implementers only have to provide the other
     * two callbacks.
     */
    interface Listener {

        /** Called when the "more actions" icon of a [FoxDriveItem] was clicked */
        fun onMoreActionsClicked(item: FoxDriveItem)

        /** Called when the item was clicked */
        fun onItemClicked(item: FoxDriveItem)

        /** Called when "save to device" [FoxDriveItem] icon was clicked */
        fun onSaveItemClicked(item: FoxDriveItem) { }
    }
}
