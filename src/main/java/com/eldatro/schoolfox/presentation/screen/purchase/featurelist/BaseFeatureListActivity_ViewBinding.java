/*
 * Fills the title, subtitle, feature list and top image fields of a feature list activity from a
 * root view and nulls them on unbind. The class is not final, so a subclass binding can call this
 * constructor first and add its own views, and its unbind can finish by delegating here. One
 * constructor takes the activity's window decor view as the root; the other takes any given view.
 */
package com.eldatro.schoolfox.presentation.screen.purchase.featurelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public class BaseFeatureListActivity_ViewBinding implements Unbinder {
    private BaseFeatureListActivity target;

    /**
     * Using the window's decor view as the source means the activity's content must already be set
     * before this runs, or the required lookups fail.
     */
    public BaseFeatureListActivity_ViewBinding(BaseFeatureListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseFeatureListActivity_ViewBinding(BaseFeatureListActivity target, View source) {
        this.target = target;

        // Three titles and two subtitles are bound by fixed ids, so every layout used with this
        // binding must provide all five text views as well as the list and the image.
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tvTitle3'", TextView.class);
        target.tvSubtitle1 = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_1, "field 'tvSubtitle1'", TextView.class);
        target.tvSubtitle2 = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_2, "field 'tvSubtitle2'", TextView.class);
        target.rvFeatures = Utils.findRequiredViewAsType(source, R.id.rv_features, "field 'rvFeatures'", RecyclerView.class);
        target.ivTopImage = Utils.findRequiredViewAsType(source, R.id.iv_top_image, "field 'ivTopImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        BaseFeatureListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears only the fields of the base activity; a subclass binding clears its own views
        // before it calls this method.
        target.tvTitle1 = null;
        target.tvTitle2 = null;
        target.tvTitle3 = null;
        target.tvSubtitle1 = null;
        target.tvSubtitle2 = null;
        target.rvFeatures = null;
        target.ivTopImage = null;
    }
}
