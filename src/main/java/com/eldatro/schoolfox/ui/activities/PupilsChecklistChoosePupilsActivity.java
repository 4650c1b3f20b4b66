/*
 * Lets the user pick pupils of the current class and returns their ids to the caller. init() needs
 * title, pupilIds, the views and settingsFacade to be set already; it configures the list and
 * starts a load. Each refresh restarts a loader that fetches the class's pupils, and updateUI
 * shows them with every pupil whose id is in pupilIds preselected. The done action returns the
 * selected ids under EXTRA_SELECTED_PUPILS with RESULT_OK.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.Person;
import com.eldatro.schoolfox.data.entities.Pupils;
import com.eldatro.schoolfox.data.loaders.PupilsFromClassLoader;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.adapters.RecipientsAdapter;

import java.util.ArrayList;
import java.util.List;

public class PupilsChecklistChoosePupilsActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The request code and the loader id live in separate namespaces, so sharing a value causes no
     * clash.
     */
    public static final int REQUEST_CODE_CHOOSE_PUPILS = 999;
    private static final int PUPILS_LOADER_ID = 999;
    public static final String EXTRA_SELECTED_PUPILS = "EXTRA_SELECTED_PUPILS";

    protected String title;

    protected ArrayList<String> pupilIds;

    protected SwipeRefreshLayout srlRefreshPupils;

    protected RecyclerView rvPupils;

    protected Toolbar toolbar;

    protected SettingsFacade settingsFacade;

    private RecipientsAdapter adapter;

    /**
     * onCreateLoader reads the current class id each time a loader is created, so a refresh
     * follows a class change made in the meantime.
     */
    private final LoaderManager.LoaderCallbacks<List<Pupils>> pupilsLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<Pupils>>() {
        @Override
        public Loader<List<Pupils>> onCreateLoader(final int id, final Bundle args) {
            return new PupilsFromClassLoader(PupilsChecklistChoosePupilsActivity.this, settingsFacade.getCurrentClassId());
        }

        @Override
        public void onLoadFinished(final Loader<List<Pupils>> loader, final List<Pupils> data) {
            updateUI(data);
        }

        // Nothing to release here; the adapter keeps showing the last list.
        @Override
        public void onLoaderReset(final Loader<List<Pupils>> loader) {
        }
    };

    @Override
    public void onCreate(@androidx.annotation.Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pairs with the animation set in finish(), so entering and leaving use matching slides.
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    protected void init() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });

        adapter = new RecipientsAdapter(false);
        rvPupils.setLayoutManager(new LinearLayoutManager(this));
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvPupils.addItemDecoration(dividerItemDecoration);
        // With no item animator, the full notifyDataSetChanged in updateUI redraws the rows
        // without animation.
        rvPupils.setItemAnimator(null);
        rvPupils.setAdapter(adapter);

        srlRefreshPupils.setOnRefreshListener(this);
        // The indicator is switched on by hand because calling onRefresh directly, as the next
        // line does, does not show it the way a swipe does.
        srlRefreshPupils.setRefreshing(true);

        onRefresh();
    }

    protected void updateUI(final List<? extends Person> data) {
        adapter.setRecipients(data);
        // Marks pupils from pupilIds as selected; for example pupilIds [a, c] and loaded pupils a,
        // b, c select a and c, while an id with no loaded pupil is ignored.
        for (final Person person : data) {
            if (pupilIds.contains(person.getId())) {
                adapter.getSelectedList().add(person);
            }
        }
        adapter.notifyDataSetChanged();

        // Turns off the indicator started by init() or by a swipe.
        srlRefreshPupils.setRefreshing(false);
    }

    protected void onSelectAllClicked() {
        adapter.toggleSelectAll();
    }

    /**
     * Ids come out in the order of the adapter's selection list.
     */
    public List<String> getSelectedPupils() {
        final List<String> selectedPupils = new ArrayList<>();
        for (final Person pupil : adapter.getSelectedList()) {
            selectedPupils.add(pupil.getId());
        }
        return selectedPupils;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu_checklist_choose_pupils, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                // Copied into an ArrayList because putStringArrayListExtra takes that type.
                final ArrayList<String> selectedPupils = new ArrayList<>(getSelectedPupils());
                // With nothing selected the screen stays open and no result is set, but the item
                // still counts as handled.
                if (!selectedPupils.isEmpty()) {
                    final Intent data = new Intent();
                    data.putStringArrayListExtra(EXTRA_SELECTED_PUPILS, selectedPupils);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onToolbarCreated(final ActionBar actionBar) {
        super.onToolbarCreated(actionBar);
        // The title comes from the field filled from extras or saved state, and a close icon
        // replaces the back arrow.
        actionBar.setTitle(title);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_navigation_close);
    }

    @Override
    public void onRefresh() {
        // restartLoader discards any running load with this id and starts a fresh one, so every
        // pull to refresh queries again.
        getSupportLoaderManager().restartLoader(PUPILS_LOADER_ID, null, pupilsLoaderCallbacks);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish() so the exit uses the slide-out animation.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_up);
    }
}
