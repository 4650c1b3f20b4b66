/*
 * Subclass of FiltersListItem that inflates the item_filter layout into itself and stores the
 * checked text view it finds there in filterTitle. Each constructor registers the instance as a
 * listener on its own notifier. The first onFinishInflate call inflates the layout and fires that
 * notifier, which calls onViewChanged to look up the view. The static build methods construct an
 * instance and call onFinishInflate at once, so a caller gets a view whose field is already set.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.eldatro.schoolfox.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FiltersListItem_
        extends FiltersListItem
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation: build calls onFinishInflate directly, and the framework calls
     * it again when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public FiltersListItem_(Context context) {
        super(context);
        init_();
    }

    public FiltersListItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FiltersListItem_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static FiltersListItem build(Context context) {
        FiltersListItem_ instance = new FiltersListItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The children are added to this view itself, so internalFindViewById can only find
            // filter_title after this line.
            inflate(getContext(), R.layout.item_filter, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one so the registration below lands on it,
        // then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    public static FiltersListItem build(Context context, AttributeSet attrs) {
        FiltersListItem_ instance = new FiltersListItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FiltersListItem build(Context context, AttributeSet attrs, int defStyle) {
        FiltersListItem_ instance = new FiltersListItem_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Throws ClassCastException if filter_title is not an AppCompatCheckedTextView, and stores
        // null if the layout has no such id.
        filterTitle = (AppCompatCheckedTextView) hasViews.internalFindViewById(R.id.filter_title);
    }

}
