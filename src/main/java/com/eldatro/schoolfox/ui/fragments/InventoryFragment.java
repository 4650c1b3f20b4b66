/*
 * Shows the user's inventory list and the profile, help, rating and add-code entry points around
 * it. Once views are bound, init sizes the icons, builds the list and starts loader LOADER_ID. Its
 * adapter forwards item taps to the attached navigation listener. Pull-to-refresh, the reload
 * icon, a sticky reload event and a successful add-code result all restart that same loader.
 * onLoadFinished destroys the loader, then either hands the items to updateUI, which fills the
 * adapter and queues class and pupil sync work for each stored token, or shows a session-expired
 * dialog that logs out.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.SafeClickListener;
import com.eldatro.schoolfox.data.entities.BaseInventoryItem;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.events.ReloadInventoryEvent;
import com.eldatro.schoolfox.data.events.SyncSystemMessagesEvent;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.loaders.InventoryLoader;
import com.eldatro.schoolfox.data.workers.SyncClassesWorker;
import com.eldatro.schoolfox.data.workers.SyncPupilsWorker;
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationActivity;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.activities.BaseActivity;
import com.eldatro.schoolfox.ui.activities.LocalizationActivity;
import com.eldatro.schoolfox.ui.activities.TeacherProfileActivity_;
import com.eldatro.schoolfox.ui.adapters.InventoryListAdapter;
import com.eldatro.schoolfox.ui.dialogs.AppRatingDialog;
import com.eldatro.schoolfox.ui.dividers.InventoryItemDecoration;
import com.eldatro.schoolfox.ui.listeners.MainNavigationListener;
import com.eldatro.schoolfox.utils.CommonUtils;
import com.eldatro.schoolfox.utils.DialogUtils;
import com.eldatro.schoolfox.utils.IntentUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_inventory_list)
public class InventoryFragment extends BaseNeedAuthorizationFragment
        implements SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<InventoryLoader.Result> {

    public static final String TAG = InventoryFragment.class.getSimpleName();

    @ViewById(R.id.empty_holder)
    protected ViewGroup emptyHolder;
    @ViewById(R.id.inventory_list)
    protected RecyclerView inventoryList;
    @ViewById(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.tv_profile)
    protected TextView tvProfile;
    @ViewById(R.id.tv_help)
    protected TextView tvHelp;
    @ViewById(R.id.tv_rating)
    protected TextView tvRating;

    @Bean
    protected PersistenceFacade persistenceFacade;
    @Bean
    protected RemoteFacade remoteFacade;

    @Bean
    protected SettingsFacade settingsFacade;

    /**
     * A single id is shared by initLoader, restartLoader and destroyLoader, so every refresh path
     * replaces the same load instead of running several in parallel.
     */
    private static final int LOADER_ID = 1;
    /**
     * Set only while the fragment is attached to a context that implements MainNavigationListener
     * and null otherwise; the adapter's tap callback calls it without a check.
     */
    private MainNavigationListener listener;


    /**
     * Builds the InventoryFragment_ subclass, which binds the views, resolves the facades and
     * wires clicks; a plain InventoryFragment would have none of these set.
     */
    public static InventoryFragment getInstance() {
        return InventoryFragment_.builder()
                .build();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves the field null rather than failing
        // here.
        if (context instanceof MainNavigationListener) {
            listener = (MainNavigationListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing drops the reference to the host activity once the fragment is detached.
        listener = null;
    }

    /**
     * Runs after the views are bound. The cast requires a LocalizationActivity host; any other
     * activity throws ClassCastException here.
     */
    @AfterViews
    void init() {
        ((LocalizationActivity) getActivity()).setLanguage(settingsFacade.getAppLanguage());
        // Icons are shrunk by setting their bounds to a fraction of their intrinsic size, for
        // example a 200x200 drawable at 0.15 becomes 30x30. setCompoundDrawables draws with these
        // bounds as given, unlike the WithIntrinsicBounds variant.
        Drawable profileIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_man_user);
        profileIcon.setBounds(0, 0, (int) (profileIcon.getIntrinsicWidth() * 0.15),
                (int) (profileIcon.getIntrinsicHeight() * 0.15));
        tvProfile.setCompoundDrawables(profileIcon, null, null, null);

        // The help and rating icons use 0.2, so a 100-pixel icon draws at 20 pixels.
        Drawable helpIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_question);
        helpIcon.setBounds(0, 0, (int) (helpIcon.getIntrinsicWidth() * 0.2),
                (int) (helpIcon.getIntrinsicHeight() * 0.2));
        tvHelp.setCompoundDrawables(helpIcon, null, null, null);

        Drawable starIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_star);
        starIcon.setBounds(0, 0, (int) (starIcon.getIntrinsicWidth() * 0.2),
                (int) (starIcon.getIntrinsicHeight() * 0.2));
        tvRating.setCompoundDrawables(starIcon, null, null, null);

        swipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        inventoryList.setLayoutManager(layoutManager);
        inventoryList.addItemDecoration(new InventoryItemDecoration(requireContext()));
        // Item taps go straight to listener.onNavigate.
        inventoryList.setAdapter(new InventoryListAdapter(getContext(),
                item -> listener.onNavigate(item)));
        // The spinner is shown before the first result and is cleared by updateUI once data
        // arrives.
        swipeRefreshLayout.setRefreshing(true);
        tvHelp.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                startActivity(IntentUtils.getHelpCenter(requireContext(),
                        R.string.help_center_de, R.string.help_center_en));
            }
        });
        tvRating.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                AppRatingDialog dialog = AppRatingDialog.newInstance();
                // Cancelable, so back or a tap outside dismisses the rating dialog.
                dialog.setCancelable(true);
                dialog.show(getFragmentManager(), AppRatingDialog.TAG);
            }
        });
        // initLoader reuses an existing loader with this id and redelivers its last result instead
        // of starting a new load.
        getLoaderManager().initLoader(LOADER_ID, Bundle.EMPTY, this);
        // Posted as a sticky event, so subscribers that register later still receive it.
        SchoolFoxApplication.getEventBus().postSticky(new SyncSystemMessagesEvent(true));
    }

    /**
     * Redraws all rows without reloading data. It does nothing until init has set the adapter.
     */
    public void notifyInventoryList() {
        if (inventoryList.getAdapter() != null) {
            inventoryList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the same id as init, so whichever call comes second attaches to the existing loader
        // rather than creating another.
        getLoaderManager().initLoader(LOADER_ID, Bundle.EMPTY, this);
    }

    /**
     * The subclass posts this to the UI thread. The isAdded check drops results that arrive after
     * the fragment has left its activity. The cast relies on the adapter set in init.
     */
    @UiThread
    protected void updateUI(List<BaseInventoryItem> resources) {
        if (!isAdded()) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        ((InventoryListAdapter) inventoryList.getAdapter()).setResources(resources);
        // Sync work is queued after every successful load, so each refresh queues it again.
        initSyncWorkers();
    }

    @Override
    public void onRefresh() {
        // restartLoader drops any running load and starts a fresh InventoryLoader. The result
        // comes back through onLoadFinished.
        getLoaderManager().restartLoader(LOADER_ID, Bundle.EMPTY, this);
    }

    @NonNull
    @Override
    public Loader<InventoryLoader.Result> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored; every load builds the same loader.
        return new InventoryLoader(getContext());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<InventoryLoader.Result> loader, InventoryLoader.Result data) {
        // A null result is ignored and the spinner is left as it is.
        if (data == null) {
            return;
        }

        // The loader is destroyed after each delivery, so its result is not delivered again on
        // reattach, and the next initLoader or restartLoader creates a new load.
        getLoaderManager().destroyLoader(LOADER_ID);
        // The list is shown only when a user is stored and the load's exception is not classed as
        // non-authorized; otherwise the session is treated as expired.
        if (settingsFacade.getUser() != null && !CommonUtils.isNonAuthorizedException(requireContext(),
                data.getException())) {
            updateUI(data.getInventories());
            // Fewer than two items counts as empty. With one item the empty hint shows and the
            // single row stays visible; with zero, the list is hidden as well.
            if (data.getInventories().size() < 2) {
                emptyHolder.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                emptyHolder.setVisibility(View.GONE);
            }
            inventoryList.setVisibility(data.getInventories().isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            showExpiredSessionDialog();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<InventoryLoader.Result> loader) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadInventoryEvent(ReloadInventoryEvent event) {
        // The sticky event is removed first so it is not delivered again when the fragment next
        // registers with the bus.
        SchoolFoxApplication.getEventBus().removeStickyEvent(event);
        getLoaderManager().restartLoader(LOADER_ID, Bundle.EMPTY, this);
    }

    @Click(R.id.iv_reload)
    protected void onReloadClick(View view) {
        // Taps are ignored while a load is in progress, judged by the spinner state.
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Click(R.id.tv_profile)
    protected void onProfileClick(View view) {
        TeacherProfileActivity_.intent(this).start();
    }

    @Click(R.id.cl_add_code)
    protected void onAddClick(View view) {
        // Request code 900 is the one matched in onActivityResult.
        startActivityForResult(RegistrationActivity.Companion.newIntent(requireContext(), true), 900);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add-code screen triggers a reload; a cancel leaves the
        // list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 900) {
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    private void showExpiredSessionDialog() {
        // Confirming asks the host to log out. The cast requires a BaseActivity host.
        DialogUtils.createAndShowDialog(requireActivity(), getString(R.string.session_expired),
                getString(R.string.session_expired_title), () -> {
                    ((BaseActivity) getActivity()).onLogoutRequest(true);
                });
    }

    /**
     * Each role's workers are queued only when that role's token exists. Unique names join the
     * worker class name and the role, and REPLACE cancels a still-pending run with that name, so
     * repeated loads leave one queued job per worker and role.
     */
    private void initSyncWorkers() {
        if (settingsFacade.hasParentToken()) {
            WorkManager.getInstance().
                    enqueueUniqueWork(SyncClassesWorker.class.getSimpleName() + RoleType.PARENT,
                            ExistingWorkPolicy.REPLACE, SyncClassesWorker.newWorker(RoleType.PARENT));
            WorkManager.getInstance()
                    .enqueueUniqueWork(SyncPupilsWorker.class.getSimpleName() + RoleType.PARENT,
                            ExistingWorkPolicy.REPLACE, SyncPupilsWorker.newWorker(null, RoleType.PARENT));
        }
        if (settingsFacade.hasTeacherToken()) {
            WorkManager.getInstance().
                    enqueueUniqueWork(SyncClassesWorker.class.getSimpleName() + RoleType.TEACHER,
                            ExistingWorkPolicy.REPLACE, SyncClassesWorker.newWorker(RoleType.TEACHER));
            WorkManager.getInstance().
                    enqueueUniqueWork(SyncPupilsWorker.class.getSimpleName() + RoleType.TEACHER,
                            ExistingWorkPolicy.REPLACE, SyncPupilsWorker.newWorker(null, RoleType.TEACHER));
        }
    }
}
