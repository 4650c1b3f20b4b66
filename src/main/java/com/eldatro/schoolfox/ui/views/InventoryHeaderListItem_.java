/*
 * Concrete InventoryHeaderListItem that inflates the header layout into itself and fills tvName
 * and ibAdd. The constructor registers the view with its own notifier, and the first
 * onFinishInflate inflates the layout and triggers onViewChanged, which finds both children by id.
 * The build methods call onFinishInflate right after construction, so the returned view is ready
 * for bind and setOnClickListener.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;

import com.eldatro.schoolfox.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InventoryHeaderListItem_
        extends InventoryHeaderListItem
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second onFinishInflate call from inflating the layout again and adding duplicate
     * children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InventoryHeaderListItem_(Context context) {
        super(context);
        init_();
    }

    public InventoryHeaderListItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public InventoryHeaderListItem_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static InventoryHeaderListItem build(Context context) {
        InventoryHeaderListItem_ instance = new InventoryHeaderListItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_inventory_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is current only while the view registers, then the previous
        // notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static InventoryHeaderListItem build(Context context, AttributeSet attrs) {
        InventoryHeaderListItem_ instance = new InventoryHeaderListItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static InventoryHeaderListItem build(Context context, AttributeSet attrs, int defStyle) {
        InventoryHeaderListItem_ instance = new InventoryHeaderListItem_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and bind or setOnClickListener then fails on it.
        tvName = (AppCompatTextView) hasViews.internalFindViewById(R.id.tv_name);
        ibAdd = (ImageButton) hasViews.internalFindViewById(R.id.ib_add);
    }
}
