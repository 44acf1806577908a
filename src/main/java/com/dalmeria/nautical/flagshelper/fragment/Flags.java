/*
 * Shows one grid of flags, letters or numbers, through a FlagAdapter that also carries the images
 * and sorted display modes. The modes start from the arguments, are overridden by saved instance
 * state, and are written back from the adapter on save, so a toggle made through setSorted or
 * setImages survives recreation. Tapping a cell replaces container_frame with the swipeable
 * details for that flag and pushes it on the back stack.
 */
package com.dalmeria.nautical.flagshelper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.crashlytics.android.Crashlytics;
import com.dalmeria.nautical.flagshelper.R;
import com.dalmeria.nautical.flagshelper.model.Flag;
import com.dalmeria.nautical.flagshelper.model.FlagAdapter;

public class Flags extends Fragment {
    /**
     * The same key names serve both the arguments and the saved instance state.
     */
    public static final String IMAGES = "images";
    public static final String SORTED = "sorted";
    private static final String LETTERS = "letters";
    private boolean sorted;
    private boolean images;
    private FlagAdapter adapter;

    public static Flags newInstance(boolean letters, boolean images, boolean sorted) {
        Flags fragment = new Flags();
        Bundle args = new Bundle();
        args.putBoolean(LETTERS, letters);
        args.putBoolean(IMAGES, images);
        args.putBoolean(SORTED, sorted);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is assumed non-null, which holds when the fragment is made through
        // newInstance.
        images = getArguments().getBoolean(IMAGES);
        sorted = getArguments().getBoolean(SORTED);

        // Saved state wins over the arguments because the arguments keep creation-time values.
        // Example: created with sorted true, toggled to false, then rotated: arguments still say
        // true, saved state says false, so false is used.
        if(savedInstanceState != null && savedInstanceState.containsKey(IMAGES)) {
            images = savedInstanceState.getBoolean(IMAGES);
        }
        if(savedInstanceState != null && savedInstanceState.containsKey(SORTED)) {
            sorted = savedInstanceState.getBoolean(SORTED);
        }
        // The letters flag is read only from the arguments since nothing changes it after
        // creation.
        adapter = new FlagAdapter(getContext(), getArguments().getBoolean(LETTERS), images, sorted);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read from the adapter, which setSorted and setImages keep in step with the fields.
        outState.putBoolean(IMAGES, adapter.isImages());
        outState.putBoolean(SORTED, adapter.isSorted());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.flags));

        View view = inflater.inflate(R.layout.fragment_flags, container, false);

        GridView gridView = (GridView) view.findViewById(R.id.flags_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Flag flag = adapter.getItem(i);

                // The activity's fragment manager is used, not the child one, so the details
                // screen replaces this whole screen, including the FlagsSwipeView pager that hosts
                // it.
                final FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

                Fragment flagDetails = FlagDetailsSwipeView.newInstance(flag);

                try {
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up,
                            R.anim.slide_in_down, R.anim.slide_out_down)
                            .replace(R.id.container_frame, flagDetails, "FLAG").addToBackStack("Flag").commit();
                } catch (IllegalStateException e) {
                    Crashlytics.logException(e);
                }
            }
        });
        return view;
    }

    public void setSorted(boolean sorted) {
        this.sorted = sorted;
        adapter.setSorted(sorted);
    }

    public void setImages(boolean images) {
        this.images = images;
        adapter.setImages(images);
    }
}
