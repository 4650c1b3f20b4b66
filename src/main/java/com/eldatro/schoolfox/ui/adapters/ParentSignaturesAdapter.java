/*
 * A list adapter for signature items that shows either the signed or the unsigned entries,
 * depending on getCurrentFilter. The filter reads the full list in allresources, builds the
 * matching subset, and in publishResults swaps it into resources before redrawing. Each row is a
 * ParentSignaturesListItem, reused when convertView already has that type, and it also receives
 * the current filter value when bound.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import com.eldatro.schoolfox.data.entities.SignatureItem;
import com.eldatro.schoolfox.ui.views.ParentSignaturesListItem;
import com.eldatro.schoolfox.ui.views.ParentSignaturesListItem_;

import java.util.ArrayList;
import java.util.List;

public class ParentSignaturesAdapter extends AbstractSignaturesAdapter<SignatureItem> {

	public ParentSignaturesAdapter(Context context, List<SignatureItem> resources) {
		super(context, resources);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ParentSignaturesListItem item;
		// instanceof is false for null, so a missing convertView or one of another type leads to a
		// fresh item being built.
		if (convertView instanceof ParentSignaturesListItem) {
			item = (ParentSignaturesListItem) convertView;
		} else {
			item = ParentSignaturesListItem_.build(context);
		}
		item.bind(getItem(position), getCurrentFilter());
		return item;
	}

	@Override
	public Filter getFilter() {
		return new Filter(){
			@Override
			protected FilterResults performFiltering(CharSequence query) {
				FilterResults oReturn = new FilterResults();
				@SuppressWarnings("unchecked")
				List<SignatureItem> results = new ArrayList<SignatureItem>(allresources.size());
				// The query text is ignored and only the current filter value matters; any value
				// other than 0 or 1 matches no case, so the result stays empty and the list shows
				// nothing.
				switch (getCurrentFilter()){
				case 0:
					// items that have been signed
					for (SignatureItem resource : allresources) {
						// An item counts as signed when its date is non-null.
						if (resource.getDate() != null) {
							results.add(resource);
						}
					}
					break;
				case 1:
					// items that have not been signed yet
					for (SignatureItem resource : allresources) {
						if (resource.getDate() == null) {
							results.add(resource);
						}
					}
					break;
				}
				oReturn.values = results;
				oReturn.count = results.size();
				return oReturn;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				//Now we have to inform the adapter about the new list filtered
				if (results.count > 0) {
					resources = (ArrayList<SignatureItem>) results.values;
				} else {
					resources = new ArrayList<SignatureItem>();
				}
				notifyDataSetChanged();
			}
		};
	}
}
