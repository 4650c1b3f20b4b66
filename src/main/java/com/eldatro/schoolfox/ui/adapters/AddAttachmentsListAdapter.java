/*
 * Shows the files picked for attachment in a RecyclerView. Each row shows a preview, name, size
 * and delete control. `addAttachment` builds an entry from a local path, keeps the list sorted by
 * name and refreshes the view. Row clicks and delete taps go to the AttachmentsListener given at
 * construction, and `getTotalFilesSize` sums the sizes recorded when each entry was added.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AttachmentFile;
import com.eldatro.schoolfox.ui.adapters.base.BaseRecyclerViewHolder;
import com.eldatro.schoolfox.ui.adapters.base.BaseRecyclerViewListAdapter;
import com.eldatro.schoolfox.utils.FileUtils;
import com.eldatro.schoolfox.utils.NewFileUtils;

import java.io.File;
import java.util.Collections;

public class AddAttachmentsListAdapter extends BaseRecyclerViewListAdapter<AttachmentFile, AddAttachmentsListAdapter.ViewHolder> {

    private final AttachmentsListener listener;

    public AddAttachmentsListAdapter(final AttachmentsListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater
            .from(parent.getContext())
            .inflate(R.layout.item_add_attachment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.onBindView(getItem(position));
    }

    public void addAttachment(final String url, final String name) {
        // The size is read from disk once, here, and stored in the entry. `File.length()` gives 0
        // for a path that does not exist.
        final AttachmentFile attachment = new AttachmentFile(url, new File(url).length(), name);
        getResources().add(attachment);
        // The list is re-sorted after every add with case-sensitive `String.compareTo`. For
        // example, "Zeta.pdf" sorts before "alpha.pdf", so an added item can land anywhere. That
        // is why the whole data set is refreshed below rather than one inserted position.
        Collections.sort(getResources(), (o1, o2) -> o1.getName().compareTo(o2.getName()));
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseRecyclerViewHolder<AttachmentFile> {

        private final TextView tvInfo;
        private final TextView tvTitle;
        private final ImageView ivPreview;
        private final ImageView ivDelete;
        private final ImageView ivSave;

        ViewHolder(View itemView) {
            super(itemView);
            this.ivPreview = itemView.findViewById(R.id.iv_preview);
            this.tvTitle = itemView.findViewById(R.id.tv_title);
            this.tvInfo = itemView.findViewById(R.id.tv_info);
            this.ivDelete = itemView.findViewById(R.id.iv_delete);
            this.ivSave = itemView.findViewById(R.id.iv_save);
        }

        @Override
        public void onBindView(AttachmentFile item) {
            final File file = new File(item.getFilePath());
            final Context context = itemView.getContext();

            // Preview
            if (NewFileUtils.guessContentTypeFromName(file.getName()).contains("image")) {
                Glide.with(context)
                    .load(file)
                    .centerCrop()
                    .into(ivPreview);
            } else {
                // Builds a drawable name such as ic_filetype_pdf. `getIdentifier` returns 0 when
                // no drawable has that name.
                final int iconIdentifier = getContext().getResources()
                    .getIdentifier("ic_filetype_" + item.getExtension(), "drawable", getContext().getPackageName());

                // The holder may be recycled from an image row. Clearing the Glide request and the
                // drawable stops an earlier load from landing in this row and leaves no stale
                // picture.
                Glide.with(context).clear(ivPreview);
                ivPreview.setImageDrawable(null);
                Drawable fileIcon = null;
                // A missing resource makes getDrawable throw. The exception is swallowed and the
                // preview is left empty.
                try {
                    fileIcon = ContextCompat.getDrawable(getContext(), iconIdentifier);
                } catch (Exception ignored) {
                }
                if (fileIcon != null) {
                    fileIcon.setTint(ContextCompat.getColor(getContext(), R.color.fox_drive_folder_old));
                    ivPreview.setImageDrawable(fileIcon);
                }
            }

            // Text
            tvTitle.setText(item.getName());
            // This size is read from the file at bind time, not taken from the value stored by
            // `addAttachment`.
            tvInfo.setText(FileUtils.formatSize(context, file.length()));

            ivSave.setVisibility(View.GONE);

            // Listeners
            itemView.setOnClickListener(v -> listener.onAttachmentClick(getAdapterPosition(), item));
            ivDelete.setOnClickListener(v -> listener.onAttachmentRemove(item));
        }
    }

    /**
     * Sums the sizes stored at add time and does not touch the disk. It returns 0 for an empty
     * list.
     */
    public long getTotalFilesSize() {
        long fileSize = 0;
        for (final AttachmentFile attachmentFile : getResources()) {
            fileSize += attachmentFile.getFileSize();
        }
        return fileSize;
    }

    public interface AttachmentsListener {
        void onAttachmentClick(final int position, final AttachmentFile attachmentFile);

        void onAttachmentRemove(final AttachmentFile attachmentFile);
    }
}
