/*
 * Shows a fixed grid of six pack previews inside PackAnimationsActivity: slots one to five play
 * Lottie animations loaded from files under the stored data path plus the activity's tag, and the
 * sixth slot is a text-only random entry. Each bind reads the selected key from the "positions"
 * preferences, marks the slot whose key matches and records it in selectedPosition. Preview files
 * are read as text, passed through PayloadCodec.decode, parsed as JSON and handed to the Lottie
 * view, which fades in and then loops via AnimLoadListener. The context must be a
 * PackAnimationsActivity, since the tag is read by casting it.
 */
package app.navigation.packs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.navigationanimation.PackAnimationsActivity;
import app.navigation.navigationanimation.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;

import org.json.JSONException;
import org.json.JSONObject;

public class AnimPreviewAdapter extends RecyclerView.Adapter<AnimPreviewAdapter.AnimViewHolder> {
    public PrefsHolder prefsHolder;
    public final Context context;
    /**
     * Index of the slot whose key matched the stored selection on a bind; stays -1 until a
     * matching slot is bound.
     */
    public int selectedPosition = -1;
    public String selectedAnim;
    /**
     * Highest position that has had the slide-in so far, so the entrance runs once per position
     * when positions are first bound in rising order, and scrolling back does not replay it.
     */
    public int lastAnimated=-1;

    public AnimPreviewAdapter(Context context) {
        this.context = context;
        this.prefsHolder = new PrefsHolder(context);
    }

    @Override
    public AnimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pack_anim_item, parent, false);
        return new AnimViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AnimViewHolder holder, final int position) {


        View card=holder.itemView;
        // Cards start one screen width to the right and slide home with a stagger of 70 ms per
        // position, so position 3 starts after 210 ms.
        if(position>lastAnimated){
            lastAnimated=position;
            card.setTranslationX(StorageHelper.getScreenWidth(context));
            card.animate().translationX(0).setInterpolator(new DecelerateInterpolator(3)).setDuration(600).setStartDelay(position * 70).start();
        }

        SharedPreferences sharedPrefs = context.getSharedPreferences("positions", 0);
        // Read afresh on each bind rather than cached, so the selection marks follow whatever is
        // stored at bind time.
        selectedAnim  = sharedPrefs.getString("axnydts", "null");
        // A new listener is attached per bind, carrying this adapter, the bound position and the
        // same preferences object.
        holder.itemView.setOnClickListener(new AnimationItemClickListener(this,position,sharedPrefs));
        // The last slot is the "random" entry instead of an animation preview
        if ((position+1) == 6) {
            holder.randomLabel.setVisibility(View.VISIBLE);
            holder.animView.setVisibility(View.GONE);
            // The random slot's key is the tag followed directly by "random", with no underscore,
            // compared ignoring case.
            if (selectedAnim.equalsIgnoreCase(((PackAnimationsActivity) context).tag + "random")) {
                selectedPosition = position;
                holder.selectedImg.setVisibility(View.VISIBLE);
            } else {
                holder.selectedImg.setVisibility(View.GONE);
            }
        } else {
            holder.randomLabel.setVisibility(View.GONE);
            holder.animView.setVisibility(View.VISIBLE);
            // Animation slots use the key tag + "_" + the one-based slot number, so with tag "pk"
            // position 2 matches "pk_3".
            if (selectedAnim.equalsIgnoreCase(((PackAnimationsActivity) context).tag + "_" + (position+1))) {
                selectedPosition = position;
                holder.selectedImg.setVisibility(View.VISIBLE);
            } else {
                holder.selectedImg.setVisibility(View.GONE);
            }

            String jsonString = "";

            // Position 2 reads anim_3.json from the folder named by the stored "datapath" value
            // followed directly by the tag, with no separator added between them.
            File file = new File(prefsHolder.prefs.getString("datapath", "") + ((PackAnimationsActivity) context).tag, "anim_" + (position+1) + ".json");
            StringBuilder text = new StringBuilder();
            // A missing or unreadable file is ignored and leaves text empty, which is then passed
            // to the decoder as is.
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                br.close();
            }
            catch (IOException ignored) {

            }
            try {
                try {
                    // If decoding throws, jsonString keeps its empty initial value, so the
                    // JSONObject parse below throws a JSONException that is caught at the end,
                    // leaving the view without an animation.
                    jsonString = new String(new PayloadCodec().decode(text.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Parsing into a JSONObject and back to a string checks that the decoded text is
                // JSON before Lottie sees it; the file path is passed as Lottie's cache key.
                holder.animView.setAnimationFromJson(new JSONObject(jsonString).toString(), file.getPath());
                holder.animView.setSpeed(0.7f);
                holder.animView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                fadeIn.setFillAfter(true);
                fadeIn.setDuration(400);
                // Fade-ins start 1000 ms plus 100 ms per position after binding, so position 2
                // appears from 1200 ms; fill-after keeps the view opaque once the fade is done.
                fadeIn.setStartOffset((100 * position) + 1000);
                fadeIn.setInterpolator(new DecelerateInterpolator());

                fadeIn.setAnimationListener(new AnimLoadListener(this, holder));
                holder.animView.startAnimation(fadeIn);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getItemCount() {
        // Fixed at six: five animation slots plus the random slot handled in onBindViewHolder.
        return 6;
    }

    public class AnimViewHolder extends RecyclerView.ViewHolder{
        public LottieAnimationView animView;
        public ImageView selectedImg;
        public TextView randomLabel;

        public AnimViewHolder(View v) {
            super(v);
            animView = v.findViewById(R.id.animView);
            selectedImg = v.findViewById(R.id.selectedImg);
            randomLabel = v.findViewById(R.id.txtRandom);
        }
    }

    /**
     * Starts the preview, looping, once its fade-in has ended.
     */
    public class AnimLoadListener implements Animation.AnimationListener {
        public final AnimViewHolder holder;

        public AnimLoadListener(AnimPreviewAdapter adapter, AnimViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Looping starts only after the fade ends, so the animation plays while already fully
            // visible.
            holder.animView.setRepeatCount(LottieDrawable.INFINITE);
            holder.animView.playAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Copies src over dst, deleting any existing dst first, and returns true only when the channel
     * transfer and both closes finish without throwing; any Throwable gives false.
     */
    public static Boolean copyFile(File src, File dst) {
        if (dst.exists())
            dst.delete();
        try {
            dst.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        try {
            FileChannel source = new FileInputStream(src).getChannel();
            // The nested finally blocks close the destination before the source, even when the
            // transfer throws.
            try {
                FileChannel destination = new FileOutputStream(dst).getChannel();
                try {
                    // Transfers source.size() bytes in one call, writing from offset 0 of the
                    // destination.
                    destination.transferFrom(source, 0, source.size());
                } finally {
                    if (destination != null) {
                        destination.close();
                    }
                }
            } finally {
                if (source != null) {
                    source.close();
                }
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }
}
