package com.bravelia.rvermasons.OrderSoftware;

import com.bravelia.rvermasons.PlainActivity;

/** Plain screen: only the title its starter passes in the "idesc" extra (see PlainActivity). */
public class OrderSoftware extends PlainActivity {
}
