package com.bravelia.rvermasons.AdminPanel.CustomerFeedbackActivity;

/**
 * Gson model for the get_feedback.php response (APiInterface.getFeedback). Only APiInterface
 * names it, and nothing in the tree reads a member of it, so it holds none; Gson skips every key.
 */
public class Objectfeedback {
}
