/*
 * Wraps MessageEventFragment with lifecycle wiring. On create it fills the facade fields and
 * restores the message id, class id and attendance info from saved state. Once the view exists it
 * looks up each widget by id, attaches click handlers and calls init(). onCreate makes this
 * fragment's own OnViewChangedNotifier the current one while init_ runs, so the listener
 * registered there lands on it; onViewCreated later fires it. onDestroyView nulls the content view
 * and every widget field, so the fragment keeps no widget references once its view is gone.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.tabs.TabLayout;
import com.travijuu.numberpicker.library.NumberPicker;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AttendanceInfo;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageEventFragment_ extends MessageEventFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listener registered in init_ and later dispatches onViewChanged; it is the
     * current static notifier only while onCreate runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; internalFindViewById searches only inside it and returns null
     * while it is null, before onCreateView and after onDestroyView.
     */
    private View contentView_;

    /**
     * Backs getBean and putBean, keyed by class; getBean returns null for any class never passed
     * to putBean.
     */
    private final Map<Class< ? > , Object> beans_ = new HashMap<Class< ? > , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is put back after
        // super.onCreate so the swap covers only this fragment's initialization.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the facades and restored state are already set when
        // the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent wins; only a null result falls back to inflating
        // fragment_message_event, unattached because the fragment framework adds it to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_message_event, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        childAttend = null;
        rbChildYes = null;
        rbChildNo = null;
        parentAttend = null;
        rbParentYes = null;
        rbParentNo = null;
        childSpots = null;
        parentSpots = null;
        numberAttending = null;
        numberAttendingPicker = null;
        attendChildTitle = null;
        attendParentTitle = null;
        send = null;
        divider = null;
        cvVideoLesson = null;
        tvVideoLessonStart = null;
        tvPupilRegistrationOpenUntil = null;
        tvParentRegistrationOpenUntil = null;
        tlTabs = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which during onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        this.settingsFacade = SettingsFacade_.getInstance_(getActivity());
        this.remoteFacade = RemoteFacade_.getInstance_(getActivity());
        // A null bundle skips the restore, so on first creation the fields keep whatever they
        // already hold.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after contentView_ is set, so the lookups in onViewChanged search the real layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public < T > T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public < T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null if the layout lacks that id; each listener below is attached only
        // when its widget is non-null.
        childAttend = hasViews.internalFindViewById(R.id.rg_child_attend);
        rbChildYes = hasViews.internalFindViewById(R.id.rb_child_yes);
        rbChildNo = hasViews.internalFindViewById(R.id.rb_child_no);
        parentAttend = hasViews.internalFindViewById(R.id.rg_parent_attend);
        rbParentYes = hasViews.internalFindViewById(R.id.rb_parent_yes);
        rbParentNo = hasViews.internalFindViewById(R.id.rb_parent_no);
        childSpots = hasViews.internalFindViewById(R.id.tv_child_spots);
        parentSpots = hasViews.internalFindViewById(R.id.tv_parents_spots);
        numberAttending = hasViews.internalFindViewById(R.id.tv_number_attending);
        numberAttendingPicker = hasViews.internalFindViewById(R.id.number_picker_attending);
        attendChildTitle = hasViews.internalFindViewById(R.id.tv_attend_child_title);
        attendParentTitle = hasViews.internalFindViewById(R.id.tv_attend_parent_title);
        send = hasViews.internalFindViewById(R.id.btn_send);
        divider = hasViews.internalFindViewById(R.id.divider);
        cvVideoLesson = hasViews.internalFindViewById(R.id.cv_video_lesson);
        tvVideoLessonStart = hasViews.internalFindViewById(R.id.tv_video_lesson_start);
        tvPupilRegistrationOpenUntil = hasViews.internalFindViewById(R.id.tv_pupil_registration_open_until);
        tvParentRegistrationOpenUntil = hasViews.internalFindViewById(R.id.tv_parent_registration_open_until);
        tlTabs = hasViews.internalFindViewById(R.id.tl_tabs);
        View view_btn_join_video_lesson = hasViews.internalFindViewById(R.id.btn_join_video_lesson);
        if (view_btn_join_video_lesson != null) {
            view_btn_join_video_lesson.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MessageEventFragment_.this.onJoinVideoLessonClick();
                }

            }
            );
        }
        if (rbChildYes!= null) {
            rbChildYes.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // All four radio buttons and the number picker call the same onClick(), so the
                    // handler cannot tell which widget was tapped.
                    MessageEventFragment_.this.onClick();
                }

            }
            );
        }
        if (rbChildNo!= null) {
            rbChildNo.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MessageEventFragment_.this.onClick();
                }

            }
            );
        }
        if (rbParentYes!= null) {
            rbParentYes.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MessageEventFragment_.this.onClick();
                }

            }
            );
        }
        if (rbParentNo!= null) {
            rbParentNo.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MessageEventFragment_.this.onClick();
                }

            }
            );
        }
        if (numberAttendingPicker!= null) {
            numberAttendingPicker.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MessageEventFragment_.this.onClick();
                }

            }
            );
        }
        // init() runs only after every widget field and listener is in place.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreSavedInstanceState_; attendanceInfo is
        // stored as a Parcelable.
        outState.putString("messageId", messageId);
        outState.putString("classId", classId);
        outState.putParcelable("attendanceInfo", attendanceInfo);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Bundle.getString returns null for a missing key, so an absent entry sets the field to
        // null.
        messageId = ((String) savedInstanceState.getString("messageId"));
        classId = ((String) savedInstanceState.getString("classId"));
        attendanceInfo = ((AttendanceInfo) savedInstanceState.getParcelable("attendanceInfo"));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MessageEventFragment>
    {


        @Override
        public MessageEventFragment build() {
            MessageEventFragment_ fragment_ = new MessageEventFragment_();
            // args is the builder's argument bundle; attaching it lets the fragment read it
            // through getArguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
