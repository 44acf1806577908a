/*
 * Shows one quiz question page: its position, the prompt as a flag image or as text, and up to
 * four answer buttons. A negative answer means unanswered, so the buttons are live; the first tap
 * locks them, colours the choice and reports it to the parent. A non-negative answer draws the
 * page already locked. The parent fragment must implement OnFragmentInteractionListener, which
 * onAttach checks, and it receives the answer and the next and previous requests.
 */
package com.dalmeria.nautical.flagshelper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeria.nautical.flagshelper.R;
import com.dalmeria.nautical.flagshelper.model.Question;

import java.util.List;

public class SingleQuestion extends Fragment {
    private static final String QUESTION = "question";
    private static final String ANSWER = "answer";
    private static final String QUESTION_NUM = "questionNum";
    private static final String QUESTION_TOTAL = "questionsTotal";

    private Question question;
    /**
     * The chosen option index, or negative while unanswered.
     */
    private int answer;
    private int questionNum;
    private int questionTotal;
    private OnFragmentInteractionListener mListener;

    public static SingleQuestion newInstance(Question question, int answer, int questionNum,
                                             int questionTotal) {
        SingleQuestion fragment = new SingleQuestion();
        Bundle args = new Bundle();
        args.putInt(QUESTION_NUM, questionNum);
        args.putInt(QUESTION_TOTAL, questionTotal);
        args.putSerializable(QUESTION, question);
        args.putInt(ANSWER, answer);
        fragment.setArguments(args);
        return fragment;
    }

    public SingleQuestion() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            question = (Question) getArguments().getSerializable(QUESTION);
            answer = getArguments().getInt(ANSWER);
            questionNum = getArguments().getInt(QUESTION_NUM);
            questionTotal = getArguments().getInt(QUESTION_TOTAL);
        }
        // The argument holds the answer known when the page was created, and a later tap changes
        // only this field, so the saved value wins when the page is rebuilt from state.
        if (savedInstanceState != null && savedInstanceState.containsKey(ANSWER)){
            answer = savedInstanceState.getInt(ANSWER);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ANSWER, answer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_question, container, false);
        view.findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is set in onAttach and cleared in onDetach.
                mListener.nextQuestion();
            }
        });
        view.findViewById(R.id.prev_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.prevQuestion();
            }
        });

        TextView quizStatusText = (TextView) view.findViewById(R.id.quiz_status_text);
        // questionNum is zero-based, and the int addition runs before the string is joined, so
        // index 0 of 20 shows "1/20".
        quizStatusText.setText(questionNum + 1 + "/" + questionTotal);
        FrameLayout flagHolder = (FrameLayout) view.findViewById(R.id.questionPlace);
        // A question without text is shown as its image; a text question gets a large centred
        // label instead.
        if (question.getQuestionText() == null) {
            ImageView flagView = new ImageView(getContext());
            flagHolder.addView(flagView);
            flagView.setImageResource(question.getQuestionImage());
        } else {
            TextView flagNameHolder = new TextView(getContext());
            flagNameHolder.setText(question.getQuestionText());
            flagNameHolder.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
            flagNameHolder.setGravity(Gravity.CENTER);
            flagHolder.addView(flagNameHolder);
        }

        // Options map to these four buttons in order, so a question can have at most four options.
        final int[] INDEXES = new int[] {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};
        List<String> answers;
        if (answer < 0) {
            answers = question.getAnswers();
            for (short i = 0; i < answers.size(); i++) {
                // A copy the click listener can capture, since it needs the index of its own
                // button.
                final short finalI = i;
                final Button button = (Button) view.findViewById(INDEXES[i]);
                button.setText(answers.get(i));
                final boolean isRightAnswer = question.getRightAnswerIndex() == i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabling every button first makes the answer final, so setAnswer runs
                        // at most once for each page view.
                        for (int index : INDEXES) {
                            ((Button) view.findViewById(index)).setEnabled(false);
                        }
                        if (isRightAnswer){
                            button.setTextColor(getResources().getColor(R.color.green));
                        } else {
                            // On a wrong pick the right button also turns green, so the correct
                            // option stays visible.
                            button.setTextColor(getResources().getColor(R.color.red));
                            ((Button) view.findViewById(INDEXES[question.getRightAnswerIndex()])).setTextColor(getResources().getColor(R.color.green));
                        }
                        // Also kept in this page, so onSaveInstanceState saves it if the page is
                        // rebuilt from state.
                        answer = finalI;
                        mListener.setAnswer(questionNum, answer);
                    }
                });
            }
        } else {
            answers = question.getAnswers();
            for (short i = 0; i < answers.size(); i++) {
                Button button = (Button) view.findViewById(INDEXES[i]);
                button.setText(answers.get(i));
            }
            for (int index : INDEXES) {
                ((Button) view.findViewById(index)).setEnabled(false);
            }
            // The same colouring as after a tap, so a revisited answered page looks as it did.
            boolean isRight = question.getRightAnswerIndex() == answer;
            if (!isRight) {
                ((Button) view.findViewById(INDEXES[answer])).setTextColor(getResources().getColor(R.color.red));
            }
            ((Button) view.findViewById(INDEXES[question.getRightAnswerIndex()])).setTextColor(getResources().getColor(R.color.green));

        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        // The pages are children of QuestionSwipeView, so the parent is that fragment; a page
        // placed anywhere else fails here at once.
        if (fragment instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) fragment;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached page holds no reference to its parent.
        mListener = null;
    }



    /**
     * setAnswer is called once per tap with zero-based question and option indexes; the other two
     * are called by the navigation buttons.
     */
    interface OnFragmentInteractionListener {
        void setAnswer(int questionNum, int answer);
        void nextQuestion();
        void prevQuestion();
    }
}
