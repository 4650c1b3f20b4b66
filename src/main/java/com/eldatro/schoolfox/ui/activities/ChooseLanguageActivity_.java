/*
 * Wires the language chooser activity for the screen. onCreate makes its own view-change notifier
 * current, then fills appLanguage, selectedLangCode and languages: first from the holder kept
 * across a configuration change, then from the intent extras. After the content view is set,
 * onViewChanged binds lvLanguages and calls init(), so init() always sees the injected values.
 * NonConfigurationInstancesHolder carries these fields and also wraps whatever the superclass
 * retains. Logout requests are moved to the UI thread, and logout itself to a background task.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.enums.Languages;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the appLanguage, selectedLangCode and EXTRA_LANGUAGES extras, binds the
 * list onto ChooseLanguageActivity and then runs init(). Launch it through intent(...).
 */
public final class ChooseLanguageActivity_
    extends ChooseLanguageActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by injectExtras_ and IntentBuilder_. If a key is changed in only one
     * place, the field silently keeps its default.
     */
    public final static String APP_LANGUAGE_EXTRA = "appLanguage";
    public final static String SELECTED_LANG_CODE_EXTRA = "selectedLangCode";
    public final static String LANGUAGES_EXTRA = "EXTRA_LANGUAGES";
    /**
     * Owned by this instance. Listeners registered while it is current are called each time a
     * setContentView overload runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean, keyed by class. getBean returns null for a class that was never
     * put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current for init_ and super.onCreate, so the
        // registerOnViewChangedListener call in init_ attaches here. The earlier notifier is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs only after extras and retained state are in place, because this call triggers
        // onViewChanged and so init().
        setContentView(R.layout.activity_choose_language);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Calls the superclass method directly, because this class's override unwraps the holder
        // and would return only the superclass's own object. On a first launch the value is null
        // and the fields keep their defaults.
        ChooseLanguageActivity_.NonConfigurationInstancesHolder lastNonConfigurationInstance = ((ChooseLanguageActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (lastNonConfigurationInstance!= null) {
            appLanguage = lastNonConfigurationInstance.appLanguage;
            selectedLangCode = lastNonConfigurationInstance.selectedLangCode;
            languages = lastNonConfigurationInstance.languages;
        }
        // Extras are applied after the retained values. If both carry selectedLangCode, the
        // intent's value wins.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so each later setContentView re-binds lvLanguages and runs
        // init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChooseLanguageActivity_.IntentBuilder_ intent(Context context) {
        return new ChooseLanguageActivity_.IntentBuilder_(context);
    }

    public static ChooseLanguageActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChooseLanguageActivity_.IntentBuilder_(fragment);
    }

    public static ChooseLanguageActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ChooseLanguageActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast value is null if the current layout has no lv_languages view.
        lvLanguages = ((ListView) hasViews.internalFindViewById(R.id.lv_languages));
        init();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        // Hides the holder from callers and returns only the object the superclass retained, or
        // null when nothing was retained.
        ChooseLanguageActivity_.NonConfigurationInstancesHolder nonConfigurationInstances = ((ChooseLanguageActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (nonConfigurationInstances == null) {
            return null;
        }
        return nonConfigurationInstances.superNonConfigurationInstance;
    }

    @Override
    public ChooseLanguageActivity_.NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        ChooseLanguageActivity_.NonConfigurationInstancesHolder holder_ = new ChooseLanguageActivity_.NonConfigurationInstancesHolder();
        // Keeps the superclass's retained object so that getLastCustomNonConfigurationInstance can
        // hand it back unchanged.
        holder_.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder_.appLanguage = this.appLanguage;
        holder_.selectedLangCode = this.selectedLangCode;
        holder_.languages = this.languages;
        return holder_;
    }

    private void injectExtras_() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!= null) {
            if (bundle.containsKey(APP_LANGUAGE_EXTRA)) {
                // Fields change only for keys that are present. A missing key leaves the current
                // value in place rather than resetting it.
                this.appLanguage = bundle.getBoolean(APP_LANGUAGE_EXTRA);
            }
            if (bundle.containsKey(SELECTED_LANG_CODE_EXTRA)) {
                this.selectedLangCode = bundle.getString(SELECTED_LANG_CODE_EXTRA);
            }
            if (bundle.containsKey(LANGUAGES_EXTRA)) {
                this.languages = ((List<Languages>) bundle.getSerializable(LANGUAGES_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-injects from the new intent. Keys absent from it keep their old values, while a key
        // stored with a null string sets selectedLangCode to null.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only this flag goes into the bundle. The three intent fields are restored from the
        // retained holder or the intent.
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // getBoolean yields false when the key is missing.
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
    }

    @Override
    public void onLogoutRequest(final boolean manually) {
        // Posts the superclass handling to the UI thread with no delay, whatever thread called.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ChooseLanguageActivity_.super.onLogoutRequest(manually);
            }
        }
        , 0);
    }

    @Override
    protected void logout(final boolean manually) {
        // The task has an empty id, zero delay and an empty serial, so the superclass logout runs
        // off the main thread without waiting.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChooseLanguageActivity_.super.logout(manually);
                } catch (Throwable e) {
                    // Forwards any failure to the process's default handler instead of letting it
                    // end inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Lives only in memory across a configuration change. Nothing in it is written to the
     * saved-state bundle.
     */
    private static class NonConfigurationInstancesHolder {

        public boolean appLanguage;
        public String selectedLangCode;
        public List<Languages> languages;
        public Object superNonConfigurationInstance;
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChooseLanguageActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on the constructor used. Together they decide
         * who starts the activity.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ChooseLanguageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChooseLanguageActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ChooseLanguageActivity_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first, then the platform fragment, then an Activity
            // context. A plain Context can only use startActivity, so no result comes back to the
            // caller.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ChooseLanguageActivity_.IntentBuilder_ appLanguage(boolean appLanguage) {
            // The value is stored under APP_LANGUAGE_EXTRA, which injectExtras_ reads back into
            // appLanguage.
            return super.extra(APP_LANGUAGE_EXTRA, appLanguage);
        }

        public ChooseLanguageActivity_.IntentBuilder_ selectedLangCode(String selectedLangCode) {
            return super.extra(SELECTED_LANG_CODE_EXTRA, selectedLangCode);
        }

        public ChooseLanguageActivity_.IntentBuilder_ languages(List<Languages> languages) {
            // The list must be Serializable, for example an ArrayList. Any other list type fails
            // the cast with a ClassCastException.
            return super.extra(LANGUAGES_EXTRA, ((Serializable) languages));
        }

    }

}
