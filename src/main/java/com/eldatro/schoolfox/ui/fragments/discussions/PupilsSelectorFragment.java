/*
 * Lists the pupils of one class as possible discussion recipients. The base selector drives the
 * loading: it uses the loader and id given here and passes the result to updateUI. updateUI fills
 * the adapter and switches between the list and an empty placeholder. It also reselects pupils
 * whose ids appear in selectedParticipants. getRealParticipantsCount counts parent user ids, not
 * pupils.
 */
package com.eldatro.schoolfox.ui.fragments.discussions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.content.Loader;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.Person;
import com.eldatro.schoolfox.data.entities.Pupils;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.data.loaders.PupilsFromClassLoader;
import com.eldatro.schoolfox.ui.adapters.DiscussionRecipientsAdapter;

import java.util.ArrayList;
import java.util.List;

public class PupilsSelectorFragment extends BasePersonSelectorFragment<Pupils> {
    /**
     * The id under which the base class registers this screen's loader. Loaders sharing one
     * LoaderManager need distinct ids.
     */
    private static final int PUPILS_LOADER_ID = 24;

    protected String classId;
    protected TextView tvSelectAll, tvEmptyText1, tvEmptyText2;
    protected LinearLayout llPlaceholder;
    protected View viewDivider;

    private DiscussionRecipientsAdapter adapter;

    @Override
    protected void init() {
        // The adapter is created before super.init() so that getAdapter() already returns it
        // during that call.
        adapter = new DiscussionRecipientsAdapter();
        super.init();

        // Both empty-state texts are resolved with employeesType, so the wording follows that
        // setting.
        tvEmptyText1.setText(
                StringsHelper.getString(getContext(), R.string.there_are_no_students, employeesType, null)
        );
        tvEmptyText2.setText(
                StringsHelper.getString(getContext(), R.string.use_your_browser_add_students, employeesType, null)
        );
    }

    @Override
    protected DiscussionRecipientsAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void updateUI(List<Pupils> data) {
        srlRefresh.setRefreshing(false);

        // The adapter gets a fresh copy of the list, so later changes to data do not alter the
        // adapter's resources.
        adapter.setResources(new ArrayList<>(data));

        // An empty result shows the placeholder and hides "select all" and the divider. Any
        // non-empty result does the reverse.
        llPlaceholder.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        tvSelectAll.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        viewDivider.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);

        // Restores the earlier selection by matching each loaded pupil's id against the stored
        // ids. Pupils not in the new data are not re-added.
        for (Pupils pupil : data) {
            if (selectedParticipants.contains(pupil.getId())) {
                adapter.getSelectedList().add(pupil);
            }
        }
    }

    /**
     * Sums the parent user ids of every selected pupil. For example, two selected pupils with 2
     * and 1 parent ids give 3. A pupil whose array is null adds 0, and selected entries that are
     * not Pupils are skipped.
     */
    public int getRealParticipantsCount() {
        int count = 0;
        for (Person p : getAdapter().getSelectedList()) {
            if (p instanceof Pupils) {
                final Pupils pupils = (Pupils) p;
                if (pupils.getPupilParentsUserIds() != null) {
                    count += pupils.getPupilParentsUserIds().length;
                }
            }
        }
        return count;
    }

    @Override
    protected Loader<List<Pupils>> getLoader() {
        // The loader is built for the classId taken from the arguments or saved state.
        return new PupilsFromClassLoader(requireContext(), classId);
    }

    @Override
    protected int getLoaderId() {
        return PUPILS_LOADER_ID;
    }
}
