/*
 * Concrete BaseNeedAuthorizationFragment that fills its facades from PersistenceFacade_ and
 * SettingsFacade_ before onCreate. It keeps the created content view for id lookups, notifies
 * view-change listeners once the view exists, and stores beans by class. Its nested builder
 * creates instances that carry the builder's argument bundle.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseNeedAuthorizationFragment_
    extends BaseNeedAuthorizationFragment
    implements BeanHolder, HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is the current one during init_ and the superclass onCreate.
        // The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because contentView_ is set
        // only between them.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference after teardown lets the destroyed view hierarchy be released
        // while the fragment object lives on.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Both facades are obtained from the activity attached when onCreate runs.
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners on the notifier run here, after the view exists, so they can use
        // internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * A static helper to build the BaseNeedAuthorizationFragment_ instance.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class never passed to putBean. A later putBean with the same class
        // replaces the earlier bean.
        return ((T)(beans_.get(beanClass)));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, BaseNeedAuthorizationFragment>
    {


        @Override
        public BaseNeedAuthorizationFragment build() {
            BaseNeedAuthorizationFragment_ fragment_ = new BaseNeedAuthorizationFragment_();
            // The builder's arguments become the fragment's arguments, which Android restores when
            // it recreates the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
