/*
 * Lists countries in a RecyclerView, checks the one whose native name matches the preselected
 * value and lets the user narrow the list by typed prefix. `setResources` stores the full list as
 * the source for filtering. Filter results are shown through the base class's `setResources`, so
 * the source list survives each search. A row click is passed to the OnCountryListener given at
 * construction.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.Countries;
import com.eldatro.schoolfox.ui.adapters.base.BaseRecyclerViewHolder;
import com.eldatro.schoolfox.ui.adapters.base.BaseRecyclerViewListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CountriesFilterRecyclerViewAdapter extends BaseRecyclerViewListAdapter<Countries, CountriesFilterRecyclerViewAdapter.ViewHolder> implements Filterable {

    private String selectedCountry;

    /**
     * The full, unfiltered list. It stays empty until `setResources` is called, so filtering
     * before that yields nothing.
     */
    private List<Countries> originalResources = new ArrayList<>();

    public CountriesFilterRecyclerViewAdapter(final String selectedCountry, final OnCountryListener countryListener) {
        this.selectedCountry = selectedCountry;
        this.countryListener = countryListener;
    }

    @Override
    public void setResources(final List<Countries> resources) {
        originalResources = resources;
        super.setResources(resources);
    }

    private OnCountryListener countryListener;

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.onBindView(getItem(position));
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                final FilterResults results = new FilterResults();

                // A null or empty query restores the whole source list.
                if (charSequence == null || charSequence.length() == 0) {
                    results.values = originalResources;
                    results.count = originalResources.size();
                } else {
                    final List<Countries> list = new ArrayList<>();
                    // The query is lowercased with the default locale and trimmed, then matched as
                    // a prefix of the native or the plain name. For example, "de" keeps a country
                    // whose name starts with "De", and "  de " behaves the same.
                    final String filter = charSequence.toString().toLowerCase().trim();

                    for (Countries countriesFilter : originalResources) {
                        if (countriesFilter.getNativeName().toLowerCase().startsWith(filter)
                            ||
                            countriesFilter.getName().toLowerCase().startsWith(filter)) {
                            list.add(countriesFilter);
                        }
                    }

                    results.values = list;
                    results.count = list.size();
                }

                return results;
            }

            @Override
            protected void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
                // Calls the base `setResources` directly, bypassing this class's override, so
                // `originalResources` keeps the full list and later searches still see every
                // country.
                CountriesFilterRecyclerViewAdapter.super.setResources((List<Countries>) filterResults.values);
            }
        };
    }

    class ViewHolder extends BaseRecyclerViewHolder<Countries> {

        private AppCompatCheckedTextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.filter_title);
        }

        @Override
        public void onBindView(final Countries data) {
            // Checked only when the native name equals `selectedCountry` exactly. A null
            // `selectedCountry` checks no row.
            tvTitle.setChecked(data.getNativeName().equals(selectedCountry));
            tvTitle.setText(data.getNativeName());

            itemView.setOnClickListener(v -> {
                countryListener.onCountryClick(data);
            });
        }
    }

    public interface OnCountryListener {
        void onCountryClick(final Countries country);
    }
}
