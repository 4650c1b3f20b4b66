/*
 * Subclass the inventory fragment is actually created as: it resolves the facade beans in onCreate
 * and inflates fragment_inventory_list when the parent returns no view. After onViewCreated it
 * looks up the annotated views, attaches the click handlers and calls init. An
 * OnViewChangedNotifier links these steps: init_ registers the fragment during onCreate, and
 * onViewCreated notifies it once the content view exists. It also routes updateUI through the UI
 * thread and clears the view fields in onDestroyView.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.BaseInventoryItem;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InventoryFragment_
    extends InventoryFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier, installed as the current one only for the span of onCreate so that
     * registration lands here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring the previous notifier afterwards leaves any other component's registration
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are resolved before super.onCreate, so they are already set when the parent's
        // lifecycle code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView; onViewChanged checks the click
        // targets for null but not the bound fields.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout named on the class annotation.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_inventory_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old view tree be collected; onViewChanged fills
        // them again for the next view.
        contentView_ = null;
        emptyHolder = null;
        inventoryList = null;
        swipeRefreshLayout = null;
        tvProfile = null;
        tvHelp = null;
        tvRating = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current; during onCreate that is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        remoteFacade = RemoteFacade_.getInstance_(getActivity());
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Binds each view field by id and wires reload, profile and add-code clicks when those views
     * exist. It calls init last, so init sees the bound fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        emptyHolder = ((ViewGroup) hasViews.internalFindViewById(R.id.empty_holder));
        inventoryList = ((RecyclerView) hasViews.internalFindViewById(R.id.inventory_list));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_refresh_layout));
        tvProfile = ((TextView) hasViews.internalFindViewById(R.id.tv_profile));
        tvHelp = ((TextView) hasViews.internalFindViewById(R.id.tv_help));
        tvRating = ((TextView) hasViews.internalFindViewById(R.id.tv_rating));
        View view_iv_reload = hasViews.internalFindViewById(R.id.iv_reload);
        View view_cl_add_code = hasViews.internalFindViewById(R.id.cl_add_code);
        if (view_iv_reload != null) {
            view_iv_reload.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InventoryFragment_.this.onReloadClick(view);
                }

            }
            );
        }
        if (tvProfile!= null) {
            tvProfile.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InventoryFragment_.this.onProfileClick(view);
                }

            }
            );
        }
        if (view_cl_add_code!= null) {
            view_cl_add_code.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InventoryFragment_.this.onAddClick(view);
                }

            }
            );
        }
        init();
    }

    @Override
    protected void updateUI(final List<BaseInventoryItem> resources) {
        // Hands the parent's updateUI to UiThreadExecutor with no delay, so loader results reach
        // the views on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InventoryFragment_.super.updateUI(resources);
            }

        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, InventoryFragment>
    {


        @Override
        public InventoryFragment build() {
            // Arguments collected by the builder are attached before the fragment is returned.
            InventoryFragment_ fragment_ = new InventoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
