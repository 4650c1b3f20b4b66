/*
 * Pages one fragment per attachment through a FragmentPagerAdapter. `setAttachments` replaces the
 * list, bumps a generation counter and refreshes. The counter goes into each item id, so fragments
 * cached under earlier ids are not reused for the new data. Every fragment the pager instantiates,
 * new or restored, gets the shared listener.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.eldatro.schoolfox.data.entities.AttachmentFile;
import com.eldatro.schoolfox.ui.fragments.AttachmentFragment;
import com.eldatro.schoolfox.ui.fragments.AttachmentFragment_;

import java.util.ArrayList;
import java.util.List;

public class AttachmentsAdapter extends FragmentPagerAdapter {

    private final AttachmentListener listener;
    private final List<AttachmentFile> attachments;
    /**
     * Counts calls to `setAttachments`. It forms the high 32 bits of every item id.
     */
    private int generation;

    public AttachmentsAdapter(final FragmentManager fragmentManager, final AttachmentListener listener) {
        super(fragmentManager);
        this.listener = listener;
        this.attachments = new ArrayList<>();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The superclass may return a fragment already held by the FragmentManager instead of
        // calling `getItem`. Setting the listener here covers both the new and the reused case.
        final Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof AttachmentFragment) {
            ((AttachmentFragment) fragment).setListener(listener);
        }
        return fragment;
    }

    @Override
    public Fragment getItem(final int position) {
        return AttachmentFragment_.getInstance(attachments.get(position));
    }

    public List<AttachmentFile> getAttachments() {
        return attachments;
    }

    public void setAttachments(final List<AttachmentFile> attachments) {
        this.attachments.clear();
        this.attachments.addAll(attachments);
        generation++;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(final int position) {
        // Generation in the high half, position in the low half. For example, generation 2 and
        // position 3 give (2 << 32) + 3 = 8589934595. After each data change every position gets a
        // new id, so the superclass creates fresh fragments.
        return ((long) generation << 32) + position;
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Refresh all fragments when data set changed
        return POSITION_NONE;
    }

    public interface AttachmentListener {
        void onAttachmentClick(final AttachmentFile attachmentFile);
    }
}
