package com.bravelia.rvermasons.Kitty;

import com.bravelia.rvermasons.PlainActivity;

/** Plain screen: only the title its starter passes in the "idesc" extra (see PlainActivity). */
public class Kitty_ledger extends PlainActivity {
}
