/*
 * Shows a discussion's attachments as RecyclerView rows, each with a preview, name, creation date,
 * a "new" marker and save and delete buttons. Items arrive through ListAdapter's submitList, and
 * the static diff callback decides which rows move or rebind. Each bind reads the item's file
 * path, name, extension, date and flags. It routes taps back to the AttachmentsListener given to
 * the constructor: row taps by adapter position, deletes by item id and saves by attachment file.
 * getItemsAsAttachmentFiles gives the current list in display order for callers that need the
 * files themselves.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.bumptech.glide.Glide;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AttachmentFile;
import com.eldatro.schoolfox.data.entities.DiscussionAttachmentsItem;
import com.eldatro.schoolfox.ui.adapters.base.BaseRecyclerViewHolder;
import com.eldatro.schoolfox.utils.DateTimeUtils;
import com.eldatro.schoolfox.utils.NewFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DiscussionAttachmentsAdapter extends ListAdapter<DiscussionAttachmentsItem, DiscussionAttachmentsAdapter.ViewHolder> {

    private final AttachmentsListener listener;

    /**
     * Rows are matched by id, so every item needs a non-null getId(). A matched row is rebound
     * only when the item's own equals reports a change.
     */
    private static final DiffUtil.ItemCallback<DiscussionAttachmentsItem> diffCallback =
            new DiffUtil.ItemCallback<DiscussionAttachmentsItem>() {
                @Override
                public boolean areItemsTheSame(DiscussionAttachmentsItem oldItem, DiscussionAttachmentsItem newItem) {
                    return oldItem.getId().equals(newItem.getId());
                }

                @Override
                public boolean areContentsTheSame(DiscussionAttachmentsItem oldItem, DiscussionAttachmentsItem newItem) {
                    return oldItem.equals(newItem);
                }
            };

    public DiscussionAttachmentsAdapter(AttachmentsListener listener) {
        super(diffCallback);
        this.listener = listener;
    }

    /**
     * Walks the current list from position 0 upward and collects each item's attachment file, so
     * index i of the result matches adapter position i. On an empty list it returns an empty list.
     */
    public List<AttachmentFile> getItemsAsAttachmentFiles() {
        List<AttachmentFile> attachmentFiles = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            attachmentFiles.add(getItem(i).getAttachmentFile());
        }
        return attachmentFiles;
    }

    @NonNull
    @Override
    public DiscussionAttachmentsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_add_attachment, parent, false);
        return new DiscussionAttachmentsAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscussionAttachmentsAdapter.ViewHolder viewHolder, int position) {
        viewHolder.onBindView(getItem(position));
    }

    class ViewHolder extends BaseRecyclerViewHolder<DiscussionAttachmentsItem> {
        private final ImageView ivPreview;
        private final TextView tvTitle;
        private final TextView tvInfo;
        private final ImageView ivDelete;
        private final ImageView ivSave;
        private final ImageView ivNewBadge;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPreview = itemView.findViewById(R.id.iv_preview);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvInfo = itemView.findViewById(R.id.tv_info);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            ivSave = itemView.findViewById(R.id.iv_save);
            ivNewBadge = itemView.findViewById(R.id.iv_new_badge);
        }

        @Override
        public void onBindView(DiscussionAttachmentsItem item) {
            // An empty type means "not an image", so any failure below falls through to the
            // file-type icon branch.
            String mimeType = "";
            File file = new File(item.getAttachmentFile().getFilePath());

            // The type is guessed from the display name only. A missing name or a thrown exception
            // leaves mimeType empty.
            try {
                if (!TextUtils.isEmpty(item.getName())) {
                    mimeType = NewFileUtils.guessContentTypeFromName(item.getName());
                }
            } catch (Exception e) {

            }

            // Any type containing "image", for example image/png, loads the local file at the
            // attachment's path as a center-cropped preview.
            if (!TextUtils.isEmpty(mimeType) && mimeType.contains("image")){
                Glide.with(getContext())
                        .load(file)
                        .centerCrop()
                        .into(ivPreview);
            } else {
                // Clearing cancels any image request still pending on this recycled view, so an
                // earlier row's picture cannot land over the icon set below.
                Glide.with(getContext()).clear(ivPreview);
                Resources resources = getContext().getResources();
                // The icon is looked up by a name built from the extension, so an extension of pdf
                // resolves ic_filetype_pdf. getIdentifier returns 0 when no such drawable exists.
                final int resourceId = resources.getIdentifier("ic_filetype_" + item.getExtension(), "drawable",
                        getContext().getPackageName());
                Drawable drawable = null;
                // With id 0, getDrawable throws. The exception is swallowed, drawable stays null
                // and the preview is left empty.
                try {
                    drawable = ContextCompat.getDrawable(getContext(), resourceId);
                } catch (Exception e) {

                }
                if (drawable != null) {
                    drawable.setTint(ContextCompat.getColor(getContext(), R.color.fox_drive_folder_old));
                }
                ivPreview.setImageDrawable(drawable);
            }

            tvTitle.setText(item.getName());
            tvInfo.setText(DateTimeUtils.getFormattedDate(item.getCreatedAt(), DateTimeUtils.datePattern));

            // The save button is always shown, while the badge and delete button follow each
            // item's flags. Every visibility is set on each bind, so recycled rows keep no stale
            // state.
            ivSave.setVisibility(View.VISIBLE);
            ivNewBadge.setVisibility(item.isNew() ? View.VISIBLE : View.GONE);
            ivDelete.setVisibility(item.isHasRulesToDelete() ? View.VISIBLE : View.GONE);

            // New items get a red title and date; other items get a black title and a dark grey
            // date.
            int titleColor = ContextCompat.getColor(getContext(), item.isNew() ? R.color.unread_message_red : R.color.text_black);
            int infoColor = ContextCompat.getColor(getContext(), !item.isNew() ? R.color.grey_dark : R.color.unread_message_red);

            tvTitle.setTextColor(titleColor);
            tvInfo.setTextColor(infoColor);

            // Listeners are replaced on every bind so they capture the current item. The click
            // reports getAdapterPosition at tap time, which is RecyclerView.NO_POSITION (-1) if
            // the row is no longer bound.
            itemView.setOnClickListener(view -> listener.onAttachmentClick(getAdapterPosition()));
            ivDelete.setOnClickListener(view -> listener.onAttachmentRemove(item.getId()));
            ivSave.setOnClickListener(view -> listener.onAttachmentSave(item.getAttachmentFile()));
        }
    }

    /**
     * Callbacks the hosting screen implements. onAttachmentRemove receives the item's id, not its
     * position.
     */
    public interface AttachmentsListener {
        void onAttachmentClick(int position);

        void onAttachmentRemove(String pid);

        void onAttachmentSave(AttachmentFile attachmentFile);
    }
}
