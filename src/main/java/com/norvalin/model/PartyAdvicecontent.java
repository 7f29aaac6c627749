/*
 * Holds one advice (author, title and text) and a nested OfferAdviceAnswer. The answer carries the
 * answering department, its reply text and answerCreateTime as a long.
 */
package com.norvalin.model;

/**
 * An advice with the answer to it.
 */
public class PartyAdvicecontent {
    String userName;
    String adviceTitle;
    String adviceContent;
    /**
     * This field stays null until an answer is filled in, so callers must check it before reading
     * the answer's fields.
     */
    OfferAdviceAnswer offerAdviceAnswer;

    public String getUserName() {
        return userName;
    }

    public String getAdviceTitle() {
        return adviceTitle;
    }

    public String getAdviceContent() {
        return adviceContent;
    }

    public OfferAdviceAnswer getOfferAdviceAnswer() {
        return offerAdviceAnswer;
    }

    public static class OfferAdviceAnswer {
        String answerContent;
        String departmentName;
        long answerCreateTime;

        public String getAnswerContent() {
            return answerContent;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public long getAnswerCreateTime() {
            return answerCreateTime;
        }
    }
}
