/*
 * Binds a list of pack cards from seven parallel string lists that share one index per pack, where
 * a name equal to "ads" turns the row into an ad slot. For ad rows the "DisListNat" preference
 * picks one of two AdsHelper loaders, or alternates between them across binds when set to "both",
 * and hides the container for any other value. Pack rows get a PackClickListener and a
 * Picasso-loaded thumbnail whose URL joins a stored base string, the pack id and the thumbnail
 * name. The constructor also fills StorageHelper.cachedHeight once with the display height and
 * derives how many item heights fit.
 */
package app.navigation.packs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.navigationanimation.MainActivity;
import app.navigation.navigationanimation.R;

import com.squareup.picasso.Picasso;

import java.util.List;

public class PackListAdapter extends RecyclerView.Adapter<PackListAdapter.PackViewHolder> {


    public final Activity activity;
    public PrefsHolder prefsHolder;
    /**
     * Parallel lists: entry i of each belongs to the same pack, and the size of packNames sets the
     * item count.
     */
    public List<String> packNames;
    public List<String> packIds;
    public List<String> packTypes;
    public List<String> packLabels;
    public List<String> packTags;
    public List<String> packThumbs;
    public List<String> packColors;
    public AdsHelper adsHelper;
    public SharedPreferences preferences;
    public SharedPreferences.Editor prefsEditor;

    public PackListAdapter(MainActivity activity, List<String> name, List<String> ids, List<String> types, List<String> labels
    , List<String> tags, List<String> thumbs, List<String> colors) {
        this.activity = activity;
        this.prefsHolder=new PrefsHolder(activity);
        this.packNames = name;
        this.packIds = ids;
        this.packTypes = types;
        this.packLabels = labels;
        this.packTags = tags;
        this.packThumbs = thumbs;
        this.packColors = colors;

        float density = Resources.getSystem().getDisplayMetrics().density;
        // The display height is measured only while the shared cache still holds 0, so later
        // adapters reuse the first measurement.
        if (StorageHelper.cachedHeight == 0) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            StorageHelper.cachedHeight = size.y;


        }
        int itemHeight = 200;
        int removable = 60;

        // The 200 dp item height becomes pixels: at density 2.0 it is 400 px, and with a cached
        // height of 1920 the usable 1860 px gives a capacity of 4.
        itemHeight = (int) (itemHeight * Resources.getSystem().getDisplayMetrics().density);
        int usableSpace = StorageHelper.cachedHeight - removable;
        int capacity = usableSpace / itemHeight;

        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        prefsEditor = preferences.edit();

        adsHelper = new AdsHelper(activity);
    }


    @Override
    public PackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pack_list_item, parent, false);
        return new PackViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(PackViewHolder holder, final int position) {

        if (packNames.get(position).equals("ads")) {
            holder.itemBackground.setVisibility(View.GONE);
            holder.adsContainer.setVisibility(View.VISIBLE);
            RelativeLayout adContainerr = holder.adsContainer;
            // The preference is read fresh on each bind; a missing or unknown value falls back to
            // "none", which hides the ad container.
            if (preferences.getString("DisListNat", "none").equals("admob")) {
                adsHelper.loadAdmob(activity, activity, adContainerr, false);
            } else if (preferences.getString("DisListNat", "none").equals("fb")) {
                adsHelper.loadFacebook(activity, activity, adContainerr);
            } else if (preferences.getString("DisListNat", "none").equals("both")) {
                // Alternate between the two ad networks on each bind
                if (preferences.getBoolean("DisListNatAds", false)) {
                    adsHelper.loadAdmob(activity, activity, adContainerr, false);
                    prefsEditor.putBoolean("DisListNatAds", false);
                } else {
                    adsHelper.loadFacebook(activity, activity, adContainerr);
                    prefsEditor.putBoolean("DisListNatAds", true);

                }

                prefsEditor.apply();
                prefsEditor.commit();
            } else
                adContainerr.setVisibility(View.GONE);
        } else {
            holder.itemBackground.setVisibility(View.VISIBLE);
            holder.adsContainer.setVisibility(View.GONE);
            // Each bind attaches a fresh listener holding the current position.
            holder.itemView.setOnClickListener(new PackClickListener(this,position));


            // The thumbnail URL is the stored "getpackNamesss" string, then the pack id, a slash
            // and the thumbnail name; the same drawable serves as placeholder and error image, and
            // fit() sizes the image to the view.
            Picasso.with(activity)
                    .load(prefsHolder.prefs.getString("getpackNamesss", "") + packIds.get(position) + "/" + packThumbs.get(position))
                    .fit()
                    .placeholder(R.drawable.drawer_bg1).error(R.drawable.drawer_bg1)
                    .into(holder.thumbImage);
        }

    }

    @Override
    public int getItemCount() {
        return packNames.size();
    }

    public void clearItems() {
        // The count is taken before clearing because getItemCount reads packNames, which is empty
        // afterwards and would report 0 removed items.
        int itemsCount = getItemCount();
        // All seven lists are cleared together so their shared indexing stays aligned.
        packNames.clear();
        packIds.clear();
        packTypes.clear();
        packLabels.clear();
        packTags.clear();
        packThumbs.clear();
        packColors.clear();
        this.notifyItemRangeRemoved(0,itemsCount);
    }

    public class PackViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbImage;
        public LinearLayout itemBackground;
        public FrameLayout itemCard;
        public RelativeLayout adsContainer;


        public PackViewHolder(PackListAdapter adapter, View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.pack_thumb_image);
            itemBackground = itemView.findViewById(R.id.item_bg);
            itemCard=  itemView.findViewById(R.id.item_card);
            adsContainer = itemView.findViewById(R.id.ads_container);

        }
    }
}
