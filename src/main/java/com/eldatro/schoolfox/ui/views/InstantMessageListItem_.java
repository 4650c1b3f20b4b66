/*
 * Subclass of InstantMessageListItem that supplies everything bind relies on. Each constructor
 * takes the settings and persistence facades from their getInstance_ accessors. The first
 * onFinishInflate inflates item_answer into this view and looks up the sender info text, the
 * message text and the divider. The lookup runs through a per-instance notifier that init_
 * registers this object on, so onViewChanged runs only when onFinishInflate fires it. The build
 * methods construct an instance and call onFinishInflate straight away, so the view they return
 * can be bound immediately.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InstantMessageListItem_
        extends InstantMessageListItem
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation so a later onFinishInflate call, such as the framework's after
     * build already made one, does not add item_answer a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public InstantMessageListItem_(Context context) {
        super(context);
        init_();
    }

    public InstantMessageListItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public InstantMessageListItem_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static InstantMessageListItem build(Context context) {
        InstantMessageListItem_ instance = new InstantMessageListItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // If item_answer lacks sender_info_text_view, answer_text_view or divider, the
            // matching field stays null and bind throws a NullPointerException.
            inflate(getContext(), R.layout.item_answer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is restored only after registration and the facade lookups, so the
        // facades are set before the constructor returns, even before inflation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        settingsFacade = SettingsFacade_.getInstance_(getContext());
        persistenceFacade = PersistenceFacade_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    public static InstantMessageListItem build(Context context, AttributeSet attrs) {
        InstantMessageListItem_ instance = new InstantMessageListItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static InstantMessageListItem build(Context context, AttributeSet attrs, int defStyle) {
        InstantMessageListItem_ instance = new InstantMessageListItem_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        sender_info_text_view = (AppCompatTextView) hasViews.internalFindViewById(R.id.sender_info_text_view);
        answer_text_view = (AppCompatTextView) hasViews.internalFindViewById(R.id.answer_text_view);
        // Kept as a plain View because bind only sets its background resource.
        dividerView = (View) hasViews.internalFindViewById(R.id.divider);
    }

}
