/*
 * Exercises the quizzes reached from the main menu's quiz button in a Robolectric MainActivity:
 * the three preset quizzes, the custom quiz's switches, answering and the delayed move to the next
 * question, the results page, and keeping all of this across recreation. page(i) asks the question
 * pager's adapter for the fragment at i, and show(i) jumps there without animation. The right
 * answer is found by comparing the asked flag's pixels with each answer's flag drawable. Delayed
 * steps fire only when wait(ms) moves the main looper's clock.
 */
package com.dalmeria.nautical.flagshelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeria.nautical.flagshelper.fragment.QuestionSwipeView;
import com.dalmeria.nautical.flagshelper.model.Flag;
import com.dalmeria.nautical.flagshelper.model.FlagListFactory;
import com.github.lzyzsd.circleprogress.DonutProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuizTest {
    /**
     * The four answer buttons of a question page; answerTexts and rightAnswer scan them in this
     * order.
     */
    private static final int[] ANSWERS = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openQuizSelection() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        click(R.id.main_quiz_button);
    }

    @Test
    public void presetQuizzesDrawTheirFlagsAndLogTheirEvents() {
        // Letter answers may be flag names or their descriptions, so both go in; number answers
        // are checked against names only.
        Set<String> letters = texts(FlagListFactory.createLetterFlagList(activity), true);
        Set<String> numbers = texts(FlagListFactory.createNumberFlagList(activity), false);
        Set<String> both = new HashSet<>(letters);
        both.addAll(numbers);

        // Alphabet and All draw 20 questions and Numbers 15; Numbers must use every number name
        // and nothing else, so its answer set equals the names exactly.
        assertTrue(letters.containsAll(answersOfQuiz(R.id.quiz_alphabet_button, "Alphabet", 20)));
        assertEquals(numbers, answersOfQuiz(R.id.quiz_numbers_button, "Numbers", 15));
        Set<String> all = answersOfQuiz(R.id.quiz_all_button, "All", 20);
        assertTrue(both.containsAll(all));
        // The All quiz must mix the two lists, with at least one answer from each.
        assertTrue(containsAny(all, letters) && containsAny(all, numbers));
    }

    @Test
    public void customQuizSwitchesKeepTheirRulesAndStartTheChosenQuiz() {
        click(R.id.quiz_custom_button);
        assertChecked(true, true, true, true, true);

        click(R.id.custom_quiz_numerical_layout);
        assertChecked(true, false, true, true, true);
        // Turning letters off while numbers are already off turns numbers back on, so a flag list
        // stays chosen. With numbers only, the flag-by-image switch and the name-by-meaning row
        // are disabled.
        click(R.id.custom_quiz_alphabetical_layout);
        assertChecked(false, true, true, true, true);
        assertFalse(activity.findViewById(R.id.custom_quiz_flag_by_image_switch).isEnabled());
        assertFalse(activity.findViewById(R.id.custom_quiz_name_by_meaning_layout).isEnabled());
        click(R.id.custom_quiz_numerical_layout);
        assertChecked(true, false, true, true, true);
        assertTrue(activity.findViewById(R.id.custom_quiz_meaning_by_name_switch).isEnabled());

        // With the other two question types off, clicking flag by image leaves it on: after the
        // third click it is still checked, so the last question type cannot be turned off.
        click(R.id.custom_quiz_meaning_by_name_layout);
        click(R.id.custom_quiz_name_by_meaning_layout);
        click(R.id.custom_quiz_flag_by_image_layout);
        assertChecked(true, false, true, false, false);

        click(R.id.test_button);
        assertTrue(lastEvent().contains("Type=Custom"));
        Set<String> letterNames = texts(FlagListFactory.createLetterFlagList(activity), false);
        ViewPager pager = pager();
        // 20 questions plus the results page; every question asks by image and offers only letter
        // names.
        assertEquals(21, pager.getAdapter().getCount());
        for (int i = 0; i < 20; i++) {
            show(i);
            assertTrue(((ViewGroup) page(i).findViewById(R.id.questionPlace)).getChildAt(0) instanceof ImageView);
            assertTrue(letterNames.containsAll(answerTexts(page(i))));
        }
    }

    @Test
    public void answersAreColouredTheQuizMovesOnAndTheResultsCount() {
        click(R.id.quiz_numbers_button);
        assertEquals("1/15", status(page(0)));

        Button right = rightAnswer(page(0));
        right.performClick();
        // A right answer turns green at once and disables all four buttons.
        assertEquals(color(R.color.green), right.getCurrentTextColor());
        for (int id : ANSWERS) {
            assertFalse(page(0).findViewById(id).isEnabled());
        }
        wait(600);
        assertEquals(1, pager().getCurrentItem());

        assertEquals("2/15", status(page(1)));
        Button wrong = wrongAnswer(page(1));
        wrong.performClick();
        assertEquals(color(R.color.red), wrong.getCurrentTextColor());
        assertEquals(color(R.color.green), rightAnswer(page(1)).getCurrentTextColor());
        wait(600);
        // After a wrong answer the pager is still on the question at 600 ms and moves on only
        // within the next 2500, so this move waits longer than the one after a right answer.
        assertEquals(1, pager().getCurrentItem());
        wait(2500);
        assertEquals(2, pager().getCurrentItem());

        // The previous and next buttons move the pager at once, with no looper step needed.
        page(2).findViewById(R.id.prev_button).performClick();
        assertEquals(1, pager().getCurrentItem());
        page(1).findViewById(R.id.next_button).performClick();
        assertEquals(2, pager().getCurrentItem());

        show(14);
        // One right answer out of 15 gives 6 percent (6.67 cut down), with one wrong and 13
        // unanswered; a second right answer gives 13 percent and 12 unanswered.
        assertResults(6, 1, 1, 13);
        rightAnswer(page(14)).performClick();
        assertResults(13, 2, 1, 12);
        wait(600);
        assertEquals(15, pager().getCurrentItem());

        // Leaving the quiz before the pager moves on after an answer.
        show(13);
        // The wrong answer leaves its move pending; going back before it fires must still leave
        // the quiz selection showing after the delay has passed.
        wrongAnswer(page(13)).performClick();
        activity.onBackPressed();
        wait(3000);
        assertTrue(activity.findViewById(R.id.quiz_numbers_button).isShown());
    }

    @Test
    public void questionsAnswersAndResultsSurviveRecreation() {
        click(R.id.quiz_numbers_button);
        rightAnswer(page(0)).performClick();
        wait(600);
        show(15);
        assertResults(6, 1, 0, 14);
        // The results page is dropped, then made again after an answer, and after a rotation.
        answerRightAt(5);
        show(15);
        assertResults(13, 2, 0, 13);
        answerRightAt(9);
        recreate();
        show(15);
        // Each right answer adds one: 3 of 15 is 20 percent and, below, 4 of 15 is 26.
        assertResults(20, 3, 0, 12);
        show(14);
        List<String> lastQuestion = answerTexts(page(14));

        recreate();
        // Recreation keeps the current page and the order of the four answers.
        assertEquals(14, pager().getCurrentItem());
        assertEquals(lastQuestion, answerTexts(page(14)));
        rightAnswer(page(14)).performClick();
        assertResults(26, 4, 0, 11);
        wait(600);

        recreate();
        // Recreated after the move, the pager stays on the results page, and page 0 still shows
        // its answer: buttons disabled and the right one green.
        assertEquals(15, pager().getCurrentItem());
        assertResults(26, 4, 0, 11);
        show(0);
        assertFalse(page(0).findViewById(R.id.answer1).isEnabled());
        assertEquals(color(R.color.green), rightAnswer(page(0)).getCurrentTextColor());
    }

    @Test
    @Config(instrumentedPackages = "com.dalmeria.nautical.flagshelper.fragment")
    public void allQuizDrawsTwentyQuestionsWhenTheCoinPicksNumbersMoreThan15Times() {
        // The quiz seeds its draw with the clock, Robolectric's own in instrumented code. Among
        // these times is one where the coin picks the number flags for more than 15 of the 20
        // questions, more than there are number flags. Neither JUnit's nor surefire's timeouts
        // stop a draw that never ends, so the run hangs until .ci/run's time limit fails it.
        for (long time = 2980; time <= 3007; time++) {
            // commitNow runs the transaction at once, so each time's quiz is built and its pager
            // filled before the assertion, with no looper step.
            SystemClock.setCurrentTimeMillis(time);
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_frame,
                    QuestionSwipeView.newInstance(true, true, true, true, true)).commitNow();
            assertEquals(21, pager().getAdapter().getCount());
        }
    }

    /**
     * Shows the page, answers it right and waits 600 ms for the pager to move on.
     */
    private void answerRightAt(int position) {
        show(position);
        rightAnswer(page(position)).performClick();
        wait(600);
    }

    /**
     * Starts a preset quiz, checks that the event it logged names its type, and gathers every
     * answer text. It then goes back, so the selection buttons exist for the next quiz.
     */
    private Set<String> answersOfQuiz(int button, String type, int questions) {
        click(button);
        assertTrue(lastEvent().contains("Type=" + type));
        Set<String> answers = answersOfPages(questions);
        activity.onBackPressed();
        idle();
        return answers;
    }

    /**
     * Each question is shown before it is read, since pages far from the current one have no view.
     */
    private Set<String> answersOfPages(int questions) {
        assertEquals(questions + 1, pager().getAdapter().getCount());
        Set<String> answers = new HashSet<>();
        for (int i = 0; i < questions; i++) {
            show(i);
            answers.addAll(answerTexts(page(i)));
        }
        return answers;
    }

    private void assertResults(int percent, int right, int wrong, int unanswered) {
        // Read off the pager's own views, as a lookup through the adapter could mend the page.
        View results = pager();
        // findViewById searches only attached pages, so the results page must be next to the
        // current one, as it is after show(14) or show(15).
        assertEquals(percent, ((DonutProgress) results.findViewById(R.id.percent_bar)).getProgress());
        assertEquals(String.valueOf(right), text(results, R.id.correct_amount));
        assertEquals(String.valueOf(wrong), text(results, R.id.mistake_amount));
        assertEquals(String.valueOf(unanswered), text(results, R.id.unanswered_amount));
    }

    private void assertChecked(boolean alphabetical, boolean numerical, boolean flagByImage,
                               boolean meaningByName, boolean nameByMeaning) {
        assertEquals(alphabetical, checked(R.id.custom_quiz_alphabetical_switch));
        assertEquals(numerical, checked(R.id.custom_quiz_numerical_switch));
        assertEquals(flagByImage, checked(R.id.custom_quiz_flag_by_image_switch));
        assertEquals(meaningByName, checked(R.id.custom_quiz_meaning_by_name_switch));
        assertEquals(nameByMeaning, checked(R.id.custom_quiz_name_by_meaning_switch));
    }

    /** The answer whose flag looks like the one asked about, as a user who knows the flags picks it. */
    private Button rightAnswer(View page) {
        // The first child of questionPlace is the asked flag's image.
        Bitmap asked = ((BitmapDrawable) ((ImageView) ((ViewGroup) page.findViewById(R.id.questionPlace))
                .getChildAt(0)).getDrawable()).getBitmap();
        for (int id : ANSWERS) {
            Button button = (Button) page.findViewById(id);
            // A button is right when its text names a flag whose drawable has the same pixels as
            // the asked image.
            for (Flag flag : FlagListFactory.createAllFlagsList(activity)) {
                if (flag.getName().equals(button.getText().toString()) && asked.sameAs(
                        ((BitmapDrawable) activity.getResources().getDrawable(flag.getId())).getBitmap())) {
                    return button;
                }
            }
        }
        throw new AssertionError("no answer shows the asked flag");
    }

    private Button wrongAnswer(View page) {
        Button right = rightAnswer(page);
        // Picks answer1, or answer2 when answer1 is the right one; their texts must differ.
        Button wrong = (Button) page.findViewById(right.getId() == R.id.answer1 ? R.id.answer2 : R.id.answer1);
        assertNotEquals(right.getText(), wrong.getText());
        return wrong;
    }

    private static Set<String> texts(List<Flag> flags, boolean withDescriptions) {
        Set<String> texts = new HashSet<>();
        for (Flag flag : flags) {
            texts.add(flag.getName());
            if (withDescriptions) {
                texts.add(flag.getDescription());
            }
        }
        return texts;
    }

    private static boolean containsAny(Set<String> texts, Set<String> others) {
        for (String text : texts) {
            if (others.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> answerTexts(View page) {
        List<String> texts = new ArrayList<>();
        for (int id : ANSWERS) {
            texts.add(text(page, id));
        }
        return texts;
    }

    /**
     * Answers.logCustom logs each event under the tag "Answers" as its name followed by the
     * attribute map, such as {Type=Numbers}, so a contains check finds the type. With nothing
     * logged, get throws.
     */
    private static String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Answers");
        return logs.get(logs.size() - 1).msg;
    }

    private void recreate() {
        controller.recreate();
        activity = controller.get();
        idle();
    }

    private ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.question_pager);
    }

    /**
     * instantiateItem gives the fragment at that position; getView is null while that page has no
     * view.
     */
    private View page(int position) {
        return ((Fragment) pager().getAdapter().instantiateItem(pager(), position)).getView();
    }

    private void show(int position) {
        // Without the smooth scroll, which never ends here, as a finished swipe: far pages drop.
        pager().setCurrentItem(position, false);
        idle();
    }

    private String status(View page) {
        return text(page, R.id.quiz_status_text);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private boolean checked(int id) {
        return ((SwitchCompat) activity.findViewById(id)).isChecked();
    }

    /**
     * getColor returns the packed ARGB colour, the same form that getCurrentTextColor returns.
     */
    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * idleFor moves the paused looper's clock forward and runs every task that falls due on the
     * way, which is how the quiz's delayed moves fire.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
