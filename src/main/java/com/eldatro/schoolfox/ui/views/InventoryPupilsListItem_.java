package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import org.androidannotations.api.view.HasViews;

/**
 * Use the static build methods or XML, not the base constructors. This subclass injects
 * settingsFacade, inflates the layout and fills the view fields.
 */
public final class InventoryPupilsListItem_ extends InventoryPupilsListItem
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ =
        new org.androidannotations.api.view.OnViewChangedNotifier();

    public InventoryPupilsListItem_(Context context) {
        super(context);
        init_();
    }

    public InventoryPupilsListItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public InventoryPupilsListItem_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view created in code gets no inflation callback, so build calls onFinishInflate itself.
     * Without that call the view fields stay null and bind throws.
     */
    public static InventoryPupilsListItem build(Context context) {
        InventoryPupilsListItem_ instance = new InventoryPupilsListItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the layout twice if onFinishInflate runs again, for example
        // from XML inflation.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_inventory_pupil, this);
            // Triggers onViewChanged, which looks up the child views. Until then every view field
            // is null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this instance on its own notifier, then restores the previous notifier so an
        // enclosing view's registration is left intact.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        settingsFacade = SettingsFacade_.getInstance_(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static InventoryPupilsListItem build(Context context, AttributeSet attrs) {
        InventoryPupilsListItem_ instance = new InventoryPupilsListItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static InventoryPupilsListItem build(Context context, AttributeSet attrs, int defStyleAttr) {
        InventoryPupilsListItem_ instance = new InventoryPupilsListItem_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in item_inventory_pupil, or the field stays null.
        vColorBar = hasViews.internalFindViewById(R.id.view_color_bar);
        ivPicture = (android.widget.ImageView) hasViews.internalFindViewById(R.id.iv_picture);
        name = (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_name);
        ivHasUnreadMessages = (android.widget.ImageView) hasViews.internalFindViewById(R.id.hasUnreadMessages);
        vgRoot = (android.view.ViewGroup) hasViews.internalFindViewById(R.id.vg_root);
    }

}
