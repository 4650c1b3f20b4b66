/*
 * Extends LoginFragment with its lifecycle wiring. onCreate reads the email argument, registers
 * this fragment for view notifications and injects the persistence, settings and remote facades,
 * all before the parent's onCreate. onCreateView inflates fragment_login unless the parent already
 * returned a view, and onViewCreated leads to onViewChanged, which only calls init() because
 * LoginFragment binds its own views. saveUser, showLoginErrorAlert and startNextActivity are
 * overridden to move the parent version onto the right thread.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.data.remote.beans.LoginResponse;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of LoginFragment that injects the facades and the email argument, inflates
 * fragment_login and runs init() once the view exists. The login callback arrives off the main
 * thread, so saving runs in the background and the screen changes are queued on the main thread.
 */
public final class LoginFragment_ extends LoginFragment
    implements BeanHolder, HasViews, OnViewChangedListener {

  /**
   * A notifier owned by this fragment, so view notifications from it reach only its own listener.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap<>();
  private View contentView_;
  /**
   * Bundle key written by the builder and read back by injectFragmentArguments_.
   */
  public static final String EMAIL_ARG = "email";

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static current notifier is swapped in while init_ runs so registration goes to this
    // fragment's notifier, then the previous one is restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Null before the view exists and after it is destroyed, so lookups outside that window find
    // nothing.
    return contentView_ == null ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // A view from the parent wins; the layout is inflated only when the parent returns null.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_login, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // No view fields are bound here, so only contentView_ is cleared.
    contentView_ = null;
  }

  private void init_(Bundle savedInstanceState) {
    // The arguments are read first and all of init_ runs before super.onCreate, so email is set
    // whenever init() later reads it.
    injectFragmentArguments_();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The facades are taken from getActivity(), so onCreate has to run while the fragment is
    // attached.
    persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
    settingsFacade = SettingsFacade_.getInstance_(getActivity());
    remoteFacade = RemoteFacade_.getInstance_(getActivity());
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    if (args_ != null) {
      if (args_.containsKey(EMAIL_ARG)) {
        email = args_.getString(EMAIL_ARG);
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // contentView_ is set by now, so init() can call requireView.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T getBean(Class<T> beanClass) {
    return (T) beans_.get(beanClass);
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The only step: LoginFragment binds its own views in init().
    init();
  }

  @Override
  protected void saveUser(final LoginResponse loginResponse) {
    // The parent's saveUser runs on a background thread with no delay; this call returns before
    // saving ends.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          LoginFragment_.super.saveUser(loginResponse);
        } catch (Throwable e) {
          // Any Throwable, Errors included, goes to the default uncaught handler, as it would on a
          // plain thread, instead of being lost inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  protected void showLoginErrorAlert() {
    // Posted to the main thread even when called from it, so the parent version always runs later,
    // never within the caller.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        LoginFragment_.super.showLoginErrorAlert();
      }
    }, 0L);
  }

  @Override
  protected void startNextActivity() {
    // Also posted to the main thread, where the parent's finish or screen start has to run.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        LoginFragment_.super.startNextActivity();
      }
    }, 0L);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LoginFragment> {

    @Override
    public LoginFragment build() {
      LoginFragment_ fragment_ = new LoginFragment_();
      // The builder's bundle becomes the arguments, which the framework keeps when it recreates
      // the fragment.
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ email(String email) {
      // A null email is stored as null and read back as null, which init() then skips.
      args.putString(EMAIL_ARG, email);
      return this;
    }
  }
}
