/*
 * Shows a child's class, teachers and classmates, which ChildClassInfoLoader loads for childId.
 * Every reload goes through restartLoader with two flags. The first load after the views exist
 * asks for a sync plus old data, a swipe asks for a sync without old data, and a sync-finished
 * event reloads without a sync. onLoadFinished skips an empty result that reports a sync, so the
 * screen keeps its current state until a later load delivers data. updateUI fills each section and
 * hides any section that has no data.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.common.extension.ContextExtensionsKt;
import com.eldatro.schoolfox.data.entities.ChildClassInfo;
import com.eldatro.schoolfox.data.entities.Pupils;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.data.loaders.ChildClassInfoLoader;
import com.eldatro.schoolfox.data.workers.SyncChildClassInfoWorker;
import com.eldatro.schoolfox.ui.adapters.PersonNameListAdapter;
import com.eldatro.schoolfox.ui.views.ExpandableHeightListView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_child_class_info)
public class ChildClassInfoFragment extends BaseNeedAuthorizationFragment implements
        LoaderManager.LoaderCallbacks<ChildClassInfo>,
        SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "ChildClassInfoFragment";

    /**
     * Saved and restored across recreation. It is read only when a loader is created.
     */
    @InstanceState
    protected String childId;

    @ViewById(R.id.child_class_label)
    AppCompatTextView classLabel;

    @ViewById(R.id.child_class_card)
    CardView classCard;

    @ViewById(R.id.iv_logo)
    ImageView ivLogo;

    @ViewById(R.id.child_class)
    AppCompatTextView className;

    @ViewById(R.id.child_label)
    AppCompatTextView childLabel;

    @ViewById(R.id.child_teacher_card)
    CardView teacherCard;

    @ViewById(R.id.teachers_list)
    ExpandableHeightListView teachersList;

    @ViewById(R.id.child_classmates_label)
    AppCompatTextView classmatesLabel;

    @ViewById(R.id.child_classmates_card)
    CardView classmatesCard;

    @ViewById(R.id.child_classmates_list)
    ExpandableHeightListView classmatesList;

    @ViewById(R.id.progressBar)
    ProgressBar progressBar;

    @ViewById(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * childId is set on the field after building, not in the arguments bundle.
     */
    public static ChildClassInfoFragment getInstance(String childId) {
        ChildClassInfoFragment childClassInfoFragment = ChildClassInfoFragment_.builder().build();
        childClassInfoFragment.childId = childId;
        return childClassInfoFragment;
    }

    public void setNewChild(String childId) {
        this.childId = childId;
        // When the fragment is not yet attached, no reload is needed here: init restarts the
        // loader once the views exist, and onCreateLoader then reads the new childId.
        if (isAdded()) {
            restartLoader(true, true);
        }
    }

    @AfterViews
    void init() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // Runs for each new view, so a recreated view starts a fresh sync load instead of reusing
        // the earlier loader.
        restartLoader(true, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Scrolls back to the top whenever the page becomes visible. scrollView is null while no
        // view exists, hence the check.
        if (isVisibleToUser && scrollView != null) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items already in the menu, so menu_settings is not stacked on top
        // of them.
        menu.clear();
        inflater.inflate(R.menu.menu_settings, menu);
        super.onCreateOptionsMenu(menu,inflater);
    }

    private void restartLoader(boolean withSync, boolean needReturnOldData) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_with_sync", withSync);
        bundle.putBoolean("bundle_need_return_old_data", needReturnOldData);
        // Loader ID 5 is fixed, so each call discards the previous loader and creates a new one
        // from these flags. init and setNewChild pass (true, true), a swipe passes (true, false)
        // and a sync finish passes (false, false).
        getLoaderManager().restartLoader(5, bundle, this);
    }

    @NonNull
    @Override
    public Loader<ChildClassInfo> onCreateLoader(int id, Bundle args) {
        // These defaults (no sync, return old data) apply only when no bundle arrives;
        // restartLoader always passes one.
        boolean withSync = false;
        boolean needReturnOldData = true;
        if (args != null) {
            withSync = args.getBoolean("bundle_with_sync");
            needReturnOldData = args.getBoolean("bundle_need_return_old_data");
        }
        return new ChildClassInfoLoader(getActivity(), childId, withSync, needReturnOldData);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<ChildClassInfo> loader, ChildClassInfo data) {
        // Empty with sync is skipped; empty without sync is shown and hides every section;
        // non-empty is always shown.
        if (!data.isEmpty() || !data.isWithSync()) {
            updateUI(data);
        }
    }

    /**
     * Заполняем UI полученными данными
     * @param data пакет данных
     */
    private void updateUI(ChildClassInfo data) {
        // Both the swipe spinner and the progress bar stop on every shown result, whichever
        // sections follow.
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);

        // A null class or an empty list hides that section.
        Pupils child = data.getPupil();
        SchoolClasses schoolClass = data.getSchoolClass();
        List<Users> teachers = data.getTeachers();
        List<Pupils> classmates = data.getPupilsList();

        if (child != null) {
            // The label texts depend on the child's organization types; with no child they keep
            // their previous text. childLabel heads the teachers section, so its visibility is
            // decided with the teachers list below.
            OrganizationEmployeesType employeesType = child.getOrganizationEmployeesType();
            OrganizationParticipantsType participantsType = child.getOrganizationParticipantsType();
            childLabel.setText(StringsHelper.getString(getContext(), R.string.teachers_label, employeesType, participantsType, null));
            classmatesLabel.setText(StringsHelper.getString(getContext(), R.string.other_students_label, employeesType, participantsType, null));
        }

        if (schoolClass != null) {
            className.setText(schoolClass.getName());
            classLabel.setVisibility(View.VISIBLE);
            classCard.setVisibility(View.VISIBLE);

            // The tinted fox placeholder is used both while the logo loads and if loading fails,
            // and the image is cropped to a circle.
            int color = ContextCompat.getColor(requireContext(), com.eldatro.schoolfox.R.color.colorPrimaryLight);
            Drawable placeholderDrawable = ContextExtensionsKt.getDrawable(requireContext(),
                    com.eldatro.schoolfox.R.drawable.ic_fox_placeholder,
                    0,
                    color
            );

            Glide
                    .with(requireContext())
                    .load(SchoolClasses.getLogoUrl(schoolClass.getPictureId()))
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable)
                    .apply(new RequestOptions().circleCrop())
                    .into(ivLogo);
        } else {
            classLabel.setVisibility(View.GONE);
            classCard.setVisibility(View.GONE);
        }

        if (teachers != null && !teachers.isEmpty()) {
            // A new adapter is built on each fill, replacing the previous list contents.
            PersonNameListAdapter teachersListAdapter = new PersonNameListAdapter(getActivity(), teachers);
            teachersList.setAdapter(teachersListAdapter);
            teachersList.setExpanded(true);
            childLabel.setVisibility(View.VISIBLE);
            teacherCard.setVisibility(View.VISIBLE);
        } else {
            childLabel.setVisibility(View.GONE);
            teacherCard.setVisibility(View.GONE);
        }

        if (classmates != null && !classmates.isEmpty()) {
            PersonNameListAdapter classmatesListAdapter = new PersonNameListAdapter(getActivity(), classmates);
            classmatesList.setAdapter(classmatesListAdapter);
            classmatesList.setExpanded(true);
            classmatesLabel.setVisibility(View.VISIBLE);
            classmatesCard.setVisibility(View.VISIBLE);
        } else {
            classmatesLabel.setVisibility(View.GONE);
            classmatesCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<ChildClassInfo> loader) {

    }

    /**
     * Обработка свайпа для обновления
     */
    @Override
    public void onRefresh() {
        // A swipe asks for a fresh sync and does not ask for the old data back.
        restartLoader(true, false);
    }

    /**
     * Обработка обновления кеша информации о ребёнке и его классе после завершения синхронизации
     */
    public void onEventMainThread(SyncChildClassInfoWorker.FinishEvent finishEvent) {
        // After a sync the data is reloaded without another sync, so even an empty result is shown
        // rather than skipped.
        restartLoader(false, false);
    }
}
