/*
 * Shows the branches returned for the mobile that the AdminListActivity base passes in, one
 * TwoLineAdapter row each.
 */
package com.bravelia.rvermasons.AdminPanel.STKLevel;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AdminPanel.AdminListActivity;
import com.bravelia.rvermasons.AdminPanel.TwoLineAdapter;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import retrofit2.Call;

/** "STK Level" tile: the branches GetSTKBranch returns, one row each (name, and its id below). */
public class STKLevelActivity extends AdminListActivity<ModelStk> {

    @Override
    protected Call<ModelStk> call(APiInterface aPiInterface, String mobile) {
        return aPiInterface.GetSTKBranch(mobile);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(ModelStk body) {
        // A row whose branchid is missing reads "Branch id : null", because string concatenation
        // turns null into that text.
        return new TwoLineAdapter<>(body.item, ModelStk.Ledger_Value::getBranchname,
                model -> "Branch id : " + model.getBranchid());
    }
}
