/*
 * Builds the custom quiz settings screen and starts a quiz from it. Five rows each hold a switch;
 * tapping a row toggles its switch, and checked-change listeners keep two rules: alphabetical or
 * numerical stays on, and at least one of the three question styles stays on. The test button
 * reads all five switch states into QuestionSwipeView.newInstance and swaps that into
 * container_frame on the back stack, so Back returns here.
 */
package com.dalmeria.nautical.flagshelper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.dalmeria.nautical.flagshelper.R;

public class CustomQuizSelector extends Fragment {

    public CustomQuizSelector() {
    }

    public static CustomQuizSelector newInstance() {
        CustomQuizSelector fragment = new CustomQuizSelector();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.custom_quiz_settings));
        // The views are final so the anonymous listeners below can capture them.
        View view = inflater.inflate(R.layout.fragment_custom_quiz_selector, container, false);
        final View alphabeticalLayout = view.findViewById(R.id.custom_quiz_alphabetical_layout);
        final SwitchCompat alphabeticalSwitch = (SwitchCompat) view.findViewById(R.id.custom_quiz_alphabetical_switch);
        final View flagByImageLayout = view.findViewById(R.id.custom_quiz_flag_by_image_layout);
        final SwitchCompat flagByImageSwitch = (SwitchCompat) view.findViewById(R.id.custom_quiz_flag_by_image_switch);
        final View meaningByNameLayout = view.findViewById(R.id.custom_quiz_meaning_by_name_layout);
        final SwitchCompat meaningByNameSwitch = (SwitchCompat) view.findViewById(R.id.custom_quiz_meaning_by_name_switch);
        final View nameByMeaningLayout = view.findViewById(R.id.custom_quiz_name_by_meaning_layout);
        final SwitchCompat nameByMeaningSwitch = (SwitchCompat) view.findViewById(R.id.custom_quiz_name_by_meaning_switch);
        final View numericalLayout = view.findViewById(R.id.custom_quiz_numerical_layout);
        final SwitchCompat numericalSwitch = (SwitchCompat) view.findViewById(R.id.custom_quiz_numerical_switch);

        // click or tap on the row is passed to the switch
        alphabeticalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alphabeticalSwitch.toggle();
            }
        });
        flagByImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagByImageSwitch.toggle();
            }
        });
        meaningByNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meaningByNameSwitch.toggle();
            }
        });
        nameByMeaningLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameByMeaningSwitch.toggle();
            }
        });
        numericalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numericalSwitch.toggle();
            }
        });

        // if alphabetical is switched off, its dependent switches are disabled and numerical is switched on
        alphabeticalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Disabling each row as well as its switch stops the row's click handler from
                // toggling a switch the user cannot reach.
                flagByImageSwitch.setEnabled(isChecked);
                flagByImageLayout.setEnabled(isChecked);
                meaningByNameSwitch.setEnabled(isChecked);
                meaningByNameLayout.setEnabled(isChecked);
                nameByMeaningSwitch.setEnabled(isChecked);
                nameByMeaningLayout.setEnabled(isChecked);

                // Toggling numerical on fires its own listener with isChecked true, which does
                // nothing, so the two listeners cannot loop.
                if (!isChecked) {
                    if (!numericalSwitch.isChecked()) {
                        numericalSwitch.toggle();
                    }
                }
            }
        });

        // Mirror rule: switching numerical off while alphabetical is already off turns
        // alphabetical back on, which re-enables the three style switches through the listener
        // above. Example: alphabetical off forces numerical on; then numerical off flips
        // alphabetical on, leaving alphabetical on and numerical off.
        numericalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    if (!alphabeticalSwitch.isChecked()) {
                        alphabeticalSwitch.toggle();
                    }
                }
            }
        });

        // at least one of the dependent ones has to be enabled
        // in case they are all turned off -> select "by image" option
        CompoundButton.OnCheckedChangeListener atLeastOneListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // One instance is shared by the three style switches, so it checks all three
                // rather than the one that changed. Toggling flagByImage on re-enters this
                // listener, but then flagByImage is true and nothing more happens. Example: with
                // only meaningByName on, turning it off leaves all three false, so by image is
                // switched back on.
                boolean flagByImage = flagByImageSwitch.isChecked();
                boolean meaningByName = meaningByNameSwitch.isChecked();
                boolean nameByMeaning = nameByMeaningSwitch.isChecked();

                if (!flagByImage && !meaningByName && !nameByMeaning) {
                    flagByImageSwitch.toggle();
                }
            }
        };

        // Listeners are attached after inflation, so the checked states the layout starts with
        // never pass through them.
        flagByImageSwitch.setOnCheckedChangeListener(atLeastOneListener);
        meaningByNameSwitch.setOnCheckedChangeListener(atLeastOneListener);
        nameByMeaningSwitch.setOnCheckedChangeListener(atLeastOneListener);

        // Execute button
        View testView = view.findViewById(R.id.test_button);
        testView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs a "Test" analytics event tagged as the custom type before navigating.
                Answers.getInstance().logCustom(new CustomEvent("Test")
                        .putCustomAttribute("Type", "Custom"));
                final FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                // Arguments are positional in the order alphabetical, numerical, by image, meaning
                // by name, name by meaning; swapping two here would silently change the quiz.
                QuestionSwipeView questionSwipeView = QuestionSwipeView.newInstance(
                        alphabeticalSwitch.isChecked(),
                        numericalSwitch.isChecked(),
                        flagByImageSwitch.isChecked(),
                        meaningByNameSwitch.isChecked(),
                        nameByMeaningSwitch.isChecked());

                // commit throws IllegalStateException once the activity has saved its state; the
                // exception is logged to Crashlytics instead of crashing, and the quiz does not
                // open.
                try {
                    // The four animations cover entering and leaving on the way in and again when
                    // the back stack is popped.
                    fragmentTransaction.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left,
                            R.anim.pull_in_left, R.anim.push_out_right)
                            .replace(R.id.container_frame, questionSwipeView, "TEST_SWIPE_VIEW")
                            .addToBackStack("TestQuestions").commit();
                } catch (IllegalStateException e) {
                    Crashlytics.logException(e);
                }
            }
        });
        return view;
    }
}
