/*
 * Offers a choice of quiz. Three buttons start a QuestionSwipeView with letter flags, number flags
 * or both, and each first logs a custom analytics event naming the type. A fourth button opens
 * CustomQuizSelector. Each choice replaces the container frame with slide animations and goes on
 * the back stack, so Back returns to this screen.
 */
package com.dalmeria.nautical.flagshelper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.dalmeria.nautical.flagshelper.R;

public class QuizSelection extends Fragment {


    public QuizSelection() {
        // Required empty public constructor
    }

    /**
     * The empty arguments bundle means getArguments is never null for instances made here.
     */
    public static QuizSelection newInstance() {
        QuizSelection fragment = new QuizSelection();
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
        // Set on each view creation, so the title returns when the user comes back from a quiz
        // with Back.
        getActivity().setTitle(getString(R.string.quiz_selection));
        View view = inflater.inflate(R.layout.fragment_quiz_selection, container, false);
        view.findViewById(R.id.quiz_alphabet_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three quiz buttons send the same event name; only the Type attribute tells
                // them apart.
                CustomEvent customEvent = new CustomEvent("Test").putCustomAttribute("Type", "Alphabet");
                Answers.getInstance().logCustom(customEvent);
                startTest(true, false);
            }
        });
        view.findViewById(R.id.quiz_numbers_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomEvent customEvent = new CustomEvent("Test").putCustomAttribute("Type", "Numbers");
                Answers.getInstance().logCustom(customEvent);
                startTest(false, true);
            }
        });
        view.findViewById(R.id.quiz_all_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomEvent customEvent = new CustomEvent("Test").putCustomAttribute("Type", "All");
                Answers.getInstance().logCustom(customEvent);
                startTest(true, true);
            }
        });
        view.findViewById(R.id.quiz_custom_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                CustomQuizSelector customQuizSelector = CustomQuizSelector.newInstance();
                try {
                    // The animations are given as enter, exit, pop enter and pop exit, so going
                    // back plays the reverse slide.
                    transaction.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left, R.anim.pull_in_left, R.anim.push_out_right)
                            .replace(R.id.container_frame, customQuizSelector, "TEST_CUSTOM_VIEW")
                            .addToBackStack("CustomTestSelector").commit();
                } catch (IllegalStateException e) {
                    // commit throws IllegalStateException once the activity state has been saved;
                    // the exception is logged and the tap does nothing.
                    Crashlytics.logException(e);
                }
            }
        });

        return view;
    }

    /**
     * The three trailing true values enable every letter question kind; number questions do not
     * use them.
     */
    private void startTest(boolean withAlphabet, boolean withNumbers){
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        QuestionSwipeView questionSwipeView = QuestionSwipeView.newInstance(withAlphabet, withNumbers, true, true, true);
        try {
            transaction.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left, R.anim.pull_in_left, R.anim.push_out_right)
                    .replace(R.id.container_frame, questionSwipeView, "TEST_SWIPE_VIEW")
                    .addToBackStack("TestQuestions").commit();
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

}
