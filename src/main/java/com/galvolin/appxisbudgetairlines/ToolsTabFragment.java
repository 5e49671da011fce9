/*
 * Lists the tools_titles strings and reports the tapped row's index to the hosting activity.
 * ArticleFragment looks up tools_urls by its position argument, so the two arrays pair by index
 * and have to keep the same length and order.
 */
package com.galvolin.appxisbudgetairlines;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Third tab: the list of tools. Tapping an entry asks the activity to show its page.
 */
public class ToolsTabFragment extends ListFragment {

    /**
     * Implemented by the activity that holds this fragment, to show the selected entry.
     */
    public interface OnToolsTabEntrySelectedListener {
        void onArticleSelected(int position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.tools_titles)));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((OnToolsTabEntrySelectedListener) getActivity()).onArticleSelected(position);
    }
}
