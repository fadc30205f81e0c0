package com.bravelia.rvermasons.FeedbackApp;

/**
 * Gson model for the get_question.php response (APiInterface.getQuestion). Only APiInterface
 * names it, and nothing in the tree reads a member of it, so it holds none; Gson skips every key.
 */
public class ModelQuestion {
}
