/*
 * Runs a flag quiz as a swipeable pager. onCreate builds the question list, or restores it along
 * with the answers given so far, and hands both to a SwipeAdapter. The adapter outlives the pager
 * view and is attached again each time the view is inflated. The pager holds one SingleQuestion
 * page per question, followed by a final QuizResults page. Each question page reports a chosen
 * answer through setAnswer, which stores it in the adapter, refreshes the results page and moves
 * to the next page after a short delay. Both lists go into the saved state, so a recreated
 * fragment resumes the same quiz with the same answers.
 */
package com.dalmeria.nautical.flagshelper.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmeria.nautical.flagshelper.R;
import com.dalmeria.nautical.flagshelper.model.Flag;
import com.dalmeria.nautical.flagshelper.model.FlagListFactory;
import com.dalmeria.nautical.flagshelper.model.Question;
import com.dalmeria.nautical.flagshelper.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class QuestionSwipeView extends Fragment implements SingleQuestion.OnFragmentInteractionListener {
    private static final String ALPHABETICAL = "alphabetical";
    private static final String NUMERICAL = "numerical";
    private static final String IMAGE_QUESTIONS = "imageQuestions";
    private static final String MEANING_BY_NAME_QUESTIONS = "meaningByNameQuestions";
    private static final String NAME_BY_MEANING_QUESTIONS = "nameByMeaningQuestions";
    private static final String ANSWERS = "answers";
    private static final String QUESTIONS = "questions";

    private ViewPager viewPager;
    private List<Question> questions;
    private SwipeAdapter adapter;
    /**
     * Created in onCreate on the thread running the fragment, so the delayed page moves posted in
     * setAnswer run on that same thread.
     */
    private Handler handler;

    private boolean alphabetical;
    private boolean numerical;
    private boolean imageQuestions;
    private boolean meaningByNameQuestions;
    private boolean nameByMeaningQuestions;

    /**
     * The five switches travel in the arguments bundle, so the system can rebuild the fragment
     * with them after recreation; onCreate reads them back.
     */
    public static QuestionSwipeView newInstance(boolean alphabetical, boolean numerical,
                                                boolean imageQuestions, boolean meaningByNameQuestions, boolean nameByMeaningQuestions) {
        QuestionSwipeView swipeView = new QuestionSwipeView();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ALPHABETICAL, alphabetical);
        bundle.putBoolean(NUMERICAL, numerical);
        bundle.putBoolean(IMAGE_QUESTIONS, imageQuestions);
        bundle.putBoolean(MEANING_BY_NAME_QUESTIONS, meaningByNameQuestions);
        bundle.putBoolean(NAME_BY_MEANING_QUESTIONS, nameByMeaningQuestions);
        swipeView.setArguments(bundle);
        return swipeView;
    }

    public QuestionSwipeView() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().setTitle(getString(R.string.test));
        handler = new Handler();

        // Without arguments every switch stays false, so initQuiz makes no questions and the pager
        // shows only the results page.
        if (getArguments() != null) {
            alphabetical = getArguments().getBoolean(ALPHABETICAL);
            numerical = getArguments().getBoolean(NUMERICAL);
            imageQuestions = getArguments().getBoolean(IMAGE_QUESTIONS);
            meaningByNameQuestions = getArguments().getBoolean(MEANING_BY_NAME_QUESTIONS);
            nameByMeaningQuestions = getArguments().getBoolean(NAME_BY_MEANING_QUESTIONS);
        }

        // Questions are drawn at random, so they are generated only on a fresh start; after
        // recreation the saved list is reused and the quiz under way does not change.
        if (savedInstanceState == null || !savedInstanceState.containsKey(QUESTIONS)) {
            // The argument order follows initQuiz, which takes numerical before alphabetical,
            // unlike newInstance.
            questions = initQuiz(numerical, alphabetical, imageQuestions, meaningByNameQuestions, nameByMeaningQuestions);
        } else {
            questions = (List<Question>) savedInstanceState.getSerializable(QUESTIONS);
        }

        SparseIntArray answers = null;

        // Answers map a question index to the chosen option index; with no saved bundle this stays
        // null, which the adapter turns into an empty map.
        if (savedInstanceState != null && savedInstanceState.containsKey(ANSWERS)){
            answers = Util.unpackSparseIntArray(savedInstanceState.getBundle(ANSWERS));
        }

        // The child fragment manager makes the pages children of this fragment, which is what
        // SingleQuestion finds through getParentFragment and uses as its listener.
        adapter = new SwipeAdapter(getChildFragmentManager(), questions, answers);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter owns the live answer map, so the answers are read from there.
        outState.putBundle(ANSWERS, Util.packSparseIntArray(adapter.answers));
        // The cast holds because initQuiz builds an ArrayList and a restored list is the one saved
        // here.
        outState.putSerializable(QUESTIONS, (ArrayList<Question>) questions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_question_swipe_view, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.question_pager);

        // The adapter built in onCreate is reused when the view is rebuilt, so answers survive
        // view recreation without touching saved state.
        viewPager.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A move to the next question still pending would act on the pager of the destroyed view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setAnswer(final int questionNum, int answerNum) {
        // put overwrites any earlier entry, so each question keeps one entry and answers.size()
        // stays the count of answered questions.
        adapter.answers.put(questionNum, answerNum);
        adapter.recalcResults();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentItem = viewPager.getCurrentItem();
                if (currentItem == questionNum){
                    viewPager.setCurrentItem(currentItem + 1);
                }
            }
        }, adapter.questions.get(questionNum).getRightAnswerIndex() == answerNum ? 500 : 3000);
    }

    @Override
    public void nextQuestion() {
        // ViewPager clamps the target index, so on the results page this stays put.
        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
    }

    @Override
    public void prevQuestion() {
        // Clamped the same way, so on the first question this stays put.
        viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
    }

    /**
     * Question count is the sum of the sizes of the selected flag lists, capped below. With one
     * kind selected, every question comes from that list. With both, each question picks a list by
     * coin flip, and letters once the number flags are used up. A right flag is not reused within
     * its list during one quiz.
     */
    private List<Question> initQuiz(boolean numerical, boolean alphabetical,
                                       boolean imageQuestions, boolean meaningByNameQuestions,
                                       boolean nameByMeaningQuestions){
        List<Flag> letterFlagList = FlagListFactory.createLetterFlagList(getContext());
        List<Flag> numberFlagList = FlagListFactory.createNumberFlagList(getContext());
        // Example: with a letter list of 15 flags and a number list of 8, choosing both gives 23,
        // which the cap below cuts to 20; choosing numbers alone gives 8.
        int questionNumber = 0;
        if (alphabetical) {
            questionNumber += letterFlagList.size();
        }
        if (numerical) {
            questionNumber += numberFlagList.size();
        }

        // A quiz has at most 20 questions
        if (questionNumber > 20){
            questionNumber = 20;
        }
        List<Question> questions = new ArrayList<>(questionNumber);
        // Seeded from the clock, so each quiz draws a different set and order.
        Random rand = new Random(System.currentTimeMillis());
        // One set per kind is shared by all iterations, so a flag is the right answer at most once
        // per quiz; distractors are not tracked here and may repeat across questions.
        HashSet<Integer> usedNumericFlags = new HashSet<>();
        HashSet<Integer> usedLetterFlags = new HashSet<>();

        for (int i = 0; i < questionNumber; i++) {
            Question question;
            if (alphabetical && !numerical){
                question = getLetterQuestion(letterFlagList,rand,usedLetterFlags,imageQuestions
                        ,meaningByNameQuestions,nameByMeaningQuestions);
            } else if (!alphabetical && numerical){
                question = getNumericQuestion(numberFlagList,rand,usedNumericFlags);
            } else if (usedNumericFlags.size() == numberFlagList.size() || rand.nextBoolean()){
                question = getLetterQuestion(letterFlagList,rand,usedLetterFlags,imageQuestions
                        ,meaningByNameQuestions,nameByMeaningQuestions);
            } else {
                question = getNumericQuestion(numberFlagList,rand,usedNumericFlags);
            }
            questions.add(question);
        }
        return questions;
    }

    /**
     * Draws a right flag not yet used in this quiz and marks it used. It then draws three
     * distractors, each different from the right flag and from each other, redrawing until an
     * unseen id comes up, so the list must hold at least four flags. Number questions always take
     * the image form: the flag id is the prompt and flag names are the options.
     */
    private Question getNumericQuestion(List<Flag> numberFlagList, Random rand, Set<Integer> usedNumericFlags) {
        Flag rightFlag;
        Set<Integer> usedFlags = new HashSet<>(4);
        do {
            rightFlag = numberFlagList.get(rand.nextInt(numberFlagList.size()));
        }while (usedNumericFlags.contains(rightFlag.getId()));
        usedNumericFlags.add(rightFlag.getId());
        usedFlags.add(rightFlag.getId());
        Flag[] otherFlags = new Flag[3];
        for (int j = 0; j < otherFlags.length; j++) {
            do {
                otherFlags[j] = numberFlagList.get(rand.nextInt(numberFlagList.size()));
            }while (usedFlags.contains(otherFlags[j].getId()));
            usedFlags.add(otherFlags[j].getId());
        }
        return new Question(rightFlag.getId(), rightFlag.getName(), otherFlags[0].getName(),
                otherFlags[1].getName(), otherFlags[2].getName());
    }

    /**
     * Lets each enabled letter question kind act as a small factory, so one kind can be picked at
     * random after the flags are drawn.
     */
    private interface QuestionCreator {
        Question create (Flag baseFlag, Flag... otherFlags);
    }

    /**
     * Draws flags the same way as getNumericQuestion, then builds the question with one of the
     * enabled kinds chosen at random.
     */
    private Question getLetterQuestion(List<Flag> letterFlagList, Random rand, Set<Integer> usedLetterFlags,
                                       boolean imageQuestions, boolean meaningByNameQuestions,
                                       boolean nameByMeaningQuestions) {
        Flag rightFlag;
        Set<Integer> usedFlags = new HashSet<>(4);
        do {
            rightFlag = letterFlagList.get(rand.nextInt(letterFlagList.size()));
        }while (usedLetterFlags.contains(rightFlag.getId()));
        usedLetterFlags.add(rightFlag.getId());
        usedFlags.add(rightFlag.getId());
        Flag[] otherFlags = new Flag[3];
        for (int j = 0; j < otherFlags.length; j++) {
            do {
                otherFlags[j] = letterFlagList.get(rand.nextInt(letterFlagList.size()));
            }while (usedFlags.contains(otherFlags[j].getId()));
            usedFlags.add(otherFlags[j].getId());
        }
        // The image kind takes the flag id as prompt with names as options. Meaning-by-name gives
        // the name and asks for its description, and name-by-meaning gives the description and
        // asks for the name.
        List<QuestionCreator> questionTypes = new ArrayList<>();
        if (imageQuestions){
            questionTypes.add(new QuestionCreator() {
                @Override
                public Question create(Flag baseFlag, Flag... otherFlags) {
                    return new Question(baseFlag.getId(), baseFlag.getName(), otherFlags[0].getName(), otherFlags[1].getName(), otherFlags[2].getName());
                }
            });
        }
        if (meaningByNameQuestions){
            questionTypes.add(new QuestionCreator() {
                @Override
                public Question create(Flag baseFlag, Flag... otherFlags) {
                    return new Question(baseFlag.getName(), baseFlag.getDescription(), otherFlags[0].getDescription(), otherFlags[1].getDescription(), otherFlags[2].getDescription());
                }
            });
        }
        if (nameByMeaningQuestions){
            questionTypes.add(new QuestionCreator() {
                @Override
                public Question create(Flag baseFlag, Flag... otherFlags) {
                    return new Question(baseFlag.getDescription(), baseFlag.getName(), otherFlags[0].getName(), otherFlags[1].getName(), otherFlags[2].getName());
                }
            });
        }
        // At least one kind must be enabled; with none, nextInt(0) throws
        // IllegalArgumentException. With two kinds enabled, each gets about half the letter
        // questions.
        return questionTypes.get(rand.nextInt(questionTypes.size())).create(rightFlag, otherFlags);
    }

    /**
     * Positions 0 to size-1 are question pages and the last position is the results page.
     * FragmentStatePagerAdapter creates a page through getItem when it is first needed and
     * restores it from saved state afterwards.
     */
    private class SwipeAdapter extends FragmentStatePagerAdapter{
        final List<Question> questions;
        /**
         * The same map the fragment saves; setAnswer writes into it directly.
         */
        final SparseIntArray answers;
        /**
         * Null until the results page is first instantiated.
         */
        private QuizResults quizResults;
        private int rightAnswers;
        SwipeAdapter(FragmentManager fm, List<Question> questions, @Nullable SparseIntArray answers) {
            super(fm);
            this.questions = questions;
            this.answers = answers == null ? new SparseIntArray(questions.size()) : answers;
            // No results page exists yet, so this only sets rightAnswers for getItem to use.
            recalcResults();
        }
        @Override
        public Fragment getItem(int position) {
            if (questions.size() > position) {
                // Passes -1 for an unanswered question, so a page rebuilt after an answer opens
                // locked with the stored choice coloured.
                return SingleQuestion.newInstance(questions.get(position), answers.get(position, -1), position, questions.size());
            } else {
                // The counts are taken at this moment; later changes reach the page through
                // recalcResults.
                return QuizResults.newInstance(questions.size(), answers.size(), rightAnswers);
            }
        }

        /**
         * The results page, whether created by getItem or restored after recreation, is kept so
         * recalcResults can push later answers into it. A restored page holds the counts of its
         * creation, so it gets the current ones here.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof QuizResults) {
                quizResults = (QuizResults) item;
                // Refreshed only once its view exists, since updateView reads views; a freshly
                // created page gets its counts from getItem and draws them in onCreateView.
                if (quizResults.getView() != null) {
                    recalcResults();
                }
            }
            return item;
        }

        @Override
        public int getCount() {
            return questions.size() + 1;
        }

        /**
         * Recounts from scratch each time, so the result is right after a restore too. Example:
         * three questions with right indexes 1, 0 and 2, and answers {0:1, 1:3}, give 1 right out
         * of 2 answered; the third question reads -1 and never matches.
         */
        void recalcResults(){
            int rightAnswers = 0;
            for (int i = 0; i < questions.size(); i++) {
                Question question = questions.get(i);
                int answer = answers.get(i, -1);
                if (question.getRightAnswerIndex() == answer){
                    rightAnswers++;
                }
            }
            this.rightAnswers = rightAnswers;
            if (quizResults != null) {
                quizResults.setRightAnswers(rightAnswers);
                // The answered count is the number of entries in the map.
                quizResults.setAnswersTotal(answers.size());
                quizResults.updateView();
            }
        }
    }
}
