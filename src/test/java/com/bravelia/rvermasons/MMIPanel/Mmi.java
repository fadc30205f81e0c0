package com.bravelia.rvermasons.MMIPanel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.TestBackend;

/** Test helpers of the MMI area: the MMI login's stored settings, and laying out a list to reach its rows. */
public final class Mmi {

    public static final String USER = "9811100009";

    private Mmi() {
    }

    /** MyPref as the MMI login leaves it (server settings, rights), plus the agent login. */
    public static SharedPreferences.Editor login(String rights) {
        SharedPreferences.Editor editor = TestBackend.login(USER, "Retail").putString("ip", "127.0.0.1")
                .putString("db", "mmidb").putString("ipusername", "sa").putString("pswd", "pw")
                .putString("ftppath", "ftp").putString("smacno", "55").putString("softid", "S1")
                .putString("rights", rights);
        editor.commit();
        return editor;
    }

    public static RecyclerView list(Activity activity, int id) {
        return list(activity.<RecyclerView>findViewById(id));
    }

    public static RecyclerView list(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    public static View row(Activity activity, int id, int position) {
        return list(activity, id).findViewHolderForAdapterPosition(position).itemView;
    }

    public static int count(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
