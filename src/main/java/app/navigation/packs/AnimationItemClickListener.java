/*
 * Handles a tap on one animation preview of a pack. It marks the tapped position as the adapter's
 * selection, copies the pack's animation JSON into the app's files directory, and saves the chosen
 * name under "axnydts" in the given preferences. The sixth item is a random choice: all five
 * animations are copied to ranim1.json through ranim5.json and ButtonService is stopped and
 * started again. Any other item copies one file to anim.json and sends broadcasts instead. The
 * owner's context must be a PackAnimationsActivity, because its tag and recyclerView are read
 * through casts.
 */
package app.navigation.packs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.navigation.navigationanimation.ButtonService;
import app.navigation.navigationanimation.PackAnimationsActivity;

import java.io.File;

public class AnimationItemClickListener implements View.OnClickListener {
    public final SharedPreferences preferences;
    public final int position;
    public final AnimPreviewAdapter owner;

    public AnimationItemClickListener(AnimPreviewAdapter owner, int position, SharedPreferences preferences) {
        this.owner = owner;
        this.position = position;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        // Positions start at 0 and pack files are numbered from 1, so position 2 reads anim_3.json
        // and position 5 gives index 6, the random entry.
        int index = position + 1;
        // -1 means nothing has been selected yet, so there is no earlier row to redraw.
        if (this.owner.selectedPosition != -1) {
            int previousPosition = this.owner.selectedPosition;
            // refresh the previously selected item
            this.owner.notifyItemChanged(previousPosition);
        }
        this.owner.selectedPosition = position;
        if (index == 6) {
            for (int i = 1; i <= 5; i++) {
                File sourceFile = new File(this.owner.prefsHolder.prefs.getString("datapath", "") + "/" + ((PackAnimationsActivity) this.owner.context).tag, "anim_" + (i) + ".json");
                File targetFile = new File(this.owner.context.getFilesDir(), "ranim" + i + ".json");
                AnimPreviewAdapter.copyFile(sourceFile, targetFile);
            }
            SharedPreferences.Editor editor = this.preferences.edit();
            this.owner.selectedAnim = ((PackAnimationsActivity) this.owner.context).tag + "random";
            editor.putString("axnydts", this.owner.selectedAnim);
            // commit writes synchronously, so the new value is stored before the service restart
            // below.
            editor.commit();
            this.owner.context.stopService(new Intent(this.owner.context, ButtonService.class));
            this.owner.context.startService(new Intent(this.owner.context, ButtonService.class));
        } else {
            AnimPreviewAdapter.copyFile(new File(this.owner.prefsHolder.prefs.getString("datapath", "") + "/" + ((PackAnimationsActivity) this.owner.context).tag, "anim_" + (index) + ".json"), new File(this.owner.context.getFilesDir(), "anim.json"));
            SharedPreferences.Editor editor = this.preferences.edit();
            this.owner.selectedAnim = ((PackAnimationsActivity) this.owner.context).tag + "_" + (index);
            editor.putString("axnydts", this.owner.selectedAnim);
            editor.commit();
            // "upAnim" and then "playNavAnim", each in an Intent of its own.
            Intent intent = new Intent();
            intent.setAction("upAnim");
            this.owner.context.sendBroadcast(intent);

            intent = new Intent();
            intent.setAction("playNavAnim");
            this.owner.context.sendBroadcast(intent);

        }
        ((AnimPreviewAdapter.AnimViewHolder) ((PackAnimationsActivity) this.owner.context).recyclerView.findViewHolderForAdapterPosition(position)).selectedImg.setVisibility(View.VISIBLE);
    }
}
