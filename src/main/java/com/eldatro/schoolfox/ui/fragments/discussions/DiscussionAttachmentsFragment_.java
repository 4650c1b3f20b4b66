/*
 * Subclass of DiscussionAttachmentsFragment that connects it to the fragment lifecycle through
 * AndroidAnnotations. onCreate reads the discussion id argument, fetches the three facade
 * singletons and restores lastFilename and attachmentFile, all before the parent's onCreate runs.
 * onCreateView inflates the attachments layout when the parent supplies no view. onViewCreated
 * then triggers onViewChanged, which binds the five view fields, hooks up the add-file button and
 * calls init(). Uploads are moved to a background task, and the upload and delete result callbacks
 * are posted to the UI thread. FragmentBuilder_ creates instances that carry the discussion id.
 */
package com.eldatro.schoolfox.ui.fragments.discussions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AttachmentFile;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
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

public final class DiscussionAttachmentsFragment_
    extends DiscussionAttachmentsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The builder writes the argument under this key and injectFragmentArguments_ reads it back,
     * so both sides must use the same string.
     */
    public final static String DISCUSSION_ID_ARG = "discussionId";
    private View contentView_;
    /**
     * Notifier owned by this fragment: onViewCreated fires it, and that is what makes
     * onViewChanged run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Storage for BeanHolder; getBean returns null for any class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // This notifier is installed as the current one while init_ runs, so
        // registerOnViewChangedListener(this) attaches to it. The previous notifier is put back
        // afterwards so other registrations are not redirected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so discussionId, the facades and the restored fields
        // are already set if the parent's onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no view before onCreateView or after onDestroyView, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the parent returns null; attachToRoot is false because
        // the fragment manager adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_discussion_attachments, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields keeps no widgets alive while the fragment outlives its view,
        // for example on the back stack.
        contentView_ = null;
        flProgress = null;
        rvAttachments = null;
        llEmptyAttachments = null;
        clRoot = null;
        btnAddFile = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        remoteFacade = RemoteFacade_.getInstance_(getActivity());
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification fires only after the parent's onViewCreated, when the hierarchy exists,
        // so onViewChanged can find every view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T extends Object> T getBean(Class<T> clazz) {
        return ((T)(beans_.get(clazz)));
    }

    public<T extends Object> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        flProgress = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_progress_layout));
        rvAttachments = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_attachments));
        llEmptyAttachments = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_empty_attachments));
        clRoot = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_root));
        btnAddFile = ((Button) hasViews.internalFindViewById(R.id.btn_add_file));
        // Only the button gets a null guard; init() is still called even when some views are
        // missing from the layout.
        if (btnAddFile!= null) {
            btnAddFile.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onAddFileClicked();
                }

            }
            );
        }
        // init() runs last, after every view field has been assigned and the click listener
        // attached.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // When the key is absent, discussionId keeps whatever value it already had.
            if (args.containsKey(DISCUSSION_ID_ARG)) {
                discussionId = args.getString(DISCUSSION_ID_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in restoreSavedInstanceState_.
        outState.putString("lastFilename", lastFilename);
        outState.putParcelable("attachmentFile", attachmentFile);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is no bundle, so both fields keep their initial values.
        if (savedInstanceState == null) {
            return ;
        }
        lastFilename = ((String) savedInstanceState.getString("lastFilename"));
        attachmentFile = ((AttachmentFile) savedInstanceState.getParcelable("attachmentFile"));
    }

    @Override
    protected void onDeleteSuccess() {
        // The parent's handler is posted to the main thread with no delay, so it can touch views
        // whatever thread called this method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DiscussionAttachmentsFragment_.super.onDeleteSuccess();
            }

        }
        , 0);
    }

    @Override
    protected void onUploadFailed(final Throwable exception) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DiscussionAttachmentsFragment_.super.onUploadFailed(exception);
            }

        }
        , 0);
    }

    @Override
    protected void onUploadSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DiscussionAttachmentsFragment_.super.onUploadSuccess();
            }

        }
        , 0);
    }

    @Override
    protected void uploadAttachment(final AttachmentFile attachment) {
        // The parent's upload runs as a background task, so the caller returns at once and the
        // result arrives later through the callbacks above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    DiscussionAttachmentsFragment_.super.uploadAttachment(attachment);
                } catch (Throwable e) {
                    // Anything thrown is passed to the default uncaught-exception handler instead
                    // of being swallowed by the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, DiscussionAttachmentsFragment>
    {


        @Override
        public DiscussionAttachmentsFragment build() {
            DiscussionAttachmentsFragment_ fragment_ = new DiscussionAttachmentsFragment_();
            // The argument bundle is attached before the fragment is used; onCreate reads it back
            // through injectFragmentArguments_.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ discussionId(String discussionId) {
            args.putString(DISCUSSION_ID_ARG, discussionId);
            return this;
        }

    }

}
