/*
 * Pages attachment views, not fragments, through a PagerAdapter. `instantiateItem` builds a view
 * for the attachment at a position, binds it, tags it and adds it to the pager. `destroyItem`
 * removes that same view. The list passed in is used as is, so its size decides the page count.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.eldatro.schoolfox.data.entities.AttachmentFile;
import com.eldatro.schoolfox.ui.views.AttachmentsPagerItem_;

import java.util.List;

public class AttachmentsPagerAdapter extends PagerAdapter {

    private Context context;
    private List<AttachmentFile> attachments;
    private final AttachmentsListener listener;

    public AttachmentsPagerAdapter(
        final Context context,
        final List<AttachmentFile> attachments,
        final AttachmentsListener listener) {
        this.context = context;
        this.attachments = attachments;
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The listener is passed into each page view at build time. The item class decides what
        // opens an attachment.
        final View view = AttachmentsPagerItem_.build(context, listener).bind(attachments.get(position));
        // The tag is built from the position, e.g. "attachmentView2" for page 2, so a page view
        // can be looked up by tag.
        view.setTag("attachmentView" + position);
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // The key object handed to the pager is the page view itself, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    public interface AttachmentsListener {
        void onOpenAttachment(final AttachmentFile attachmentFile);
    }
}
