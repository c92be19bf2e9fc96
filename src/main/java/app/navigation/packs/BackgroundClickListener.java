/*
 * Click handler for one row of BackgroundAdapter. Row 0 saves the built-in background choice in
 * prefs and broadcasts "setCustomeBg". Any other row first checks connectivity, then starts the
 * adapter's FileCheckTask with that row's backgrounds entry. In every case it records the selected
 * row and redraws the list.
 */
package app.navigation.packs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

/**
 * Position 0 is the built-in background. Later positions map to backgrounds[position - 1],
 * e.g. position 3 uses index 2.
 */
public class BackgroundClickListener implements View.OnClickListener {
    public final int position;
    public final SharedPreferences prefs;
    public final BackgroundAdapter.BackgroundViewHolder holder;
    public final BackgroundAdapter adapter;

    public BackgroundClickListener(BackgroundAdapter adapter, int position, SharedPreferences prefs, BackgroundAdapter.BackgroundViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.prefs = prefs;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(position ==0){
            SharedPreferences.Editor editor = this.prefs.edit();
            // The values are written before the broadcast, so a receiver reading prefs sees the
            // new choice.
            editor.putInt("CurruntBg", 1);
            editor.putInt("Colorbg", 0);
            // commit writes synchronously, so the values are persisted before the broadcast goes
            // out.
            editor.commit();
            editor.apply();
            Intent intent = new Intent();
            intent.setAction("setCustomeBg");
            this.adapter.context.sendBroadcast(intent);
        }
        else {
            Context context = this.adapter.context;
            boolean networkReachable = NetworkStatusHelper.instance.isNetworkReachable(context);
            if (networkReachable) {
                // THREAD_POOL_EXECUTOR lets several file checks run in parallel instead of one
                // after another on AsyncTask's serial executor.
                this.adapter.new FileCheckTask("" + this.adapter.backgrounds.get(this.position - 1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                Toast.makeText(this.adapter.context, "Please Connect to Internet!", Toast.LENGTH_LONG).show();
            }
        }

        // getAdapterPosition gives the holder's current position, which is
        // RecyclerView.NO_POSITION (-1) if the view is no longer bound.
        this.adapter.selectedPosition = this.holder.getAdapterPosition();
        this.adapter.notifyDataSetChanged();
    }

}
