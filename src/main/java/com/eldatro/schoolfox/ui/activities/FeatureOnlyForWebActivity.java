package com.eldatro.schoolfox.ui.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.eldatro.schoolfox.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity
public class FeatureOnlyForWebActivity extends ToolbarActivity {

    /**
     * Accepted values of the feature extra. Any other value makes init() throw.
     */
    public static final int CREATE_CLASS = 0;
    public static final int CREATE_SURVEY = 1;
    public static final int CREATE_EVENT = 2;
    public static final int CREATE_VIDEO_LESSON = 3;
    public static final int CREATE_FOLDER = 4;
    public static final int EDIT_FOLDER = 5;
    public static final int MANAGE_SCHOOL = 6;
    public static final int TEST_CLASS = 7;
    public static final int TIMETABLE_SETTINGS = 8;
    public static final int SCHOOL_INFO_SETTINGS = 9;

    @Extra
    protected int feature;

    @ViewById(R.id.tv_log_in)
    protected TextView tvLogIn;

    @ViewById(R.id.nc_toolbar)
    protected androidx.appcompat.widget.Toolbar toolbar;

    @AfterViews
    void init() {
        String textStringId;
        switch (feature){
            case CREATE_CLASS:
                textStringId = getString(R.string.login_in_at_sf_weblink_create_class);
                break;
            case CREATE_SURVEY:
                textStringId = getString(R.string.login_in_at_sf_weblink_create_survey);
                break;
            case CREATE_EVENT:
                textStringId = getString(R.string.login_in_at_sf_weblink_create_event);
                break;
            case CREATE_VIDEO_LESSON:
                textStringId = getString(R.string.login_in_at_sf_weblink_create_video_lesson);
                break;
            case CREATE_FOLDER:
                textStringId = getString(R.string.login_in_at_sf_weblink_create_folder);
                break;
            case EDIT_FOLDER:
                textStringId = getString(R.string.login_in_at_sf_weblink_edit_folder);
                break;
            case MANAGE_SCHOOL:
                textStringId = getString(R.string.login_in_at_sf_weblink_manage_school);
                break;
            case TEST_CLASS:
                textStringId = getString(R.string.this_feature_is_not_available_to_test);
                break;
            case TIMETABLE_SETTINGS:
                textStringId = getString(R.string.log_in_to_create_edit_timetable);
                break;
            case SCHOOL_INFO_SETTINGS:
                textStringId = getString(R.string.log_in_to_create_school_info);
                break;
            default:
                // Values outside 0..9 fail here, before any text is shown.
                throw new UnsupportedOperationException();
        }

        int startingIndex = textStringId.indexOf("https://");
        int lastIndex = textStringId.indexOf(".com");
        if (lastIndex <= 0){
            lastIndex = textStringId.indexOf(".app");
        }
        lastIndex = lastIndex + 4;

        SpannableString textToShow = new SpannableString(textStringId);
        if(startingIndex != -1 && lastIndex != -1 && startingIndex < lastIndex){
            textToShow.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, lastIndex, 0);
            textToShow.setSpan(new RelativeSizeSpan(1.3f), startingIndex, lastIndex, 0);
        }
        tvLogIn.setText(textToShow);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate so the opening transition uses these animations.
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        super.onToolbarCreated(actionBar);
        actionBar.setTitle("");
        // The up indicator is a close icon with an empty title. The toolbar is looked up by id
        // here, and its click goes to onBackPressed.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_new);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.nc_toolbar);

        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so the closing transition uses these animations instead of the
        // default.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

}
