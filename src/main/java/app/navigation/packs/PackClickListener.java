/*
 * Opens the animations screen for one pack when its list item is tapped, passing that pack's id,
 * tag, color, type and name as intent extras read from the adapter's parallel lists at the stored
 * position; without a reachable network it shows a toast instead.
 */
package app.navigation.packs;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.navigation.navigationanimation.PackAnimationsActivity;

public class PackClickListener implements View.OnClickListener {

    public final PackListAdapter adapter;
    /**
     * Adapter index fixed at bind time; every list is read at this same index on click, so the
     * lists must stay aligned.
     */
    public final int position;

    public PackClickListener(PackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (NetworkStatusHelper.instance.isNetworkReachable(adapter.activity)) {
            Intent animIntent = new Intent(adapter.activity, PackAnimationsActivity.class);
            animIntent.putExtra("pack_id", adapter.packIds.get(position));
            animIntent.putExtra("tag", adapter.packTags.get(position));
            animIntent.putExtra("color", adapter.packColors.get(position));
            animIntent.putExtra("type", adapter.packTypes.get(position));
            animIntent.putExtra("pack_name", adapter.packNames.get(position));
            adapter.activity.startActivity(animIntent);
        } else
            Toast.makeText(adapter.activity, "Please Connect to Internet!", Toast.LENGTH_LONG).show();
    }
}
