/*
 * Concrete InventoryClassListItem that fills the fields bind depends on. The constructor registers
 * the view with its own notifier and takes the shared settings facade. The first onFinishInflate
 * inflates the row layout into this view and notifies that notifier, and onViewChanged then looks
 * up each child by id. The build methods construct the view and call onFinishInflate at once, so
 * bind can be used as soon as build returns.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InventoryClassListItem_
        extends InventoryClassListItem
        implements HasViews, OnViewChangedListener {

    /**
     * Set before inflating, so later onFinishInflate calls skip both the inflation and the lookups
     * and never add duplicate children.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier whose only listener is this view, so notifyViewChanged fills this
     * instance's fields alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InventoryClassListItem_(Context context) {
        super(context);
        init_();
    }

    public InventoryClassListItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public InventoryClassListItem_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static InventoryClassListItem build(Context context) {
        InventoryClassListItem_ instance = new InventoryClassListItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_inventory_class, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this instance's notifier is
        // swapped in just for the call and the previous one is restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned in the constructor, so settingsFacade is ready before any layout is inflated.
        settingsFacade = SettingsFacade_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static InventoryClassListItem build(Context context, AttributeSet attrs) {
        InventoryClassListItem_ instance = new InventoryClassListItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static InventoryClassListItem build(Context context, AttributeSet attrs, int defStyle) {
        InventoryClassListItem_ instance = new InventoryClassListItem_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in item_inventory_class; a missing id leaves the field null, and bind
        // then fails on it.
        vColorBar = hasViews.internalFindViewById(R.id.view_color_bar);
        ivPicture = (ImageView) hasViews.internalFindViewById(R.id.iv_picture);
        tvName = (AppCompatTextView) hasViews.internalFindViewById(R.id.tv_name);
        purchasedFeatureView = (PurchasedFeatureView) hasViews.internalFindViewById(R.id.account_plan_type_label);
        ivHasUnreadMessages = (ImageView) hasViews.internalFindViewById(R.id.hasUnreadMessages);
        vgRoot = (ViewGroup) hasViews.internalFindViewById(R.id.vg_root);
    }
}
