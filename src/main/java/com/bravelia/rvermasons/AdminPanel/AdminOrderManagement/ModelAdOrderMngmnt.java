/*
 * Declares an empty class with no fields or methods.
 */
package com.bravelia.rvermasons.AdminPanel.AdminOrderManagement;

public class ModelAdOrderMngmnt {
}
