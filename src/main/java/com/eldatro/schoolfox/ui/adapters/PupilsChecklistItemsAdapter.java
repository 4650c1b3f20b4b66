/*
 * Shows the pupils of one checklist, each row with the pupil's name, a check box and an optional
 * comment. Tapping a row flips its box and reports the position, a clone of the item and the new
 * state to the listener; comment taps report the position and a clone. The adapter does not write
 * these changes back to its own items; a caller can do that with setItem. Read-only mode makes the
 * tap targets unclickable, and onFirstItemBind fires only for the first holder ever bound.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.PupilsListItems;
import com.eldatro.schoolfox.ui.adapters.base.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PupilsChecklistItemsAdapter extends RecyclerView.Adapter<PupilsChecklistItemsAdapter.ChecklistItemsViewHolder> {
    private final OnItemChangeListener listener;
    /**
     * setItems stores the caller's list and getItems returns the same list, so both sides share
     * one list object.
     */
    private List<PupilsListItems> items = new ArrayList<>();
    private boolean isReadOnly = false;
    /**
     * Never reset, not even by setItems, so onFirstItemBind runs at most once per adapter
     * instance.
     */
    private boolean isFirstItemShown = false;

    public interface OnItemChangeListener{
        void onCheckedChanged(int position, PupilsListItems item, boolean isChecked);
        void onCommentClicked(int position, PupilsListItems item);
        void onFirstItemBind(ChecklistItemsViewHolder holder);
    }

    public PupilsChecklistItemsAdapter(OnItemChangeListener listener) {
        this.listener = listener;
    }

    public void setItems(List<PupilsListItems> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItem(int position, PupilsListItems item){
        // Positions past the end are ignored; with 3 items, a call for position 3 changes nothing
        // and redraws nothing.
        if(items.size() > position){
            items.set(position, item);
            notifyItemChanged(position);
        }
    }

    public List<PupilsListItems> getItems() {
        return items;
    }

    @Override
    public ChecklistItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChecklistItemsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pupils_checklists_pupil, parent, false));
    }

    @Override
    public void onBindViewHolder(ChecklistItemsViewHolder holder, int position) {
        // Null entries are skipped, so a reused holder keeps showing whatever it showed last.
        if(items.get(position) != null) {
            holder.onBindView(items.get(position));

            // Fires for whichever holder is bound first, which need not be the one at position 0.
            if(!isFirstItemShown){
                listener.onFirstItemBind(holder);
                isFirstItemShown = true;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ChecklistItemsViewHolder extends BaseRecyclerViewHolder<PupilsListItems>{
        private final TextView tvPupilName;
        private final TextView tvComment;
        private final CheckBox cbCheck;
        private final ImageButton btnComment;
        private final ConstraintLayout clCheckRoot;

        ChecklistItemsViewHolder(@NonNull View itemView) {
            super(itemView);

            tvPupilName = itemView.findViewById(R.id.tv_pupil_name);
            tvComment = itemView.findViewById(R.id.tv_comment);
            cbCheck = itemView.findViewById(R.id.cb_check);

            btnComment = itemView.findViewById(R.id.btn_comment);
            clCheckRoot = itemView.findViewById(R.id.cl_check_root);
        }

        public void onBindView(PupilsListItems item){
            // Clears any check-change listener so that setChecked below cannot fire a callback for
            // a state set in code.
            cbCheck.setOnCheckedChangeListener(null);
            //Set the values
            tvPupilName.setText(item.getPupilFullName());

            // The transition must start before the visibility changes below so that they animate:
            // the name and comment move and the comment views fade over 300 ms.
            TransitionManager.beginDelayedTransition((ViewGroup) itemView, new TransitionSet()
                    .addTransition(new ChangeBounds().addTarget(tvPupilName).addTarget(tvComment))
                    .addTransition(new Fade().addTarget(btnComment).addTarget(tvComment))
                    .setDuration(300));

            // A null or empty comment shows the add-comment button instead of the comment text.
            if(item.getComment() != null && !item.getComment().isEmpty()){
                btnComment.setVisibility(View.GONE);
                tvComment.setVisibility(View.VISIBLE);
                tvComment.setText(item.getComment());

            } else {
                btnComment.setVisibility(View.VISIBLE);
                tvComment.setVisibility(View.GONE);
            }

            if(item.isSelected()) {
                tvPupilName.setTypeface(null, Typeface.BOLD);
            } else {
                tvPupilName.setTypeface(null, Typeface.NORMAL);
            }
            cbCheck.setChecked(item.isSelected());

            //Handle clicks
            clCheckRoot.setOnClickListener(v -> {
                // The box is flipped in the view first, and its new state is what the listener
                // receives; the bound item itself is not changed here.
                cbCheck.setChecked(!cbCheck.isChecked());
                // getAdapterPosition is read at tap time, so the listener gets the row's current
                // position, or RecyclerView.NO_POSITION if the holder no longer has one.
                listener.onCheckedChanged(getAdapterPosition(), item.clone(), cbCheck.isChecked());
            });

            tvComment.setOnClickListener(v -> listener.onCommentClicked(getAdapterPosition(), item.clone()));
            btnComment.setOnClickListener(v -> listener.onCommentClicked(getAdapterPosition(), item.clone()));

            // These calls must come after setOnClickListener, which makes a view clickable again;
            // the listeners stay attached but cannot fire while the views are not clickable.
            clCheckRoot.setClickable(!isReadOnly);
            clCheckRoot.setFocusable(!isReadOnly);

            tvComment.setClickable(!isReadOnly);
            tvComment.setFocusable(!isReadOnly);

            btnComment.setClickable(!isReadOnly);
            btnComment.setFocusable(!isReadOnly);
        }
    }

    public void setReadOnly(boolean readOnly) {
        // Rebinds all rows so each one applies the new clickable state.
        isReadOnly = readOnly;
        notifyDataSetChanged();
    }
}
