/*
 * Subclass of TeacherSignaturesListItem that obtains the persistence and settings facades in each
 * constructor. It inflates item_signatures_list on the first onFinishInflate and assigns the name,
 * info and two icon fields that bind uses. init_ registers the instance on its own notifier, and
 * onFinishInflate fires that notifier, which calls onViewChanged for the lookups. The build
 * methods construct an instance and call onFinishInflate at once, returning a view ready to bind.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeacherSignaturesListItem_
        extends TeacherSignaturesListItem
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second onFinishInflate call from adding the layout again after build has already
     * inflated it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public TeacherSignaturesListItem_(Context context) {
        super(context);
        init_();
    }

    public TeacherSignaturesListItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TeacherSignaturesListItem_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static TeacherSignaturesListItem build(Context context) {
        TeacherSignaturesListItem_ instance = new TeacherSignaturesListItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // This layout is shared with the parent signature row; only this class reads its
            // signature_icon view.
            inflate(getContext(), R.layout.item_signatures_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration and facade lookups happen while this instance's notifier is current, and
        // the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(getContext());
        settingsFacade = SettingsFacade_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    public static TeacherSignaturesListItem build(Context context, AttributeSet attrs) {
        TeacherSignaturesListItem_ instance = new TeacherSignaturesListItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TeacherSignaturesListItem build(Context context, AttributeSet attrs, int defStyle) {
        TeacherSignaturesListItem_ instance = new TeacherSignaturesListItem_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        userName = (TextView) hasViews.internalFindViewById(R.id.user_name);
        signatureInfo = (TextView) hasViews.internalFindViewById(R.id.signature_info);
        attendanceIcon = (ImageView) hasViews.internalFindViewById(R.id.attendance_icon);
        // If signature_icon is missing from the layout, this field stays null and bind throws when
        // it sets the icon's visibility.
        signatureIcon = (ImageView) hasViews.internalFindViewById(R.id.signature_icon);
    }

}
