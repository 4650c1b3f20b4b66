package com.eldatro.schoolfox.ui.fragments.discussions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldatro.schoolfox.data.entities.Person;
import com.eldatro.schoolfox.data.entities.TeacherToClasses;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.ui.adapters.DiscussionRecipientsAdapter;
import com.eldatro.schoolfox.ui.fragments.BaseNeedAuthorizationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the discussion participant pickers: a refreshable list loaded by the subclass's loader,
 * with the ids in selectedParticipants chosen again after each load. Subclasses supply the
 * adapter, the loader and how a loaded list is shown.
 */
public abstract class BasePersonSelectorFragment<T extends Person> extends BaseNeedAuthorizationFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView rvParticipants;
    protected SwipeRefreshLayout srlRefresh;

    /**
     * Pupil ids or teacher ids (TeacherToClasses.getTeacherId()) chosen before.
     */
    protected ArrayList<String> selectedParticipants = new ArrayList<>();

    protected OrganizationEmployeesType employeesType;

    /**
     * False until a load has been shown; until then the choice is still selectedParticipants.
     */
    private boolean isLoaded;

    private final LoaderManager.LoaderCallbacks<List<T>> loaderCallbacks = new LoaderManager.LoaderCallbacks<List<T>>() {
        @NonNull
        @Override
        public Loader<List<T>> onCreateLoader(int id, @Nullable Bundle args) {
            return getLoader();
        }

        @Override
        public void onLoadFinished(@NonNull Loader<List<T>> loader, List<T> data) {
            updateUI(data);
            isLoaded = true;
        }

        @Override
        public void onLoaderReset(@NonNull Loader<List<T>> loader) {
        }
    };

    protected void init() {
        employeesType = settingsFacade.getOrganizationEmployeesType();
        if (selectedParticipants == null) {
            selectedParticipants = new ArrayList<>();
        }

        rvParticipants.setLayoutManager(new LinearLayoutManager(getContext()));
        rvParticipants.setAdapter(getAdapter());
        srlRefresh.setOnRefreshListener(this);

        srlRefresh.setRefreshing(true);
        LoaderManager.getInstance(this).initLoader(getLoaderId(), null, loaderCallbacks);
    }

    @Override
    public void onRefresh() {
        // The current choice is kept over the reload, which resets the adapter's selection.
        selectedParticipants = getSelectedIds();
        isLoaded = false;
        LoaderManager.getInstance(this).restartLoader(getLoaderId(), null, loaderCallbacks);
    }

    protected void onClickSelectAll() {
        getAdapter().toggleSelectAll();
    }

    /**
     * The ids of the chosen entries: teacher ids for teachers, the own id for everyone else.
     * Before the list has loaded, the ids it was started with.
     */
    public ArrayList<String> getSelectedIds() {
        if (getAdapter() == null || !isLoaded) {
            return new ArrayList<>(selectedParticipants);
        }
        ArrayList<String> ids = new ArrayList<>();
        for (Person person : getAdapter().getSelectedList()) {
            ids.add(person instanceof TeacherToClasses ? ((TeacherToClasses) person).getTeacherId() : person.getId());
        }
        return ids;
    }

    protected abstract DiscussionRecipientsAdapter getAdapter();

    protected abstract void updateUI(List<T> data);

    protected abstract Loader<List<T>> getLoader();

    protected abstract int getLoaderId();
}
