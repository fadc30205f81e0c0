/*
 * Polls the rate feed while the service is started. onCreate builds the API from the ratefeed
 * client. onStartCommand restarts the fetch runnable on the main-thread handler, and the runnable
 * sends one request and then schedules itself again INTERVAL ms later. Each non-empty reply is
 * broadcast locally, and onDestroy stops the loop.
 */
package com.bravelia.rvermasons;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bravelia.rvermasons.Model.Get_Rate;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Live rate feed for MainActivity's rate board: fetches the rate list (jsonBraveLia.aspx on
 * APIClient.getApiClient_M()) every few seconds while running and sends each list as the local
 * broadcast "GPSLocationUpdates", Bundle "BUNDLE" holding the list under "ARRAYLIST".
 */
public class TheService extends Service {

    /** Time between two fetches of the feed. */
    static final long INTERVAL = 3000;

    /**
     * Uses the main looper, so the runnable runs on the UI thread. It only enqueues the request,
     * and the network work happens off that thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private APiInterface aPiInterface_M;

    private final Runnable fetch = new Runnable() {
        @Override
        public void run() {
            Call<Get_Rate> call = aPiInterface_M.getUsers("jsonBraveLia.aspx");
            call.enqueue(new Callback<Get_Rate>() {
                @Override
                public void onResponse(Call<Get_Rate> call, Response<Get_Rate> response) {
                    Get_Rate rate = response.body();
                    // A null body or item list sends nothing, so listeners keep the last rates
                    // they received.
                    if (rate != null && rate.item != null) {
                        Intent intent = new Intent("GPSLocationUpdates");
                        Bundle bundle = new Bundle();
                        // putSerializable needs rate.item to be Serializable, and receivers read
                        // it back under the same "BUNDLE"/"ARRAYLIST" keys.
                        bundle.putSerializable("ARRAYLIST", rate.item);
                        intent.putExtra("BUNDLE", bundle);
                        LocalBroadcastManager.getInstance(TheService.this).sendBroadcast(intent);
                    }
                }

                @Override
                public void onFailure(Call<Get_Rate> call, Throwable t) {
                }
            });
            // The next run is scheduled right after enqueueing, not after the reply. A reply
            // slower than 3000 ms can therefore overlap the next request, and replies may arrive
            // out of order.
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        aPiInterface_M = APIClient.getApiClient_M().create(APiInterface.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing the callback first keeps repeated start commands from running two polling loops
        // at once.
        handler.removeCallbacks(fetch);
        handler.post(fetch);
        // START_STICKY asks the system to recreate the service after it is killed. Polling then
        // resumes through this method.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops any further scheduling. A request already in flight may still complete.
        handler.removeCallbacks(fetch);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
