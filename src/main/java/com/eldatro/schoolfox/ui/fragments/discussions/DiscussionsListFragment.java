package com.eldatro.schoolfox.ui.fragments.discussions;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.util.concurrent.FutureCallback;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.entities.DiscussionParams;
import com.eldatro.schoolfox.data.entities.Discussions;
import com.eldatro.schoolfox.data.entities.UnreadDiscussionsInfo;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType;
import com.eldatro.schoolfox.data.events.ReloadDiscussionEvent;
import com.eldatro.schoolfox.data.events.ReloadPupilsListsEvent;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.data.loaders.DiscussionsListLoader;
import com.eldatro.schoolfox.presentation.adapter.discussions.DiscussionsAdapter;
import com.eldatro.schoolfox.presentation.screen.discussions.SearchDiscussionsActivity;
import com.eldatro.schoolfox.ui.activities.DiscussionDetailsActivity_;
import com.eldatro.schoolfox.ui.activities.DiscussionEditActivity_;
import com.eldatro.schoolfox.ui.fragments.BaseNeedAuthorizationFragment;
import com.eldatro.schoolfox.ui.listeners.UnreadDiscussionsListener;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the discussions for classId and pupilId, with pull-to-refresh, a search entry and an
 * empty-state hint whose text depends on the user's role.
 */
