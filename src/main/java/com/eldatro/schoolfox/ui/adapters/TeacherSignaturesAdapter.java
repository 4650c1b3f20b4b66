/*
 * Shows signature entries in a list and narrows them by the mode that getCurrentFilter returns. It
 * reads from allresources and publishes into resources, both held by the base adapter. getView
 * reuses a recycled row when it can and binds the item to it. getFilter builds a Filter whose
 * filtering step picks the subset and whose publish step swaps in the list and refreshes the
 * views.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import com.eldatro.schoolfox.data.entities.Signature;
import com.eldatro.schoolfox.data.entities.SignaturesInfo;
import com.eldatro.schoolfox.ui.views.TeacherSignaturesListItem;
import com.eldatro.schoolfox.ui.views.TeacherSignaturesListItem_;

import java.util.ArrayList;
import java.util.List;

public class TeacherSignaturesAdapter extends AbstractSignaturesAdapter<Signature> {

    public TeacherSignaturesAdapter(Context context, List<Signature> resources) {
        super(context, resources);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeacherSignaturesListItem item = null;

        // Only a row of the generated item type can be reused; any other recycled view, or null,
        // gets a freshly built row.
        if (convertView instanceof TeacherSignaturesListItem) {
            item = (TeacherSignaturesListItem) convertView;
        } else {
            item = TeacherSignaturesListItem_.build(context);
        }

        item.bind(getItem(position));

        return item;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                List<Signature> filteredList;
                // 0: unread signatures, 1: read signatures
                switch (getCurrentFilter()) {
                    case 0:
                        filteredList = SignaturesInfo.getSignatures(allresources, true);
                        results.values = filteredList;
                        results.count = filteredList.size();
                        break;
                    case 1:
                        filteredList = SignaturesInfo.getSignatures(allresources, false);
                        results.values = filteredList;
                        results.count = filteredList.size();
                        break;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count > 0) {
                    // The cast requires getSignatures to return an ArrayList. A count of 0 puts a
                    // new empty list in place rather than an empty result object.
                    resources = (ArrayList<Signature>) results.values;
                } else {
                    resources = new ArrayList<>();
                }
                notifyDataSetChanged();
            }
        };
    }

}
