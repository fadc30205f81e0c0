package com.bravelia.rvermasons.AdminPanel.CustomerFeedbackActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AdminPanel.AdminListActivity;
import com.bravelia.rvermasons.AdminPanel.TwoLineAdapter;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import retrofit2.Call;

/**
 * "Customers Query & Feedback" tile: the customers' feedback getFeedback returns, one row each (who gave it, and
 * the answer with its comment below).
 */
public class CustomerFeedbackActivity extends AdminListActivity<Objectfeedback> {

    @Override
    protected Call<Objectfeedback> call(APiInterface aPiInterface, String mobile) {
        return aPiInterface.getFeedback(mobile);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(Objectfeedback body) {
        return new TwoLineAdapter<>(body.item, model -> model.getLoginid() + " " + model.getMobile(),
                model -> model.getAnswer() + " : " + model.getComment());
    }
}
