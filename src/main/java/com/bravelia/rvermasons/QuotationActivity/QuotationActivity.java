package com.bravelia.rvermasons.QuotationActivity;

import com.bravelia.rvermasons.PlainActivity;

/** Plain screen: only the title its starter passes in the "idesc" extra (see PlainActivity). */
public class QuotationActivity extends PlainActivity {
}
