package com.bravelia.rvermasons.MMIPanel.PhysicalStock;

/**
 * Gson model for the get_pstock.php and get_pscanned.php responses (APiInterface.Get_PStock,
 * GET_PSCANNED). Only APiInterface names it, and nothing in the tree reads a member of it, so it
 * holds none; Gson skips every key.
 */
public class ModelPStock {
}
