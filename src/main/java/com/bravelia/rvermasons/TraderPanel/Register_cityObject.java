package com.bravelia.rvermasons.TraderPanel;

import com.bravelia.rvermasons.Model.Model_City;

/** One area of the area picker: its id and name, as a city of the city picker. */
public class Register_cityObject extends Model_City {
}
