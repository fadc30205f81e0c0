package com.bravelia.rvermasons.AdminPanel.RejectOrderActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AdminPanel.AdminListActivity;
import com.bravelia.rvermasons.AdminPanel.OverdueOrderActivity.AdapterOverdueOrder;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import retrofit2.Call;

/**
 * "Reject Order" tile: the rejected ordered items getRejectOrder returns, in the overdue list's rows
 * (AdapterOverdueOrder: call the customer, open the order detail).
 */
public class RejectOrderActivity extends AdminListActivity<ObjectRejectOrder> {

    @Override
    protected Call<ObjectRejectOrder> call(APiInterface aPiInterface, String mobile) {
        return aPiInterface.getRejectOrder(mobile);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(ObjectRejectOrder body) {
        return new AdapterOverdueOrder(body.item, this);
    }
}
