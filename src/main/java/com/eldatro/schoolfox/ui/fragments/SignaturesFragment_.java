/*
 * Subclass that does the wiring SignaturesFragment expects. Before the base onCreate runs, it
 * fetches the persistence, settings and remote facades and restores messageId. Once the view
 * exists, it looks up the view fields and calls init. onCreate registers this fragment with its
 * OnViewChangedNotifier, and onViewCreated notifies it, which triggers onViewChanged.
 * onDestroyView drops every view reference so the discarded hierarchy is not held.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

public final class SignaturesFragment_
    extends SignaturesFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects listeners registered during onCreate and tells them when the view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_signatures only if the superclass returned no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_signatures, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SignaturesFragment_.FragmentBuilder_ builder() {
        return new SignaturesFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in only while init_ runs, so
        // registerOnViewChangedListener records this fragment on it; the previous notifier is then
        // put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Facades and the saved messageId are set before super.onCreate, so they are ready for
        // anything it triggers.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        this.settingsFacade = SettingsFacade_.getInstance_(getActivity());
        this.remoteFacade = RemoteFacade_.getInstance_(getActivity());
        // On recreation the saved value replaces the field; on first creation savedInstanceState
        // is null and the value set by getInstance stays.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onViewChanged binds these fields again to the new view.
        contentView_ = null;
        recipients = null;
        topic = null;
        tabLayout = null;
        signaturesSummary = null;
        attendanceSummary = null;
        signaturesList = null;
        emptyList = null;
        swipeRefreshLayout = null;
        signaturesCard = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in fragment_signatures; init runs last because it uses these fields.
        this.recipients = (TextView) hasViews.internalFindViewById(R.id.recipients);
        this.topic = (TextView) hasViews.internalFindViewById(R.id.topic);
        this.tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tabs);
        this.signaturesSummary = (TextView) hasViews.internalFindViewById(R.id.signatures_summary);
        this.attendanceSummary = (TextView) hasViews.internalFindViewById(R.id.attendance_summary);
        this.signaturesList = (ListView) hasViews.internalFindViewById(R.id.signatures_list);
        this.emptyList = (TextView) hasViews.internalFindViewById(R.id.empty_signatures);
        this.swipeRefreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_refresh_layout);
        this.signaturesCard = (CardView) hasViews.internalFindViewById(R.id.signatures_card);
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The key must match the one read in restoreSavedInstanceState_.
        bundle.putString("messageId", messageId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        messageId = savedInstanceState.getString("messageId");
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SignaturesFragment_.FragmentBuilder_, SignaturesFragment>
    {


        @Override
        public SignaturesFragment build() {
            // getInstance sets messageId on the returned object directly, not in args, so only the
            // saved-state bundle carries it across recreation.
            SignaturesFragment_ fragment_ = new SignaturesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
