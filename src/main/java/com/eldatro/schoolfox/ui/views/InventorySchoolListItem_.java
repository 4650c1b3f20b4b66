package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import org.androidannotations.api.view.HasViews;

/**
 * Create instances through build or XML. This subclass injects settingsFacade, inflates
 * item_inventory_school and fills vColorBar and name.
 */
public final class InventorySchoolListItem_ extends InventorySchoolListItem
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ =
        new org.androidannotations.api.view.OnViewChangedNotifier();

    public InventorySchoolListItem_(Context context) {
        super(context);
        init_();
    }

    public InventorySchoolListItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public InventorySchoolListItem_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate directly because code-created views get no inflation callback.
     * Skipping it leaves the fields null and bind fails.
     */
    public static InventorySchoolListItem build(Context context) {
        InventorySchoolListItem_ instance = new InventorySchoolListItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflates only once, even if onFinishInflate is called both by build and by the
        // framework.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_inventory_school, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier so the listener registration lands there, then restores
     * the previous one for any enclosing view.
     */
    private void init_() {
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

    public static InventorySchoolListItem build(Context context, AttributeSet attrs) {
        InventorySchoolListItem_ instance = new InventorySchoolListItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static InventorySchoolListItem build(Context context, AttributeSet attrs, int defStyleAttr) {
        InventorySchoolListItem_ instance = new InventorySchoolListItem_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields are null until the layout is inflated and this callback runs.
        vColorBar = hasViews.internalFindViewById(R.id.view_color_bar);
        name = (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_name);
    }

}
