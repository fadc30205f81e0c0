package com.bravelia.rvermasons.BrochuresActivity;

import com.bravelia.rvermasons.PlainActivity;

/** Plain screen: only the title its starter passes in the "idesc" extra (see PlainActivity). */
public class BrochuresActivity extends PlainActivity {
}
