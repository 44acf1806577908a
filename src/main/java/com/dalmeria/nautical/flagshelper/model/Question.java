/*
 * Multiple-choice question shown as either text or an image resource, whose right answer is
 * inserted at a random position among the wrong ones. setAnswer records whether a chosen index
 * hits that position, and isSuccess reports it.
 */
package com.dalmeria.nautical.flagshelper.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Question implements Serializable {
    private static final Random random = new Random(System.currentTimeMillis());
    private List<String> answers;
    private final String questionText;
    private final Integer questionImage;
    private int rightAnswerIndex;
    /**
     * Transient, so after deserialization it reads false until setAnswer is called again.
     */
    private transient boolean success = false;

    public Question(Integer questionImage, String rightAnswer, String... wrongAnswers) {
        this.questionText = null;
        this.questionImage = questionImage;
        initAnswers(rightAnswer, wrongAnswers);
    }

    public Question(String questionText, String rightAnswer, String... wrongAnswers) {
        this.questionText = questionText;
        this.questionImage = null;
        initAnswers(rightAnswer, wrongAnswers);
    }

    private void initAnswers(String rightAnswer, String[] wrongAnswers) {
        answers = new ArrayList<>(Arrays.asList(wrongAnswers));
        // Index ranges over 0 to wrongAnswers.length inclusive; with three wrong answers it is 0
        // to 3 and the final list holds four entries.
        rightAnswerIndex = random.nextInt(wrongAnswers.length + 1);
        answers.add(rightAnswerIndex, rightAnswer);
    }

    public String getQuestionText() {
        return questionText;

    }

    public Integer getQuestionImage() {
        return questionImage;
    }

    public List<String> getAnswers() {
        // Returns a copy so callers cannot reorder the stored list and break rightAnswerIndex.
        return new ArrayList<>(answers);
    }

    public void setAnswer(int i) {
        success = rightAnswerIndex == i;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getRightAnswerIndex() {
        return rightAnswerIndex;
    }
}
