package com.eldatro.schoolfox.ui.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages made of fragments added in order, each with a tab title. A title changed with setTitle
 * shows once the tabs are set up again from the adapter.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> items = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public ViewPagerAdapter(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment, String title) {
        items.add(fragment);
        titles.add(title);
        notifyDataSetChanged();
    }

    public void setTitle(int position, String title) {
        titles.set(position, title);
    }

    public List<Fragment> getItems() {
        return items;
    }

    /**
     * The tag of the page's fragment once the pager has added it, otherwise null.
     */
    @Nullable
    public String getItemTag(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position).getTag();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
