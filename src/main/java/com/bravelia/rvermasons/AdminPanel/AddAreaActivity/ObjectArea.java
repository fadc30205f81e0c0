package com.bravelia.rvermasons.AdminPanel.AddAreaActivity;

/**
 * Gson model for the get_area.php response (APiInterface.get_City). Only APiInterface names it,
 * and nothing in the tree reads a member of it, so it holds none; Gson skips every key.
 */
public class ObjectArea {
}
