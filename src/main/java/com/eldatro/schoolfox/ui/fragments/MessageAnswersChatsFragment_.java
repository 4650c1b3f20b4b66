/*
 * The concrete subclass that getInstance builds. In onCreate it fetches the facade instances and
 * restores saved state before the base onCreate runs. It inflates fragment_instant_message_groups
 * when the base returns no view. After onViewCreated it binds the three views and calls init. It
 * saves only answersInfo and groupId, and routes showDialog onto the UI thread.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AnswersInfo;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageAnswersChatsFragment_
        extends MessageAnswersChatsFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Receives the view-changed listener registered in init_ and fires it from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    /**
     * build creates this subclass and copies the builder's args into it.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed as current only while init_ runs, so the registration in
        // init_ attaches to it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the facades and restored fields exist when the base
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before the view is created and after onDestroyView, so lookups then yield null.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback layout used when the base class supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_instant_message_groups, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are cleared with the view; after this they stay null until the next
        // onViewChanged.
        contentView_ = null;
        answersChatsRecyclerView = null;
        infoTextView = null;
        tlTabs = null;
    }

    /**
     * Facade instances come from the host activity; saved state is applied last and overwrites any
     * answersInfo or groupId already set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        remoteFacade = RemoteFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never stored with putBean.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three views are found before init, which uses tlTabs and the recycler view.
        answersChatsRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.answers_chats_recyclerview);
        infoTextView = (AppCompatTextView) hasViews.internalFindViewById(R.id.info_text_view);
        tlTabs = (TabLayout) hasViews.internalFindViewById(R.id.tl_tabs);
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The listener is not saved, so a restored instance has none and init hides the tabs.
        outState.putParcelable("answersInfo", answersInfo);
        outState.putString("groupId", groupId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on first creation, so the values set by getInstance are kept.
        if (savedInstanceState == null) {
            return;
        }
        answersInfo = ((AnswersInfo) savedInstanceState.getParcelable("answersInfo"));
        groupId = ((String) savedInstanceState.getString("groupId"));
    }

    @Override
    protected void showDialog(final String errorMessage) {
        // Posted with zero delay so the dialog is shown from the UI thread, whichever thread calls
        // showDialog.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MessageAnswersChatsFragment_.super.showDialog(errorMessage);
            }
        }, 0L);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MessageAnswersChatsFragment> {

        @Override
        public MessageAnswersChatsFragment build() {
            MessageAnswersChatsFragment_ fragment_ = new MessageAnswersChatsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
