/*
 * Hosts two Flags pages, letters and numbers, in a tabbed ViewPager with buttons that switch both
 * pages between sorted and shuffled and between images and characters. The images and sorted
 * fields are the shared mode: getItem passes them to each page it creates, the buttons flip them
 * and push the new value to every page already instantiated, and they are saved and restored
 * across recreation. The adapter keeps each live page in an array by position so the buttons can
 * reach it.
 */
package com.dalmeria.nautical.flagshelper.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalmeria.nautical.flagshelper.R;

public class FlagsSwipeView extends Fragment {
    public static final String IMAGES = "images";
    public static final String SORTED = "sorted";
    /**
     * Both modes start on when there is no saved state.
     */
    boolean images = true;
    boolean sorted = true;

    private SwipeAdapter swipeAdapter;

    public static FlagsSwipeView newInstance() {
        FlagsSwipeView fragment = new FlagsSwipeView();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            if(savedInstanceState.containsKey(IMAGES)) {
                images = savedInstanceState.getBoolean(IMAGES);
            }
            if(savedInstanceState.containsKey(SORTED)) {
                sorted = savedInstanceState.getBoolean(SORTED);
            }
        }
        // Built once per fragment instance on the child fragment manager, so the pages are owned
        // by this fragment and restored with it.
        swipeAdapter = new SwipeAdapter(getChildFragmentManager());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IMAGES, images);
        outState.putBoolean(SORTED, sorted);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flags_swipe_view, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.flags_pager);
        pager.setAdapter(swipeAdapter);
        TabLayout tabs = (TabLayout) view.findViewById(R.id.tabs);
        // Tab labels come from the adapter's getPageTitle.
        tabs.setupWithViewPager(pager);
        final Button button = (Button) view.findViewById(R.id.button_sort);
        // The label names the mode a tap switches to: shuffle while sorted, sort while shuffled.
        button.setText(getString(this.sorted ? R.string.shuffle : R.string.sort));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sorted = !sorted;
                // Slots stay null for pages that the pager has not instantiated yet, so those are
                // skipped.
                for(Flags f : swipeAdapter.flags) {
                    if(f != null) {
                        f.setSorted(sorted);
                    }
                }
                button.setText(getString(sorted ? R.string.shuffle : R.string.sort));
            }
        });
        final Button charactersButton = (Button) view.findViewById(R.id.button_images);
        charactersButton.setText(getString(images ? R.string.characters : R.string.images));
        charactersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages created later read the new value through getItem, so only pages already in
                // the array need updating.
                images = !images;
                for(Flags f : swipeAdapter.flags) {
                    if(f != null) {
                        f.setImages(images);
                    }
                }
                charactersButton.setText(getString(images ? R.string.characters : R.string.images));
            }
        });
        return view;
    }

    public boolean isImages() {
        return images;
    }

    public boolean isSorted() {
        return sorted;
    }

    private class SwipeAdapter extends FragmentStatePagerAdapter {
        /**
         * Indexed by page position, 0 for letters and 1 for numbers; the length of 2 matches
         * getCount.
         */
        Flags[] flags = new Flags[2];

        SwipeAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // Position 0 gets letters true, position 1 letters false, and both start from the
            // current mode fields.
            return Flags.newInstance(i == 0, images, sorted);
        }

        /**
         * Pages that the pager restores after recreation skip getItem, so each page is recorded
         * here, whether created or restored.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            flags[position] = (Flags) super.instantiateItem(container, position);
            return flags[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0: {
                    return getString(R.string.letters);
                }
                case 1: {
                    return getString(R.string.numbers);
                }
                default: {
                    return getString(R.string.n_a);
                }
            }
        }

        @Override
        public int getCount() {
            // Must not exceed the length of the flags array, or instantiateItem throws
            // ArrayIndexOutOfBoundsException.
            return 2;
        }
    }
}
