/*
 * Subclass of ParentSignaturesListItem that inflates item_signatures_list into itself and fills
 * the name, signature info and attendance icon fields that bind uses. Each constructor registers
 * the instance on its own notifier. The first onFinishInflate inflates the layout and fires that
 * notifier, which calls onViewChanged to look up the three views. The build methods construct an
 * instance and call onFinishInflate straight away, so bind can follow at once.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.schoolfox.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ParentSignaturesListItem_
        extends ParentSignaturesListItem
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps a second onFinishInflate call from adding the layout again after build has already
     * inflated it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public ParentSignaturesListItem_(Context context) {
        super(context);
        init_();
    }

    public ParentSignaturesListItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ParentSignaturesListItem_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ParentSignaturesListItem build(Context context) {
        ParentSignaturesListItem_ instance = new ParentSignaturesListItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The same layout is used by the teacher signature row, which also looks up
            // signature_icon there; this class ignores that view.
            inflate(getContext(), R.layout.item_signatures_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this instance's notifier makes the registration target it; restoring the
        // previous one keeps other views' registrations unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    public static ParentSignaturesListItem build(Context context, AttributeSet attrs) {
        ParentSignaturesListItem_ instance = new ParentSignaturesListItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ParentSignaturesListItem build(Context context, AttributeSet attrs, int defStyle) {
        ParentSignaturesListItem_ instance = new ParentSignaturesListItem_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null, and bind would then throw a
        // NullPointerException.
        userName = (TextView) hasViews.internalFindViewById(R.id.user_name);
        signatureInfo = (TextView) hasViews.internalFindViewById(R.id.signature_info);
        attendanceIcon = (ImageView) hasViews.internalFindViewById(R.id.attendance_icon);
    }

}
