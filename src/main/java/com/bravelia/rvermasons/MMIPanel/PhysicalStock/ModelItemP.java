package com.bravelia.rvermasons.MMIPanel.PhysicalStock;

/**
 * Gson model for the get_physicalitem.php response (APiInterface.Get_ItemP). Only APiInterface
 * names it, and nothing in the tree reads a member of it, so it holds none; Gson skips every key.
 */
public class ModelItemP {
}
