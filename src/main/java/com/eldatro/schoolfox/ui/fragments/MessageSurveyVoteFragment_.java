/*
 * Subclass of MessageSurveyVoteFragment that is the instance actually created, through its
 * builder. onCreate installs its own view-changed notifier, injects the facades and restores saved
 * fields before calling super. After the view is created, onViewChanged looks up the four views
 * and then calls init, so init always runs with views bound. onDestroyView clears the view
 * references, and onSaveInstanceState writes the same keys that restoreSavedInstanceState_ reads.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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

public final class MessageSurveyVoteFragment_
		extends MessageSurveyVoteFragment
		implements BeanHolder, HasViews, OnViewChangedListener
{

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, so views looked up at those
		// times are null.
		if (contentView_ == null) {
			return null;
		}
		return (T) contentView_.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The previous notifier is put back after super.onCreate, so only this fragment's listener
		// is registered on its own notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		// Injection and restore happen before super.onCreate, so fields are already set when
		// base-class creation code runs.
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			// Falls back to inflating the survey layout when the parent class supplies no view.
			contentView_ = inflater.inflate(R.layout.fragment_message_survey_vote, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView_ = null;
		vgSurveyVote = null;
		multipleAnswers = null;
		send = null;
		tlTabs = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
		settingsFacade = SettingsFacade_.getInstance_(getActivity());
		this.settingsFacade = SettingsFacade_.getInstance_(getActivity());
		remoteFacade = RemoteFacade_.getInstance_(getActivity());
		restoreSavedInstanceState_(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Triggers onViewChanged, which binds views and runs init once per created view.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys here must match those read in restoreSavedInstanceState_, or the value comes back
		// as null or false.
		outState.putString("messageId", messageId);
		outState.putString("classId", classId);
		outState.putBoolean("allowMultipleOptions", allowMultipleOptions);
		outState.putBoolean("isInstantMessagesAllowed", isInstantMessagesAllowed);
		outState.putParcelable("surveyParcelerStore", surveyParcelerStore);
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MessageSurveyVoteFragment> {

		@Override
		public MessageSurveyVoteFragment build() {
			// The builder's arguments are attached to the new instance;
			// MessageSurveyVoteFragment.getInstance passes none.
			MessageSurveyVoteFragment_ fragment_ = new MessageSurveyVoteFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}

	/**
	 * Per-instance map backing the BeanHolder lookup.
	 */
	private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	@Override
	public <T> T getBean(Class<T> beanClass) {
		return ((T) beans_.get(beanClass));
	}

	@Override
	public <T> void putBean(Class<T> beanClass, T bean) {
		beans_.put(beanClass, bean);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// A lookup returns null for any id missing from the inflated layout.
		vgSurveyVote = ((ViewGroup) hasViews.internalFindViewById(R.id.survey_vote_container));
		multipleAnswers = ((TextView) hasViews.internalFindViewById(R.id.multiple_answers));
		send = ((Button) hasViews.internalFindViewById(R.id.btn_send));
		tlTabs = ((TabLayout) hasViews.internalFindViewById(R.id.tl_tabs));
		init();
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		// A first creation has no Bundle and keeps the values set by getInstance.
		if (savedInstanceState == null) {
			return;
		}
		messageId = savedInstanceState.getString("messageId");
		classId = savedInstanceState.getString("classId");
		allowMultipleOptions = savedInstanceState.getBoolean("allowMultipleOptions");
		isInstantMessagesAllowed = savedInstanceState.getBoolean("isInstantMessagesAllowed");
		surveyParcelerStore = savedInstanceState.getParcelable("surveyParcelerStore");
	}

}
