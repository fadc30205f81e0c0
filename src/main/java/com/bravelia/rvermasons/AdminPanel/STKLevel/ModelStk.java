package com.bravelia.rvermasons.AdminPanel.STKLevel;

/**
 * Gson model for the get_branch.php response (APiInterface.GetSTKBranch). Only APiInterface names
 * it, and nothing in the tree reads a member of it, so it holds none; Gson skips every key.
 */
public class ModelStk {
}
