/*
 * Lets the user pick one filter from a string-array resource and opens a recipe grid for it. The
 * "chk" argument preselects a choice. Apply stores the pick in the static check, resets
 * MainActivity's filter so that only smart holds the pick, and replaces the screen with
 * Recipe_Category_Fragment on the back stack.
 */
package com.aldatia.chickenfood.fragmentscreens.griditemfilters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.aldatia.chickenfood.MainActivity;
import com.aldatia.chickenfood.R;
import com.aldatia.chickenfood.fragmentscreens.griditem.Recipe_Category_Fragment;

import java.util.Arrays;

/**
 * The filter choices as a single choice list, with the "chk" argument's choice checked; Apply
 * keeps the choice in check and shows the recipes that match it.
 */
public class FilterFragment extends Fragment {

    /**
     * The last applied choice; home hands it back as the "chk" argument.
     */
    public static String check;
    View view;
    ListView filter_list;
    Button apply;
    String[] choices;

    public FilterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_filter, container, false);
        MainActivity.toolbar.setTitle("");
        MainActivity.header_txt.setText(getResources().getString(R.string.filter_title));
        MainActivity.searchBox.setVisibility(View.GONE);

        // The "chk" match is by text, so a stored choice is found only while the array's strings
        // stay the same.
        choices = getResources().getStringArray(R.array.filter_list);
        filter_list = (ListView) view.findViewById(R.id.filter_choices);
        filter_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        filter_list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, choices));
        // A missing or unknown "chk" gives -1 and leaves the list unchecked; the arguments
        // themselves must not be null.
        int checked = Arrays.asList(choices).indexOf(getArguments().getString("chk"));
        if (checked >= 0) {
            filter_list.setItemChecked(checked, true);
        }

        apply = (Button) view.findViewById(R.id.apply_filter);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked, Apply does nothing and the screen stays.
                int pos = filter_list.getCheckedItemPosition();
                if (pos == ListView.INVALID_POSITION) {
                    return;
                }
                check = choices[pos];
                // Clearing first keeps an earlier occid or recommended value out of the new URL,
                // since the grid reads all three when it is created.
                MainActivity.clear();
                MainActivity.filter_bool = true;
                MainActivity.smart = check;
                Bundle args = new Bundle();
                args.putString("index", check);
                MainActivity.fragment = new Recipe_Category_Fragment();
                MainActivity.fragment.setArguments(args);
                // The tag and the back-stack name are the class name, as in MainActivity.open, so
                // Back returns to this filter screen.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, MainActivity.fragment, MainActivity.fragment.getClass().getName())
                        .addToBackStack(MainActivity.fragment.getClass().getName()).commit();
            }
        });
        return view;
    }
}
