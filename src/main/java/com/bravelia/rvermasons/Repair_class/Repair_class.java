package com.bravelia.rvermasons.Repair_class;

import com.bravelia.rvermasons.PlainActivity;

/** Plain screen: only the title its starter passes in the "idesc" extra (see PlainActivity). */
public class Repair_class extends PlainActivity {
}
