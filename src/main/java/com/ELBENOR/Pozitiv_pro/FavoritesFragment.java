package com.ELBENOR.Pozitiv_pro;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ELBENOR.Pozitiv_PRO.R;

import java.util.HashSet;
import java.util.Set;

public class FavoritesFragment extends Fragment {

    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    SettingsStore preferences = new SettingsStore();
    AppInitializer appInitializer = new AppInitializer();

    /**
     * Returns a copy of the stored favorites in no set order, or an empty array if none are
     * stored. It returns null when no set exists or reading fails.
     */
    public String[] getFavorites() {
        String[] favs = null;
        Set<String> set = new HashSet<>();
        try {
            set.addAll(preferences.getStringSetSetting("APP_FAVORITES", null));
            favs = set.toArray(new String[set.size()]);
        } catch (Exception e) {
            // no favorites available, null is returned
        }
        return favs;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the root's layout params from XML are not applied.
        View view = inflater.inflate(R.layout.frag_chosen, null);
        // Preferences must be initialized before getFavorites reads them below.
        preferences.initPreferences(view.getContext());
        appInitializer.initialize(view.getContext().getApplicationContext());

        // Initialize the list view
        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        // Use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        adapter = new TextRowAdapter(getFavorites());
        recyclerView.setAdapter(adapter);

        return view;
    }

}
