/*
 * Pages left and right through the details of every flag, opening on the one that was tapped. Only
 * the flag's name travels in the arguments; onCreateView builds the full list from
 * FlagListFactory, finds the name's index, and hands the list to a FragmentStatePagerAdapter that
 * makes a FlagDetails page per position. Page selection sets the activity title, so the title
 * names the visible flag.
 */
package com.dalmeria.nautical.flagshelper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmeria.nautical.flagshelper.R;
import com.dalmeria.nautical.flagshelper.model.Flag;
import com.dalmeria.nautical.flagshelper.model.FlagListFactory;

import java.util.List;

public class FlagDetailsSwipeView extends Fragment implements ViewPager.OnPageChangeListener {
    private static final String FLAG_NAME = "flagName";
    private String flagName;
    private List<Flag> flags;

    public static Fragment newInstance(Flag flag) {
        FlagDetailsSwipeView fragment = new FlagDetailsSwipeView();
        Bundle args = new Bundle();
        // Only the name is stored, so it must match a name in the list FlagListFactory builds or
        // the pager falls back to the first page.
        args.putString(FLAG_NAME, flag.getName());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            flagName = getArguments().getString(FLAG_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flag_details_swipe_view, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.details_pager);
        // The list is rebuilt each time the view is created and shared with the adapter and
        // onPageSelected, which both index into it by page position.
        flags = FlagListFactory.createAllFlagsList(getContext());
        // Stays 0 if no name matches, including when flagName is null, since equals(null) is
        // false.
        int initial = 0;
        for (int i = 0; i < flags.size(); i++) {
            if (flags.get(i).getName().equals(flagName)) {
                initial = i;
                break;
            }
        }

        pager.setAdapter(new SwipeAdapter(getChildFragmentManager(), flags));
        pager.addOnPageChangeListener(this);
        // ViewPager does not report a selection when set to the page it is already on, so for
        // initial 0 on a fresh pager onPageSelected is called directly to set the title.
        if (pager.getCurrentItem() != initial) {
            pager.setCurrentItem(initial);
        } else {
            onPageSelected(initial);
        }
        return view;
    }

    @Override
    public void onPageSelected(int position) {
        getActivity().setTitle(flags.get(position).getName());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private class SwipeAdapter extends FragmentStatePagerAdapter {
        private final List<Flag> flags;

        SwipeAdapter(FragmentManager fragmentManager, List<Flag> flags) {
            super(fragmentManager);
            this.flags = flags;
        }

        @Override
        public int getCount() {
            return flags.size();
        }

        @Override
        public Fragment getItem(int position) {
            return FlagDetails.newInstance(flags.get(position));
        }
    }
}
