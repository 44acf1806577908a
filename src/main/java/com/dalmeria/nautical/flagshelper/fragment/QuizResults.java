/*
 * Displays a quiz score: the share of right answers as a donut percentage, plus counts of right,
 * wrong and unanswered questions. The counts arrive as arguments from newInstance. A parent that
 * keeps a reference can change them through the setters and redraw with updateView.
 */
package com.dalmeria.nautical.flagshelper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.dalmeria.nautical.flagshelper.R;

public class QuizResults extends Fragment {
    private static final String QUESTIONS_TOTAL = "questionsTotal";
    private static final String ANSWERS_TOTAL = "answersTotal";
    private static final String RIGHT_ANSWERS = "rightAnswers";

    private int questionsTotal;
    private int rightAnswers;
    private int answersTotal;
    /**
     * Kept from onCreateView so updateView can redraw later; it stays null until then.
     */
    private View view;

    public QuizResults() {
        // Required empty public constructor
    }

    public static QuizResults newInstance(int questionsTotal, int answersTotal, int rightAnswers) {
        QuizResults quizResults = new QuizResults();
        Bundle args = new Bundle();
        args.putInt(QUESTIONS_TOTAL, questionsTotal);
        args.putInt(ANSWERS_TOTAL, answersTotal);
        args.putInt(RIGHT_ANSWERS, rightAnswers);
        quizResults.setArguments(args);
        return quizResults;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionsTotal = getArguments().getInt(QUESTIONS_TOTAL);
            answersTotal = getArguments().getInt(ANSWERS_TOTAL);
            rightAnswers = getArguments().getInt(RIGHT_ANSWERS);
        }
        // Saved values, where present, take priority over the arguments, which hold the counts
        // from creation.
        if (savedInstanceState != null){
            if (savedInstanceState.containsKey(QUESTIONS_TOTAL)) {
                questionsTotal = savedInstanceState.getInt(QUESTIONS_TOTAL);
            }
            if (savedInstanceState.containsKey(ANSWERS_TOTAL)) {
                answersTotal = savedInstanceState.getInt(ANSWERS_TOTAL);
            }
            if (savedInstanceState.containsKey(RIGHT_ANSWERS)) {
                rightAnswers = savedInstanceState.getInt(RIGHT_ANSWERS);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_quiz_results, container, false);
        updateView();
        return view;
    }

    /**
     * Needs the view from onCreateView. Multiplying before dividing keeps integer precision: 7
     * right of 20 gives 700/20 = 35, where 7/20*100 would give 0. Integer division truncates, so 2
     * of 3 shows 66.
     */
    public void updateView(){
        DonutProgress percentBar = (DonutProgress) view.findViewById(R.id.percent_bar);
        percentBar.setProgress(rightAnswers * 100 / questionsTotal);

        TextView correctAmount = (TextView) view.findViewById(R.id.correct_amount);
        correctAmount.setText(String.valueOf(rightAnswers));

        TextView mistakeAmount = (TextView) view.findViewById(R.id.mistake_amount);
        // Mistakes are answered minus right, so 12 answered with 7 right shows 5.
        mistakeAmount.setText(String.valueOf(answersTotal - rightAnswers));

        TextView unansweredAmount = (TextView) view.findViewById(R.id.unanswered_amount);
        // Unanswered is total minus answered, so 20 questions with 12 answered shows 8.
        unansweredAmount.setText(String.valueOf(questionsTotal - answersTotal));
    }

    public void setRightAnswers(int rightAnswers) {
        this.rightAnswers = rightAnswers;
    }

    public void setQuestionsTotal(int questionsTotal) {
        this.questionsTotal = questionsTotal;
    }

    public void setAnswersTotal(int answersTotal) {
        this.answersTotal = answersTotal;
    }
}
