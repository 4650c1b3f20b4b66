/*
 * init() turns languages into display titles, finds the row to preselect and wires the tap
 * handler. onToolbarCreated sets the back arrow and a title that depends on appLanguage. init()
 * reads languages, appLanguage, selectedLangCode and lvLanguages, so all four must be assigned
 * before it is called; a null list or list view throws.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.enums.Languages;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the offered languages (EXTRA_LANGUAGES) with the current one (selectedLangCode) checked.
 * Picking one returns its title as EXTRA_PROFILE_LANGUAGE_TITLE: app languages are named in the
 * language itself, translation languages in the device language, as the profile shows them.
 */
public class ChooseLanguageActivity extends ToolbarActivity {

    public static final String EXTRA_PROFILE_LANGUAGE_TITLE = "EXTRA_PROFILE_LANGUAGE_TITLE";

    protected boolean appLanguage;
    protected String selectedLangCode;
    protected List<Languages> languages;

    protected ListView lvLanguages;

    void init() {
        final List<String> titles = new ArrayList<>();
        // Stays -1 when selectedLangCode is null or no entry's code equals it, and then no row is
        // checked.
        int selectedPosition = -1;
        for (Languages language : languages) {
            titles.add(language.getTitle(this, appLanguage));
            // Entries whose getCode() is 0 are never preselected. If several codes match, the last
            // one wins; for example, matches at rows 1 and 3 leave row 3 checked.
            if (language.getCode() != 0 && language.getCode(this).equals(selectedLangCode)) {
                selectedPosition = titles.size() - 1;
            }
        }
        lvLanguages.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, titles));
        if (selectedPosition >= 0) {
            lvLanguages.setItemChecked(selectedPosition, true);
            lvLanguages.setSelection(selectedPosition);
        }
        lvLanguages.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // The title at the tapped position is returned, not the code, so the caller must map
            // the title back to a language.
            data.putExtra(EXTRA_PROFILE_LANGUAGE_TITLE, titles.get(position));
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }

    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        Toolbar toolbar = findViewById(R.id.nc_toolbar);
        // The toolbar's navigation arrow behaves exactly like the back key.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        actionBar.setTitle(appLanguage ? R.string.choose_app_language : R.string.choose_translation_language);
    }
}