@EFragment(R.layout.fragment_discussions_list)
public class DiscussionsListFragment extends
        BaseNeedAuthorizationFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Loader id within this fragment's LoaderManager. Every restart with this id replaces the
     * previous load.
     */
    private static final int LOADER_ID = 1223;

    private DiscussionsAdapter adapter;

    @Bean
    protected RemoteFacade remoteFacade;

    @ViewById(R.id.rv_discussions)
    protected RecyclerView rvDiscussions;

    @ViewById(R.id.srl_refresh_discussions)
    protected SwipeRefreshLayout srlRefreshDiscussions;

    @ViewById(R.id.cl_create_discussion_hint)
    protected ConstraintLayout clCreateDiscussionsHint;

    @ViewById(R.id.tv_hint_message)
    protected TextView tvHintMessage;

    @ViewById(R.id.tv_hint_message_bold)
    protected TextView tvHintMessageBold;

    @ViewById(R.id.iv_hint_message_arrow)
    protected ImageView ivHintMessageArrow;

    @ViewById(R.id.fab_create_discussion)
    protected FloatingActionButton fabCreate;

    @InstanceState
    protected String classId;

    @InstanceState
    protected String pupilId;

    @InstanceState
    protected DiscussionParams discussionParams;

    private LoaderManager.LoaderCallbacks<List<Discussions>> discussionsListCallback =  new LoaderManager.LoaderCallbacks<List<Discussions>>() {

        @Override
        public Loader<List<Discussions>> onCreateLoader(int id, Bundle args) {
            // A missing args bundle means loading without sync.
            final boolean withSync = args != null && args.getBoolean("bundle_with_sync");
            return new DiscussionsListLoader(getActivity(), classId, pupilId, withSync);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<List<Discussions>> listLoader, List<Discussions> list) {
            // A null result leaves the list and spinner as they are.
            if (list == null) return;
            DiscussionsListFragment.this.updateUI(list);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<List<Discussions>> loader) {

        }
    };

    /**
     * The fields are set directly instead of as arguments. They survive recreation only because
     * they are saved instance state.
     */
    public static DiscussionsListFragment getInstance(String classId, String pupilId, DiscussionParams discussionParams) {
        DiscussionsListFragment fragment = DiscussionsListFragment_.builder().build();
        fragment.classId = classId;
        fragment.pupilId = pupilId;
        fragment.discussionParams = discussionParams;
        return fragment;
    }

    void updateUI(List<Discussions> discussionsList) {

        srlRefreshDiscussions.setRefreshing(false);
        adapter.submitList(discussionsList);
        // The hint shows only for an empty list. The list is never null here because of the check
        // in onLoadFinished.
        clCreateDiscussionsHint.setVisibility(!discussionsList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first keeps menu items from being added twice when the menu is rebuilt.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Request code 72 must match the check in onActivityResult.
            startActivityForResult(SearchDiscussionsActivity.Companion.newIntent(requireContext()), 72);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from search triggers a reload.
        if (requestCode == 72 && resultCode == AppCompatActivity.RESULT_OK) {
            onRefresh();
        }
    }

    @AfterViews
    protected void init() {
        // The spinner stays on until the first load reaches updateUI.
        srlRefreshDiscussions.setRefreshing(true);
        clCreateDiscussionsHint.setVisibility(View.GONE);
        srlRefreshDiscussions.setOnRefreshListener(this);

        if (settingsFacade.isParent()) {
            OrganizationEmployeesType employeesType = settingsFacade.getOrganizationEmployeesType();
            OrganizationParticipantsType participantsType = settingsFacade.getOrganizationParticipantsType();
            // The label is lowercased because it is placed inside a sentence.
            final String teachersLabel = StringsHelper.getString(getContext(), R.string.teachers_label, employeesType, participantsType, null).toLowerCase();

            tvHintMessage.setText(R.string.discussion_hint_message_parent);
            tvHintMessageBold.setText(getString(R.string.discussion_hint_message_parent_bold, teachersLabel));
            tvHintMessageBold.setVisibility(View.VISIBLE);
            ivHintMessageArrow.setVisibility(View.GONE);
            // Parents get no create button. Teachers get the button and an arrow pointing at it.
            fabCreate.hide();
        } else {
            tvHintMessage.setText(R.string.discussion_hint_message_teacher);
            tvHintMessageBold.setVisibility(View.GONE);
            ivHintMessageArrow.setVisibility(View.VISIBLE);
            fabCreate.show();
        }

        // The adapter must exist before any loader result reaches updateUI.
        initList();

        // Given params open that discussion's details straight away.
        if (discussionParams != null) {
            openDiscussionDetails(discussionParams.getDiscussionId(), discussionParams.isNewFile());
        }
    }

    private void initList() {
        adapter = new DiscussionsAdapter(false, discussions -> {
            openDiscussionDetails(discussions, false);
            return null;
        });
        rvDiscussions.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDiscussions.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads with sync and re-queries the unread state.
        onRefresh();
    }

    private void openDiscussionDetails(String discussionId, boolean newFile) {
        DiscussionDetailsActivity_.intent(this).schoolClassId(classId).pupilId(pupilId).discussionId(discussionId).isNewFile(newFile).start();
    }

    private void restartLoader(boolean sync) {
        Bundle args = new Bundle();
        args.putBoolean("bundle_with_sync", sync);
        // restartLoader discards any load still running for LOADER_ID.
        getLoaderManager().restartLoader(LOADER_ID, args, discussionsListCallback);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @UiThread
    public void onRefreshData(final ReloadPupilsListsEvent event) {
        // Sticky delivery means this also runs on registration, for an event posted earlier.
        srlRefreshDiscussions.setRefreshing(true);
        restartLoader(true);
    }

    @Click(R.id.fab_create_discussion)
    protected void onCreateDiscussionClick() {
        DiscussionEditActivity_.intent(this).schoolClassId(classId).start();
    }

    @Override
    public void onRefresh() {
        restartLoader(true);
        remoteFacade.getUnreadDiscussionsInfo(classId, pupilId, new FutureCallback<UnreadDiscussionsInfo[]>() {
            @Override
            public void onSuccess(UnreadDiscussionsInfo[] result) {
                // The reply can arrive after the fragment is detached. In that case there is no
                // parent to notify.
                if (!isAdded()) {
                    return;
                }
                boolean visibility = false;
                // Only the first entry counts. An empty array means nothing is unread.
                if (result.length > 0) {
                    visibility = result[0].isHasUnread();
                }
                Fragment parentFragment = getParentFragment();
                // Only a parent implementing UnreadDiscussionsListener is told about the change.
                if (parentFragment instanceof UnreadDiscussionsListener) {
                    ((UnreadDiscussionsListener) parentFragment).onUnreadDiscussionChanged(visibility);
                }
            }

            @Override
            public void onFailure(@NonNull Throwable t) {

            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshData(final ReloadDiscussionEvent event) {
        // The sticky event is removed so it is not delivered again on the next registration.
        SchoolFoxApplication.getEventBus().removeStickyEvent(event);
        onRefresh();
    }
}
