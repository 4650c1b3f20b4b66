package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;

/**
 * View Binding that holds a reference to the layout file fragment_message_answers.
 * This class is used to get easy reference to the layout file.
 */
public final class FragmentMessageAnswersBinding implements ViewBinding {

    /**
     * The root view of the fragment_message_answers file.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view that represents the answer_send_button in the file.
     */
    @NonNull
    public final ImageButton answerSendButton;

    /**
     * The view that represents the answer_text in the file.
     */
    @NonNull
    public final EditText answerText;

    /**
     * The view that represents the cl_answer in the file.
     */
    @NonNull
    public final ConstraintLayout clAnswer;

    /**
     * The view that represents the cl_root in the file.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    /**
     * The view that represents the conversation_recycler_view in the file.
     */
    @NonNull
    public final RecyclerView conversationRecyclerView;

    /**
     * The view that represents the disabled_answers_layout in the file.
     */
    @NonNull
    public final LinearLayout disabledAnswersLayout;

    /**
     * The view that represents the disabled_answers_message in the file.
     */
    @NonNull
    public final AppCompatTextView disabledAnswersMessage;

    /**
     * The view that represents the empty_answers_layout in the file.
     */
    @NonNull
    public final LinearLayout emptyAnswersLayout;

    /**
     * The view that represents the empty_answers_message_text in the file.
     */
    @NonNull
    public final AppCompatTextView emptyAnswersMessageText;

    /**
     * The view that represents the lock_send_message in the file.
     */
    @NonNull
    public final AppCompatTextView lockSendMessage;

    /**
     * The view that represents the tl_tabs in the file.
     */
    @NonNull
    public final TabLayout tlTabs;

    /**
     * The view that represents the view_divider in the file.
     */
    @NonNull
    public final View viewDivider;

