/*
 * Area list for the admin panel. AdminListActivity runs get_City with the stored mobile and passes
 * the ObjectArea reply to a two-line adapter built here.
 */
package com.bravelia.rvermasons.AdminPanel.AddAreaActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AdminPanel.AdminListActivity;
import com.bravelia.rvermasons.AdminPanel.TwoLineAdapter;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import retrofit2.Call;

/** "Area" tile: the areas get_City returns, one row each (name, and its id below). */
public class AddAreaActivity extends AdminListActivity<ObjectArea> {

    @Override
    protected Call<ObjectArea> call(APiInterface aPiInterface, String mobile) {
        return aPiInterface.get_City(mobile);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(ObjectArea body) {
        // The first line shows the area name; the second shows its id after a label.
        return new TwoLineAdapter<>(body.item, ObjectArea.Ledger_Value::getAreaname,
                model -> "Area id : " + model.getAreaid());
    }
}
