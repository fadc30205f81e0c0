package com.bravelia.rvermasons;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The one Volley queue for the life of the app, shared by the list adapters and screens that keep no queue of their own. */
public final class AppRequestQueue {

    private static RequestQueue queue;

    private AppRequestQueue() {
    }

    public static synchronized RequestQueue get(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
