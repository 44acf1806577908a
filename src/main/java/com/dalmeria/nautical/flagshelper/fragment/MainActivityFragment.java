package com.dalmeria.nautical.flagshelper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.dalmeria.nautical.flagshelper.R;

/**
 * Main menu: one button opens the flag browser, the other the quiz selection.
 */
public class MainActivityFragment extends Fragment {

    public MainActivityFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.app_name));
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        view.findViewById(R.id.main_flags_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(FlagsSwipeView.newInstance(), "FLAGS_SWIPE_VIEW", "Flags");
            }
        });
        view.findViewById(R.id.main_quiz_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(QuizSelection.newInstance(), "QUIZ_SELECTION", "QuizSelection");
            }
        });
        return view;
    }

    private void open(Fragment fragment, String tag, String backStackName) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // commit throws IllegalStateException once the activity has saved its state. The
        // exception is logged to Crashlytics and the menu stays as it is.
        try {
            transaction.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left, R.anim.pull_in_left, R.anim.push_out_right)
                    .replace(R.id.container_frame, fragment, tag)
                    .addToBackStack(backStackName).commit();
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }
}
