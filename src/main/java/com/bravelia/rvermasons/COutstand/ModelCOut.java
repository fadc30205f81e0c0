package com.bravelia.rvermasons.COutstand;

/**
 * Gson model for the get_outstand.php response (APiInterface.GET_COUTSTAND). Only APiInterface
 * names it, and nothing in the tree reads a member of it, so it holds none; Gson skips every key.
 */
public class ModelCOut {
}