    /**
     * Only reached from bind after every lookup succeeded, so no field is null.
     */
    private FragmentMessageAnswersBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageButton answerSendButton,
            @NonNull EditText answerText,
            @NonNull ConstraintLayout clAnswer,
            @NonNull ConstraintLayout clRoot,
            @NonNull RecyclerView conversationRecyclerView,
            @NonNull LinearLayout disabledAnswersLayout,
            @NonNull AppCompatTextView disabledAnswersMessage,
            @NonNull LinearLayout emptyAnswersLayout,
            @NonNull AppCompatTextView emptyAnswersMessageText,
            @NonNull AppCompatTextView lockSendMessage,
            @NonNull TabLayout tlTabs,
            @NonNull View viewDivider) {
        this.rootView = rootView;
        this.answerSendButton = answerSendButton;
        this.answerText = answerText;
        this.clAnswer = clAnswer;
        this.clRoot = clRoot;
        this.conversationRecyclerView = conversationRecyclerView;
        this.disabledAnswersLayout = disabledAnswersLayout;
        this.disabledAnswersMessage = disabledAnswersMessage;
        this.emptyAnswersLayout = emptyAnswersLayout;
        this.emptyAnswersMessageText = emptyAnswersMessageText;
        this.lockSendMessage = lockSendMessage;
        this.tlTabs = tlTabs;
        this.viewDivider = viewDivider;
    }

    /**
     * Returns the root as its concrete ConstraintLayout type, narrowing the View declared by
     * ViewBinding.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a new FragmentMessageAnswersBinding object.
     * @param inflater The LayoutInflater in the fragment.
     * @return the created FragmentMessageAnswersBinding object.
     */
    @NonNull
    public static FragmentMessageAnswersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Creates a new FragmentMessageAnswersBinding object.
     * @param inflater The LayoutInflater in the fragment.
     * @param parent The parent ViewGroup or {@code null} if needed.
     * @param attachToParent Whether the inflated hierarchy should be attached to the parent View, or not attach when {@code false}.
     * @return the created FragmentMessageAnswersBinding object.
     */
    @NonNull
    public static FragmentMessageAnswersBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false lets parent supply layout params without attaching, so bind receives the
        // inflated root and not the parent.
        View root = inflater.inflate(R.layout.fragment_message_answers, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given view into a FragmentMessageAnswersBinding object.
     * @param rootView The view to use for binding, should be in the fragment message answers layout file.
     * @return the created FragmentMessageAnswersBinding object.
     */
    @NonNull
    public static FragmentMessageAnswersBinding bind(@NonNull View rootView) {
        // Holds the ID of the latest lookup, so after a break it names the view that was not
        // found.
        int id;
        // Each failed lookup breaks out of this labeled block; only a complete set of views
        // reaches the return inside it, and the order of lookups decides which missing ID gets
        // reported first.
        missingId:
        {
            id = R.id.answer_send_button;
            // findViewById searches rootView and its descendants; a view with this ID of another
            // type fails the cast with ClassCastException rather than the missing-view exception.
            ImageButton answerSendButton = (ImageButton) rootView.findViewById(id);
            if (answerSendButton == null) {
                break missingId;
            }

            id = R.id.answer_text;
            EditText answerText = (EditText) rootView.findViewById(id);
            if (answerText == null) {
                break missingId;
            }

            id = R.id.cl_answer;
            ConstraintLayout clAnswer = (ConstraintLayout) rootView.findViewById(id);
            if (clAnswer == null) {
                break missingId;
            }

            // cl_root is the root view itself, so it is taken without a lookup and cannot be
            // missing; id is left unchanged, and clRoot and rootView end up as the same
            // ConstraintLayout. A root of another type fails this cast before any later lookup
            // runs.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            id = R.id.conversation_recycler_view;
            RecyclerView conversationRecyclerView = (RecyclerView) rootView.findViewById(id);
            if (conversationRecyclerView == null) {
                break missingId;
            }

            id = R.id.disabled_answers_layout;
            LinearLayout disabledAnswersLayout = (LinearLayout) rootView.findViewById(id);
            if (disabledAnswersLayout == null) {
                break missingId;
            }

            id = R.id.disabled_answers_message;
            AppCompatTextView disabledAnswersMessage = (AppCompatTextView) rootView.findViewById(id);
            if (disabledAnswersMessage == null) {
                break missingId;
            }

            id = R.id.empty_answers_layout;
            LinearLayout emptyAnswersLayout = (LinearLayout) rootView.findViewById(id);
            if (emptyAnswersLayout == null) {
                break missingId;
            }

            id = R.id.empty_answers_message_text;
            AppCompatTextView emptyAnswersMessageText = (AppCompatTextView) rootView.findViewById(id);
            if (emptyAnswersMessageText == null) {
                break missingId;
            }

            id = R.id.lock_send_message;
            AppCompatTextView lockSendMessage = (AppCompatTextView) rootView.findViewById(id);
            if (lockSendMessage == null) {
                break missingId;
            }

            id = R.id.tl_tabs;
            TabLayout tlTabs = (TabLayout) rootView.findViewById(id);
            if (tlTabs == null) {
                break missingId;
            }

            id = R.id.view_divider;
            // Kept as a plain View without a cast, so a view of any type with this ID is accepted.
            View viewDivider = rootView.findViewById(id);
            if (viewDivider == null) {
                break missingId;
            }

            // Reached only when every lookup above found its view.
            return new FragmentMessageAnswersBinding(
                    (ConstraintLayout) rootView,
                    answerSendButton,
                    answerText,
                    clAnswer,
                    clRoot,
                    conversationRecyclerView,
                    disabledAnswersLayout,
                    disabledAnswersMessage,
                    emptyAnswersLayout,
                    emptyAnswersMessageText,
                    lockSendMessage,
                    tlTabs,
                    viewDivider);
        }
        // Turns the numeric ID into its resource name so the message names the missing view; id
        // still holds the last lookup attempted, which is the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
