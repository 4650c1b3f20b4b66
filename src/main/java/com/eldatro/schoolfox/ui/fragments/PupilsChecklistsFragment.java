/*
 * Lists the pupil checklists of one class and opens the detail or creation screen for them. init
 * sets up the list and derives the title and hint text from the class's participant and employee
 * types, then calls onRefresh. Every refresh path calls restartLoader with sync on, which passes
 * the flag to PupilsListsListLoader in a bundle. Results go to updateUI, which fills the adapter
 * and shows the create hint only when the list is empty. classId is set by getInstance and saved
 * as instance state across recreation.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.PupilsLists;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType;
import com.eldatro.schoolfox.data.events.ReloadPupilsListsEvent;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.data.loaders.PupilsListsListLoader;
import com.eldatro.schoolfox.ui.activities.PupilsChecklistDetailsActivity_;
import com.eldatro.schoolfox.ui.activities.PupilsChecklistSettingsActivity_;
import com.eldatro.schoolfox.ui.adapters.PupilsChecklistsAdapter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_pupils_checklist)
public class PupilsChecklistsFragment extends BaseNeedAuthorizationFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.srl_refresh_checklists)
    protected SwipeRefreshLayout srlRefreshChecklists;
    @ViewById(R.id.rv_checklists)
    protected RecyclerView rvChecklists;
    @ViewById(R.id.cl_create_checklist_hint)
    protected ConstraintLayout clCreateChecklistsHint;
    @ViewById(R.id.tv_hint_message)
    protected TextView tvHintMessage;

    @InstanceState
    protected String classId;

    /**
     * The loader id used by every restart of the checklist loader.
     */
    private static final int LOADER_ID = 1333;
    private PupilsChecklistsAdapter adapter;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items others added, leaving only the settings menu.
        menu.clear();
        inflater.inflate(R.menu.menu_settings, menu);
    }

    @AfterViews
    protected void init() {
        // The hint starts hidden; updateUI sets its visibility once data arrives.
        srlRefreshChecklists.setRefreshing(true);
        clCreateChecklistsHint.setVisibility(View.GONE);
        srlRefreshChecklists.setOnRefreshListener(this);
        // An unknown class falls back to the plain checklist string, and the hint text stays as it
        // is in the layout.
        final SchoolClasses schoolClasses = persistenceFacade.getClassById(classId);
        String title;
        if (schoolClasses != null) {
            OrganizationParticipantsType participantsType = schoolClasses.getOrganizationParticipantsType();
            OrganizationEmployeesType employeesType = schoolClasses.getOrganizationEmployeesType();
            title = StringsHelper.getString(getContext(), R.string.checklist_students_marked, employeesType, participantsType);
            tvHintMessage.setText(StringsHelper.getString(getContext(), R.string.hint_create_checklist_text_teachers, employeesType, participantsType));
        } else {
            title = getString(R.string.checklist_students_marked);
        }
        // Row taps open the details screen for that checklist.
        adapter = new PupilsChecklistsAdapter(this::openPupilsListsDetails);
        adapter.setStudentsCountPostfix(title);
        rvChecklists.setLayoutManager(new LinearLayoutManager(getContext()));
        rvChecklists.setAdapter(adapter);
        onRefresh();
    }

    private void openPupilsListsDetails(PupilsLists lists) {
        PupilsChecklistDetailsActivity_.intent(getContext())
                .classId(classId)
                .pupilsListsId(lists.getId())
                .start();
    }

    private LoaderManager.LoaderCallbacks<List<PupilsLists>> pupilsListsCallback =
            new LoaderManager.LoaderCallbacks<List<PupilsLists>>() {
        @NonNull
        @Override
        public Loader<List<PupilsLists>> onCreateLoader(int id, Bundle args) {
            // Sync defaults to off when no bundle is passed; restartLoader here always passes one.
            boolean withSync = false;
            if (args != null) {
                withSync = args.getBoolean("bundle_with_sync");
            }
            return new PupilsListsListLoader(getActivity(), classId, withSync);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<List<PupilsLists>> loader, List<PupilsLists> data) {
            if (data == null) {
                return;
            }
            updateUI(data);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<List<PupilsLists>> loader) {
        }
    };

    private void restartLoader(boolean withSync) {
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreateLoader.
        bundle.putBoolean("bundle_with_sync", withSync);
        getLoaderManager().restartLoader(LOADER_ID, bundle, pupilsListsCallback);
    }

    /**
     * The sticky event is not removed here, so each new registration with the bus receives it
     * again and triggers another synced reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @UiThread
    public void onRefreshData(ReloadPupilsListsEvent event) {
        srlRefreshChecklists.setRefreshing(true);
        restartLoader(true);
    }

    /**
     * Expects a non-null list; the loader callback drops null results before calling.
     */
    void updateUI(List<PupilsLists> resources) {
        srlRefreshChecklists.setRefreshing(false);
        adapter.setResources(resources);
        clCreateChecklistsHint.setVisibility(resources.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static PupilsChecklistsFragment getInstance(String classId) {
        PupilsChecklistsFragment fragment = PupilsChecklistsFragment_.builder().build();
        fragment.classId = classId;
        return fragment;
    }

    @Click(R.id.btn_create_checklist)
    protected void onCreateChecklistClick() {
        PupilsChecklistSettingsActivity_.intent(getContext())
                .classId(classId)
                .pupilsListsId(null)
                .start();
    }

    @Override
    public void onRefresh() {
        // A manual pull-to-refresh always asks the loader to sync.
        restartLoader(true);
    }
}
