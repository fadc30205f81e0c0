package com.bravelia.rvermasons.AdminPanel.UserListActivity;

/**
 * Profile editor for a member of the Trader category, opened from the member lists with the same
 * extras as EditUserActivity ("strmobile", "activity"). It loads, shows and saves the member
 * exactly as EditUserActivity does.
 */
public class EditTraderActivity extends EditUserActivity {
}
