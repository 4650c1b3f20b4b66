/*
 * Generated AndroidAnnotations subclass that inflates item_attendance_list into the row and binds
 * its two TextViews. Constructors register the instance with its own notifier. build() creates the
 * instance and calls onFinishInflate. That inflates the layout once and triggers onViewChanged,
 * which assigns userName and attendanceInfo for the parent's bind().
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.eldatro.schoolfox.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttendanceListItem_ extends AttendanceListItem implements HasViews, OnViewChangedListener {

    /**
     * Stops a second onFinishInflate call from adding another copy of the layout.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds only this row's listener, so notifications stay local to this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AttendanceListItem_(Context context) {
        super(context);
        init_();
    }

    public AttendanceListItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AttendanceListItem_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Code-created views never get onFinishInflate from an inflater, so build calls it to inflate
     * and bind before returning.
     */
    public static AttendanceListItem build(Context context) {
        AttendanceListItem_ instance = new AttendanceListItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates into this FrameLayout, then notifies so the view fields are assigned.
            inflate(getContext(), R.layout.item_attendance_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Always delegates, so framework handling runs whether or not inflation happened this
        // time.
        super.onFinishInflate();
    }

    /**
     * The global notifier is swapped in only during registration and then restored, so this
     * listener attaches to this instance's notifier alone.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Generic lookup used by onViewChanged, with the cast left to the caller.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static AttendanceListItem build(Context context, AttributeSet attrs) {
        AttendanceListItem_ instance = new AttendanceListItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AttendanceListItem build(Context context, AttributeSet attrs, int defStyleAttr) {
        AttendanceListItem_ instance = new AttendanceListItem_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * If either id is missing from the layout, the field stays null and bind() will fail on it.
     */
    public void onViewChanged(HasViews hasViews) {
        userName = (TextView) hasViews.internalFindViewById(R.id.user_name);
        attendanceInfo = (TextView) hasViews.internalFindViewById(R.id.attendance_info);
    }

}
