/*
 * A dialog that lets the user pick the theme for a new topic from a single-choice list. Theme ids
 * and names come from two resource arrays read in parallel: row i shows name i and stands for id
 * i. setThemeId checks the row for the current theme. A tap closes the dialog and passes that
 * row's id and name to the listener.
 */
package com.selvarix.qqemotion.customviews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.jgztheme.listeners.ISetSelectTheme;

/**
 * Lets the user pick the theme a new topic goes to; the current theme is checked.
 */
public class PostDialog extends Dialog implements AdapterView.OnItemClickListener {

    private final int[] themeIds;
    private final String[] themeNames;
    private final ListView listView;
    private ISetSelectTheme selectThemeListener;

    public PostDialog(Context context, int theme) {
        super(context, theme);
        // post_theme_ids and post_theme_names must have the same length and order, or a tap
        // reports an id and name that don't match, or goes out of bounds.
        themeIds = context.getResources().getIntArray(R.array.post_theme_ids);
        themeNames = context.getResources().getStringArray(R.array.post_theme_names);
        listView = new ListView(context);
        listView.setId(android.R.id.list);
        // Single choice: at most one row shows as checked.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, themeNames));
        listView.setOnItemClickListener(this);
        setTitle(R.string.new_topic_theme);
        setContentView(listView);
    }

    /**
     * The int ids are compared with a long. If no id matches, no row is checked.
     */
    public void setThemeId(long themeId) {
        for (int i = 0; i < themeIds.length; i++) {
            // Rows that don't match are set to unchecked, which also clears a check left from an
            // earlier call.
            listView.setItemChecked(i, themeIds[i] == themeId);
        }
    }

    public void setSelectThemeListener(ISetSelectTheme listener) {
        selectThemeListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // setSelectThemeListener must have been called before a row is tapped. The dialog is
        // dismissed first, then the choice is reported.
        dismiss();
        selectThemeListener.onSelectTheme(themeIds[position], themeNames[position]);
    }
}
