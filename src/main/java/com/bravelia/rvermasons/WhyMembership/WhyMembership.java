package com.bravelia.rvermasons.WhyMembership;

import com.bravelia.rvermasons.PlainActivity;

/** Plain screen: only the title its starter passes in the "idesc" extra (see PlainActivity). */
public class WhyMembership extends PlainActivity {
}
