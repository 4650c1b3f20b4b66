/*
 * Lists pupil checklists, showing each one's name, its checked and total pupil counts, and its
 * creator. Row taps go to the listener passed at construction, through the
 * setOnSingleClickListener extension on the row root. Items come from the base list adapter
 * through getItem, and a text suffix for the count can be set from outside.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.common.extension.ViewExtenstionsKt;
import com.eldatro.schoolfox.data.entities.PupilsLists;
import com.eldatro.schoolfox.ui.adapters.base.BaseRecyclerViewHolder;
import com.eldatro.schoolfox.ui.adapters.base.BaseRecyclerViewListAdapter;

public class PupilsChecklistsAdapter extends BaseRecyclerViewListAdapter<PupilsLists, PupilsChecklistsAdapter.ChecklistViewHolder> {
    private final OnItemClickListener listener;
    /**
     * Empty by default, so the count reads like "3/20 " with a trailing space. Setting it does not
     * rebind rows already shown, so set it before data is shown or notify the adapter afterwards.
     */
    private String studentsCountPostfix = "";

    public interface OnItemClickListener{
        void onItemClicked(PupilsLists item);
    }

    public PupilsChecklistsAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setStudentsCountPostfix(String studentsCountPostfix) {
        this.studentsCountPostfix = studentsCountPostfix;
    }

    @NonNull
    @Override
    public ChecklistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ChecklistViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_pupils_checklist, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChecklistViewHolder viewHolder, int i) {
        // getItem can give null here, in which case the holder is left as it was.
        if(getItem(i) != null) {
            viewHolder.onBindView(getItem(i));
        }
    }

    class ChecklistViewHolder extends BaseRecyclerViewHolder<PupilsLists>{
        private final TextView tvChecklistName;
        private final TextView tvPupilsCheckedCount;
        private final TextView tvAuthor;
        private final LinearLayout llRoot;

        ChecklistViewHolder(@NonNull View itemView) {
            super(itemView);

            tvChecklistName = itemView.findViewById(R.id.tv_checklist_name);
            tvPupilsCheckedCount = itemView.findViewById(R.id.tv_pupils_checked_count);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            llRoot = itemView.findViewById(R.id.ll_root);
        }

        public void onBindView(PupilsLists item){
            // The listener is set again on every bind so that a reused row reports the checklist
            // it currently shows.
            ViewExtenstionsKt.setOnSingleClickListener(llRoot, v -> listener.onItemClicked(item));
            tvChecklistName.setText(item.getName());
            // Both counts use %s, so they print whatever their types are; 3 of 20 with a suffix of
            // "pupils" becomes "3/20 pupils".
            tvPupilsCheckedCount.setText(String.format("%s/%s %s", item.getCheckedPupilsCount(), item.getPupilsCount(), studentsCountPostfix));
            // The creator's full name is passed as the argument of the by string resource.
            tvAuthor.setText(getContext().getString(R.string.by, item.getCreatorFullName()));
        }
    }
}
