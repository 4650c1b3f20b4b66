/*
 * Puts ChildClassInfoFragment's annotations into effect. It inflates the layout, binds the
 * thirteen view fields once the view is created and then runs init, which starts a load. It saves
 * and restores childId and clears every view field when the view is destroyed. The builder creates
 * this subclass, so getInstance yields an instance with these hooks.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.ui.views.ExpandableHeightListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChildClassInfoFragment_
    extends ChildClassInfoFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that init_ registers the listener on it, then puts
        // the previous notifier back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no content view exists, so binding at that time leaves the fields
        // null.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to the fixed layout when the superclass supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_child_class_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every bound view is released with the view, so code running after this sees null fields;
        // setUserVisibleHint checks scrollView for that reason.
        contentView_ = null;
        scrollView = null;
        classLabel = null;
        classCard = null;
        ivLogo = null;
        className = null;
        childLabel = null;
        teacherCard = null;
        teachersList = null;
        classmatesLabel = null;
        classmatesCard = null;
        classmatesList = null;
        progressBar = null;
        swipeRefreshLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        // Restoring before the base onCreate means childId is already set when init later creates
        // the loader.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, so views are bound and init runs for every new view, each time
        // restarting the loader.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChildClassInfoFragment_.FragmentBuilder_ builder() {
        return new ChildClassInfoFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        scrollView = hasViews.internalFindViewById(R.id.scroll_view);
        classLabel = hasViews.internalFindViewById(R.id.child_class_label);
        classCard = hasViews.internalFindViewById(R.id.child_class_card);
        ivLogo = hasViews.internalFindViewById(R.id.iv_logo);
        className = hasViews.internalFindViewById(R.id.child_class);
        childLabel = hasViews.internalFindViewById(R.id.child_label);
        teacherCard = hasViews.internalFindViewById(R.id.child_teacher_card);
        teachersList = hasViews.internalFindViewById(R.id.teachers_list);
        classmatesLabel = hasViews.internalFindViewById(R.id.child_classmates_label);
        classmatesCard = hasViews.internalFindViewById(R.id.child_classmates_card);
        classmatesList = hasViews.internalFindViewById(R.id.child_classmates_list);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        swipeRefreshLayout = hasViews.internalFindViewById(R.id.swipe_refresh_layout);
        // init needs swipeRefreshLayout bound above, and the loader results then use the other
        // fields.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under a plain key and read back in restoreSavedInstanceState_. A null childId is
        // saved and restored as null.
        outState.putString("childId", childId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        childId = ((String) savedInstanceState.getString("childId"));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ChildClassInfoFragment_.FragmentBuilder_, ChildClassInfoFragment>
    {


        @Override
        public ChildClassInfoFragment build() {
            ChildClassInfoFragment_ fragment_ = new ChildClassInfoFragment_();
            // Passes the builder's arguments on. getInstance sets childId on the returned object
            // afterwards.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
