/*
 * Generated AndroidAnnotations subclass that inflates the attachment page layout and wires its
 * views into the parent's fields. Each constructor registers this instance as a view-change
 * listener. The static build methods then call onFinishInflate, which inflates
 * item_attachments_pager once and notifies the listener. onViewChanged then looks up ivImage,
 * ivType and btnOpenFile. Callers must create pages through build, because bind() needs those
 * fields set.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.adapters.AttachmentsPagerAdapter;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttachmentsPagerItem_
        extends AttachmentsPagerItem
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout a second time when onFinishInflate is called again, for
     * example once by build and again by the framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier. It holds only this view's listener, so notifying it never reaches
     * other views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AttachmentsPagerItem_(Context context, AttributeSet attrs, int defStyleAttr, AttachmentsPagerAdapter.AttachmentsListener listener) {
        super(context, attrs, defStyleAttr, listener);
        init_();
    }

    public AttachmentsPagerItem_(Context context, AttributeSet attrs, AttachmentsPagerAdapter.AttachmentsListener listener) {
        super(context, attrs, listener);
        init_();
    }

    public AttachmentsPagerItem_(Context context, AttachmentsPagerAdapter.AttachmentsListener listener) {
        super(context, listener);
        init_();
    }

    /**
     * Runs onFinishInflate right away, because a view created in code never gets that callback
     * from a layout inflater.
     */
    public static AttachmentsPagerItem build(Context context, AttachmentsPagerAdapter.AttachmentsListener listener) {
        AttachmentsPagerItem_ instance = new AttachmentsPagerItem_(context, listener);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is inflated into this FrameLayout, and then the notifier triggers
            // onViewChanged to bind the child views.
            inflate(getContext(), R.layout.item_attachments_pager, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called on every pass so the framework's own onFinishInflate work still happens.
        super.onFinishInflate();
    }

    /**
     * The static notifier is swapped to this instance's notifier just long enough to register the
     * listener, then restored. That keeps the registration tied to this view.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lets the generated lookup code fetch children with a cast to the type it expects.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static AttachmentsPagerItem build(Context context, AttributeSet attrs, AttachmentsPagerAdapter.AttachmentsListener listener) {
        AttachmentsPagerItem_ instance = new AttachmentsPagerItem_(context, attrs, listener);
        instance.onFinishInflate();
        return instance;
    }

    public static AttachmentsPagerItem build(Context context, AttributeSet attrs, int defStyleAttr, AttachmentsPagerAdapter.AttachmentsListener listener) {
        AttachmentsPagerItem_ instance = new AttachmentsPagerItem_(context, attrs, defStyleAttr, listener);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs after inflation. Each id must exist in item_attachments_pager, or the matching field
     * stays null.
     */
    public void onViewChanged(HasViews hasViews) {
        ivImage = (ImageViewTouch) hasViews.internalFindViewById(R.id.iv_image);
        ivType = (ImageView) hasViews.internalFindViewById(R.id.iv_type);
        btnOpenFile = (Button) hasViews.internalFindViewById(R.id.btn_open_file);
    }

}
