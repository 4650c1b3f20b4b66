/*
 * Shows the video-room entry for a discussion, with the button and description text switched by
 * the closed flag that setState stores. A click checks whether the feature is enabled for the
 * class. If it is, a video lesson activity starts in discussion mode with the discussion and pupil
 * ids. If not, the activity the helper supplies starts for a result with a slide-up animation.
 */
package com.eldatro.schoolfox.ui.fragments.discussions;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.helpers.ReadOnlyPlusFeatureHelper;
import com.eldatro.schoolfox.domain.model.FeatureForClassData;
import com.eldatro.schoolfox.ui.activities.StartVideoLessonActivity_;
import com.eldatro.schoolfox.ui.fragments.BaseFragment;

import kotlin.Pair;

import org.koin.java.KoinJavaComponent;

public class DiscussionVideoCallFragment extends BaseFragment {

    protected TextView tvVideoRoomDescription;
    protected MaterialButton btnEnterVideoRoom;

    protected String discussionId;
    protected String pupilId;

    private final ReadOnlyPlusFeatureHelper readOnlyPlusFeatureHelper = KoinJavaComponent.get(ReadOnlyPlusFeatureHelper.class);

    private boolean isClosed;

    /**
     * The views must already be set, because updateUI uses them without null checks.
     */
    public void setState(boolean discussionClosed) {
        this.isClosed = discussionClosed;
        updateUI();
    }

    protected void updateUI() {
        btnEnterVideoRoom.setVisibility(isClosed ? View.GONE : View.VISIBLE);
        tvVideoRoomDescription.setText(getString(isClosed ? R.string.discussion_video_room_closed :
                R.string.entering_video_room_description));
    }

    protected void onStartVideoCallClicked() {
        readOnlyPlusFeatureHelper.checkIsFeatureEnabledForClass(new ReadOnlyPlusFeatureHelper.CheckFeatureCallback() {
            @Override
            public void onFeatureDisabled(FeatureForClassData.Disabled disabled) {
                // The helper returns the intent together with the request code used for the
                // result.
                Pair<Intent, Integer> intent = ReadOnlyPlusFeatureHelper.Companion.getIntent(requireContext(), disabled);
                startActivityForResult(intent.getFirst(), intent.getSecond());
                requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }

            @Override
            public void onFeatureEnabled() {
                StartVideoLessonActivity_.intent(getContext())
                        .isDiscussion(true)
                        .id(discussionId)
                        .pupilId(pupilId)
                        .start();
            }
        });
    }

}
