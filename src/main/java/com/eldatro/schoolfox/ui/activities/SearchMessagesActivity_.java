/*
 * Adds runtime wiring on top of SearchMessagesActivity. onCreate makes this activity's
 * OnViewChangedNotifier current, fills the facade fields, intent extras and saved state, and runs
 * the parent's onCreate. It then puts the previous notifier back and sets the layout. Setting the
 * layout fires onViewChanged, which binds the view fields, hooks up the back button and only then
 * calls init, so init finds the views already assigned. Some parent methods are overridden to move
 * their work onto the main thread or a background thread. IntentBuilder_ builds the launching
 * Intent with the three extras that injectExtras_ reads back.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.ui.views.CustomSearchView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchMessagesActivity_ extends SearchMessagesActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * IntentBuilder_ writes these extra keys and injectExtras_ reads them through the same
     * constants, so changing one side alone would make the value go missing without any error.
     */
    public final static String CLASS_ID_EXTRA = "classId";
    public final static String CURRENT_FILTER_EXTRA = "currentFilter";
    public final static String PUPIL_ID_EXTRA = "pupilId";
    /**
     * This notifier belongs to this instance, so only listeners registered while it is current are
     * told when content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the registerOnViewChangedListener call in init_ lands on
        // it. The previous notifier is put back right after super.onCreate, so later registrations
        // go elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are filled before super.onCreate, so the parent's onCreate can already use the
        // facades, extras and restored lastQuery.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last. The overridden setContentView then triggers onViewChanged, which
        // runs init.
        setContentView(R.layout.activity_search_messages);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a wrong T for the given id only fails with a ClassCastException
        // where the caller assigns the result.
        return ((T) findViewById(id));
    }

    /**
     * Extras and saved state fill different fields, so the order of these two calls does not let
     * one overwrite the other.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(this);
        remoteFacade = RemoteFacade_.getInstance_(this);
        settingsFacade = SettingsFacade_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only after the parent has set the content, so
        // lookups in onViewChanged see the new hierarchy. Setting content again binds the views
        // again and runs init again.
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

    /**
     * The Fragment overloads take the context from fragment.getActivity() and keep the fragment so
     * startForResult can launch through it.
     */
    public static SearchMessagesActivity_.IntentBuilder_ intent(Context context) {
        return new SearchMessagesActivity_.IntentBuilder_(context);
    }

    public static SearchMessagesActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SearchMessagesActivity_.IntentBuilder_(fragment);
    }

    public static SearchMessagesActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SearchMessagesActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> interfaceClass) {
        // Returns null when no bean was stored for that class; the map belongs to this activity
        // instance.
        return ((T) beans_.get(interfaceClass));
    }

    public <T> void putBean(Class<T> interfaceClass, T bean) {
        beans_.put(interfaceClass, bean);
    }

    /**
     * Each field is looked up by id, so an id absent from the layout leaves its field null. The
     * back listener is attached only when ib_back exists, and init runs after every field has been
     * assigned.
     */
    public void onViewChanged(HasViews hasViews) {
        rvFilter = hasViews.internalFindViewById(R.id.rv_filter);
        rvSearchResult = hasViews.internalFindViewById(R.id.rv_search_result);
        csvSearch = hasViews.internalFindViewById(R.id.csv_search);
        tlSearchResultTabs = hasViews.internalFindViewById(R.id.tl_search_result_tabs);
        clFilter = hasViews.internalFindViewById(R.id.cl_filter);
        clRoot = hasViews.internalFindViewById(R.id.cl_search_root);
        appBarLayout = hasViews.internalFindViewById(R.id.apl_search);
        View view_ib_back = hasViews.internalFindViewById(R.id.ib_back);
        if (view_ib_back != null) {
            view_ib_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchMessagesActivity_.this.onBackClicked();
                }

            });
        }
        init();
    }

    private void injectExtras_() {
        // When the intent has no extras, or a key is absent, the field keeps its current value and
        // is not reset.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PUPIL_ID_EXTRA)) {
                pupilId = extras_.getString(PUPIL_ID_EXTRA);
            }
            if (extras_.containsKey(CLASS_ID_EXTRA)) {
                classId = extras_.getString(CLASS_ID_EXTRA);
            }
            if (extras_.containsKey(CURRENT_FILTER_EXTRA)) {
                currentFilter = extras_.getInt(CURRENT_FILTER_EXTRA);
            }
        }
    }

    /**
     * Reads the extras again whenever the intent is replaced. Keys absent from the new intent
     * leave the old values in place.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these two fields are saved across recreation; the others are refilled from intent
        // extras in init_.
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
        outState.putString("lastQuery", lastQuery);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first launch there is no saved state, so both fields keep their defaults.
        if (savedInstanceState == null) {
            return ;
        }
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
        lastQuery = ((String) savedInstanceState.getString("lastQuery"));
    }

    @Override
    public void onLogoutRequest(final boolean clearLanguage) {
        // The parent's onLogoutRequest is handed to UiThreadExecutor with no delay, so it runs on
        // the main thread even when called from another thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchMessagesActivity_.super.onLogoutRequest(clearLanguage);
            }

        }, 0L);
    }

    @Override
    protected void doneMessageInUI(final RemoteFacade.MessageDoneResult messageDoneResult) {
        // Same handoff to the main thread, so a MessageDoneResult produced off the main thread can
        // be passed in directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchMessagesActivity_.super.doneMessageInUI(messageDoneResult);
            }

        }, 0L);
    }

    @Override
    protected void logout(final boolean clearLanguage) {
        // The parent's logout runs on BackgroundExecutor rather than on the caller's thread. Any
        // Throwable goes to the default uncaught-exception handler instead of being lost inside
        // the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SearchMessagesActivity_.super.logout(clearLanguage);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * At most one of the two fragment fields is set, depending on which constructor was used.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SearchMessagesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SearchMessagesActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SearchMessagesActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment fragment = fragmentSupport;
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                Fragment fragment2 = this.fragment;
                if (fragment2!= null) {
                    fragment2 .startActivityForResult(intent, requestCode, lastOptions);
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

        /**
         * Each setter stores its value under the key that injectExtras_ reads.
         */
        public SearchMessagesActivity_.IntentBuilder_ pupilId(String pupilId) {
            return ((SearchMessagesActivity_.IntentBuilder_) super.extra(PUPIL_ID_EXTRA, pupilId));
        }

        public SearchMessagesActivity_.IntentBuilder_ classId(String classId) {
            return ((SearchMessagesActivity_.IntentBuilder_) super.extra(CLASS_ID_EXTRA, classId));
        }

        public SearchMessagesActivity_.IntentBuilder_ currentFilter(int currentFilter) {
            return ((SearchMessagesActivity_.IntentBuilder_) super.extra(CURRENT_FILTER_EXTRA, currentFilter));
        }

    }

}
