/*
 * Pager page that shows one attachment file, either as a zoomable image or as a file-type icon.
 * bind() guesses the MIME type from the file name and picks one of the two views. Both the icon
 * and the open button forward taps to the AttachmentsListener. The view fields are filled by the
 * AttachmentsPagerItem_ subclass after it inflates the layout, so bind() must only run on an
 * instance made through AttachmentsPagerItem_.build.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AttachmentFile;
import com.eldatro.schoolfox.ui.adapters.AttachmentsPagerAdapter;
import com.eldatro.schoolfox.utils.NewFileUtils;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;

public class AttachmentsPagerItem extends FrameLayout {

	/**
	 * These three views stay null until AttachmentsPagerItem_.onViewChanged assigns them from the
	 * inflated layout.
	 */
	ImageViewTouch ivImage;
	ImageView ivType;
	Button btnOpenFile;

	/**
	 * Set by bind(); resetScale() reads it so it only zooms when the image view is the one in use.
	 */
	boolean isImageAttachment = false;

	/**
	 * Receives open-attachment requests from both the type icon and the open button.
	 */
	private final AttachmentsPagerAdapter.AttachmentsListener listener;

	public AttachmentsPagerItem(Context context, AttributeSet attrs, int defStyleAttr, AttachmentsPagerAdapter.AttachmentsListener listener) {
		super(context, attrs, defStyleAttr);
		this.listener = listener;
	}

	public AttachmentsPagerItem(Context context, AttributeSet attrs, AttachmentsPagerAdapter.AttachmentsListener listener) {
		super(context, attrs);
		this.listener = listener;
	}

	public AttachmentsPagerItem(Context context, AttachmentsPagerAdapter.AttachmentsListener listener) {
		super(context);
		this.listener = listener;
	}

	/**
	 * Returns this view so an adapter can add it straight to a pager. With an empty or null path
	 * it returns early, before any click listener is set.
	 */
	public View bind(AttachmentFile attachmentFile) {
		String filePath = attachmentFile.getFilePath();
		if (TextUtils.isEmpty(filePath)) {
			return this;
		}

		File file = new File(filePath);
		String mimeType = null;
		try {
			// A name the helper cannot map, or one that throws, leaves mimeType null, and the file
			// is then shown as a plain file icon.
			mimeType = NewFileUtils.guessContentTypeFromName(file.getName());
		} catch(Exception ex) {
			// ignore
		}
		// Any type containing "image", such as "image/png", counts as an image.
		isImageAttachment = mimeType != null && mimeType.contains("image");
		if (isImageAttachment) {
			ivImage.setVisibility(VISIBLE);
			ivType.setVisibility(GONE);
			ivImage.setScaleEnabled(true);
			// Loading waits for the first layout pass, so Glide can size the target to the
			// laid-out view. The listener removes itself after its first run, so the file is
			// loaded only once per bind.
			ivImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					Glide.with(getContext())
							.load(new File(filePath))
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.skipMemoryCache(true)
							.error(R.drawable.ic_file_new)
							.into(ivImage);
					ivImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			});
		} else {
			ivImage.setVisibility(GONE);
			ivType.setVisibility(VISIBLE);

			// Takes the text after the last dot, for example "notes.pdf" gives "pdf" and the
			// drawable name "ic_file_pdf". A name without a dot makes lastIndexOf return -1, so
			// the whole name becomes the extension.
			String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
			Resources resources = getContext().getResources();
			// getIdentifier returns 0 when no drawable of that name exists.
			int idDrawable = resources.getIdentifier("ic_file_" + extension, "drawable", getContext().getPackageName());
			// The generic file icon stays as the placeholder while the type icon loads.
			Glide.with(getContext())
					.load(idDrawable)
					.override(300, 300)
					.placeholder(R.drawable.ic_file_new)
					.into(ivType);

			// For non-image files, tapping the icon opens the attachment just like the button
			// does.
			ivType.setOnClickListener(v -> listener.onOpenAttachment(attachmentFile));
		}

		btnOpenFile.setOnClickListener(v -> listener.onOpenAttachment(attachmentFile));
		return this;
	}

	/**
	 * Animates the zoom back to 1x over 200 ms, for example when the page is swiped away.
	 * Non-image pages are left alone.
	 */
	public void resetScale() {
		if (isImageAttachment) {
			ivImage.zoomTo(1f, 200);
		}
	}
}
