/*
 * Builds the participants step from its arguments: class id, current teacher id, the chosen pupil
 * ids and teacher ids, and whether an existing discussion is edited. The pupils page and the
 * teachers page are child fragments in a pager, and each starts from its own chosen ids. Since the
 * pager ignores swipes, only the tabs switch pages. A toolbar item first sends the current choice
 * of both pages to the activity and then lets the activity handle the item. The back arrow only
 * notifies the activity.
 */
package com.eldatro.schoolfox.ui.fragments.discussions;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.ui.adapters.ViewPagerAdapter;
import com.eldatro.schoolfox.ui.fragments.BaseFragment;
import com.eldatro.schoolfox.ui.listeners.DiscussionEditListener;
import com.eldatro.schoolfox.ui.views.NonSwipeableViewPager;

import java.util.ArrayList;

/**
 * Participants step of the discussion editor: the parents (by pupil) and colleagues of the class
 * on two tabs. Done (editing) or save (new discussion) reports the choice to the host activity
 * through DiscussionEditListener and then hands the menu item to the activity, like the content
 * step does.
 */
public class ChooseDiscussionParticipantsFragment extends BaseFragment {

    public static final String TAG = "ChooseDiscussionParticipantsFragment";

    private static final String ARG_CLASS_ID = "ARG_CLASS_ID";
    private static final String ARG_CURRENT_TEACHER_ID = "ARG_CURRENT_TEACHER_ID";
    private static final String ARG_PUPIL_IDS = "ARG_PUPIL_IDS";
    private static final String ARG_TEACHER_IDS = "ARG_TEACHER_IDS";
    private static final String ARG_IS_EDIT = "ARG_IS_EDIT";

    /**
     * Either id list may be null and is stored as given. The pupil page receives the first list
     * and the teacher page the second.
     */
    public static ChooseDiscussionParticipantsFragment getInstance(String classId, String currentTeacherId,
                                                                   ArrayList<String> pupilIds,
                                                                   ArrayList<String> teacherIds,
                                                                   boolean isEdit) {
        Bundle args = new Bundle();
        args.putString(ARG_CLASS_ID, classId);
        args.putString(ARG_CURRENT_TEACHER_ID, currentTeacherId);
        args.putStringArrayList(ARG_PUPIL_IDS, pupilIds);
        args.putStringArrayList(ARG_TEACHER_IDS, teacherIds);
        args.putBoolean(ARG_IS_EDIT, isEdit);
        ChooseDiscussionParticipantsFragment fragment = new ChooseDiscussionParticipantsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_participants, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        // getBoolean gives false when the flag is absent, which means a new discussion with save
        // shown.
        boolean isEdit = args.getBoolean(ARG_IS_EDIT);
        String classId = args.getString(ARG_CLASS_ID);
        SettingsFacade settingsFacade = SettingsFacade_.getInstance_(requireContext());

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_fox_drive_folder_participants);
        // Exactly one of done and save is visible, chosen by isEdit.
        toolbar.getMenu().findItem(R.id.action_done).setVisible(isEdit);
        toolbar.getMenu().findItem(R.id.action_save).setVisible(!isEdit);
        toolbar.setTitle(R.string.participants);
        toolbar.setNavigationIcon(R.drawable.ic_left);
        toolbar.setNavigationOnClickListener(v -> {
            Activity activity = getActivity();
            // When the activity does not implement the listener, the back arrow does nothing.
            if (activity instanceof DiscussionEditListener) {
                ((DiscussionEditListener) activity).onChooseParticipantsBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(item -> {
            Activity activity = getActivity();
            if (activity == null) {
                // Without an activity the click is reported as not handled.
                return false;
            }
            // Reporting comes first, so the activity already holds the updated ids when it acts on
            // done or save.
            reportSelection(activity);
            // Whatever the activity returns decides whether the click counts as consumed.
            return activity.onOptionsItemSelected(item);
        });

        // The child fragment manager makes the pages children of this fragment, which is where
        // reportSelection looks for them.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The parents tab title depends on the organization's participants type from the settings.
        adapter.addFragment(PupilsSelectorFragment_.builder()
                        .classId(classId)
                        .selectedParticipants(args.getStringArrayList(ARG_PUPIL_IDS))
                        .build(),
                StringsHelper.getString(getContext(), R.string.parents, null, settingsFacade.getOrganizationParticipantsType()));
        adapter.addFragment(TeachersSelectorFragment_.builder()
                        .classId(classId)
                        .currentTeacherId(args.getString(ARG_CURRENT_TEACHER_ID))
                        .selectedParticipants(args.getStringArrayList(ARG_TEACHER_IDS))
                        .build(),
                getString(R.string.colleagues));
        // The view is looked up as NonSwipeableViewPager, so a layout with a different class there
        // fails at this cast.
        NonSwipeableViewPager viewPager = view.findViewById(R.id.vp_choose_participants);
        viewPager.setAdapter(adapter);
        ((TabLayout) view.findViewById(R.id.tl_choose_participants)).setupWithViewPager(viewPager);
    }

    /**
     * The pager's own fragments are asked, so a choice survives the pages being restored.
     */
    private void reportSelection(Activity activity) {
        if (!(activity instanceof DiscussionEditListener)) {
            // Without a listener there is nowhere to report, so nothing is read.
            return;
        }
        DiscussionEditListener listener = (DiscussionEditListener) activity;
        // Only pages present in the child fragment manager are reported. A page absent there
        // produces no callback, and its list is not updated.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof PupilsSelectorFragment) {
                PupilsSelectorFragment pupilsSelector = (PupilsSelectorFragment) fragment;
                // Until the page's list has loaded, getSelectedIds gives back the ids the page
                // started with, so an unopened page keeps the earlier choice.
                listener.onSelectedPupilsUpdated(pupilsSelector.getSelectedIds(), pupilsSelector.getRealParticipantsCount());
            } else if (fragment instanceof TeachersSelectorFragment) {
                // For teachers these are teacher ids from TeacherToClasses, not the entry ids.
                listener.onSelectedTeachersUpdated(((TeachersSelectorFragment) fragment).getSelectedIds());
            }
        }
    }
}
