/*
 * Adds lifecycle wiring to MessageSurveyViewFragment. onCreate fills the facade fields and
 * restores messageId; once the view exists, the options container and the tab layout are looked up
 * and init() is called. While onCreate runs, this fragment's own notifier is the current one, so
 * the listener registered in init_ attaches to it, and onViewCreated fires it. builder() creates
 * instances carrying an argument bundle, and onDestroyView drops the view references.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;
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

public final class MessageSurveyViewFragment_ extends MessageSurveyViewFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * Backs getBean and putBean, keyed by class; getBean returns null for any class never stored.
     */
    private final Map<Class< ? > , Object> beans_ = new HashMap<Class< ? > , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so the swap covers only this
        // fragment's setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the parent returns no view; left unattached because the fragment
            // framework adds it to the container.
            contentView_ = inflater.inflate(R.layout.fragment_message_survey_view, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        vgSurveyOptions = null;
        tlTabs = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        this.settingsFacade = SettingsFacade_.getInstance_(getActivity());
        this.remoteFacade = RemoteFacade_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which ends in init(), so init runs each time a new view is
        // created for this fragment.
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
        vgSurveyOptions = hasViews.internalFindViewById(R.id.survey_options_container);
        tlTabs = hasViews.internalFindViewById(R.id.tl_tabs);
        // Both view fields are set before init() uses them.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in restoreSavedInstanceState_.
        outState.putString("messageId", messageId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // A missing key yields null from getString and overwrites messageId.
        messageId = ((String) savedInstanceState.getString("messageId"));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MessageSurveyViewFragment>
    {


        @Override
        public MessageSurveyViewFragment build() {
            MessageSurveyViewFragment_ fragment_ = new MessageSurveyViewFragment_();
            // Attaches the builder's argument bundle before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
