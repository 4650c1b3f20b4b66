/*
 * Extends the base feature list binding with a click handler on the next button that calls the
 * activity's onNextClicked. On unbind it removes that handler, then lets the base binding clear
 * its fields.
 */
package com.eldatro.schoolfox.presentation.screen.purchase.featurelist;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class FeatureListToContactSalesActivity_ViewBinding extends BaseFeatureListActivity_ViewBinding {
    /**
     * Kept apart from the base class's private target, so this class can detect a repeated unbind
     * itself before calling super.
     */
    private FeatureListToContactSalesActivity target;

    private View btnNext;

    public FeatureListToContactSalesActivity_ViewBinding(FeatureListToContactSalesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeatureListToContactSalesActivity_ViewBinding(final FeatureListToContactSalesActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClicked'");
        btnNext = view;
        // DebouncingOnClickListener ignores a click that follows another before it has re-enabled
        // itself, so a fast double tap normally calls onNextClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNextClicked();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The listener reaches the activity through target, so it is detached before the button
        // reference is dropped.
        btnNext.setOnClickListener(null);
        btnNext = null;

        super.unbind();
    }
}
