/*
 * Lists pack backgrounds in a RecyclerView. Position 0 is a plain white entry and position n shows
 * backgrounds.get(n - 1), which Picasso loads from the pack's base URL. restoreSelection reads the
 * selection from the "positions" preferences into selectedPosition, and selectedPosition decides
 * which row shows the selected marker. Downloading an image goes through FileCheckTask, which
 * shows the shared progressDialog. It then either reuses a file already in the datapath "online"
 * folder or hands off to ImageDownloadTask. On success both paths store CurruntBg 2 and the image
 * name and broadcast "setCustomeBg", and every path ends by dismissing the dialog.
 */
package app.navigation.packs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.navigation.navigationanimation.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class BackgroundAdapter extends RecyclerView.Adapter {
    public ArrayList backgrounds = new ArrayList<>();

    public ProgressDialog progressDialog;

    /**
     * Highest position that has played the slide-in animation. Rows at or below it bind without
     * animating, so scrolling back does not replay it.
     */
    public int lastAnimatedPosition = -1;

    /**
     * This is the starting value, and restoreSelection also sets it when CurruntBg is 1 and
     * Colorbg is nonzero. No row gets the marker unless the list has more than 500 entries.
     */
    public int selectedPosition = 500;
    public final Context context;
    public PrefsHolder preferences;

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView imageView2;

        public BackgroundViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.img0);
            this.imageView2 = (ImageView) view.findViewById(R.id.selectedImg);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the fixed plain entry at position 0, so 3 backgrounds give 4
        // rows.
        return this.backgrounds.size() + 1;
    }

    @Override
    public long getItemId(int i) {
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int visibility = 0;
        ImageView selectedImage;
        BackgroundViewHolder backgroundViewHolder = (BackgroundViewHolder) holder;
        View view = backgroundViewHolder.itemView;
        // Each new row starts one screen width to the right and slides in over 600 ms, with a
        // delay of 70 ms per position, so row 4 starts moving after 280 ms.
        if (i > this.lastAnimatedPosition) {
            this.lastAnimatedPosition = i;
            view.setTranslationX((float) StorageHelper.getScreenWidth(this.context));
            view.animate().translationX(0.0f).setInterpolator(new DecelerateInterpolator(3.0f)).setDuration(600).setStartDelay((long) (i * 70)).start();
        }

        SharedPreferences sharedPreferences = this.context.getSharedPreferences("positions", 0);
        // Row 0 shows white (-1 is the colour 0xFFFFFFFF) with no image. setImageBitmap(null)
        // clears any picture left over from a recycled holder.
        if (i == 0) {
            backgroundViewHolder.imageView.setBackgroundColor(-1);
            backgroundViewHolder.imageView.setImageBitmap(null);
        } else {
            backgroundViewHolder.imageView.setBackgroundDrawable(null);
            // The stored "getpackNamesss" value is joined directly to "backgrounds/" and the name,
            // with no separator added. drawer_bg1 is shown while the image loads and when it
            // fails.
            RequestCreator request = Picasso.with(this.context).load(this.preferences.prefs.getString("getpackNamesss", "") + "backgrounds/" + ((String) this.backgrounds.get(i - 1)));
            request.placeholder(R.drawable.drawer_bg1);
            request.error(R.drawable.drawer_bg1);

            request.into(backgroundViewHolder.imageView, null);
        }

        // 0 and 4 are View.VISIBLE and View.INVISIBLE. Only the selected row shows the marker, and
        // the other rows keep its space.
        if (this.selectedPosition == i) {
            selectedImage = backgroundViewHolder.imageView2;
        } else {
            selectedImage = backgroundViewHolder.imageView2;
            visibility = 4;
        }

        selectedImage.setVisibility(visibility);
        view.setOnClickListener(new BackgroundClickListener(this, i, sharedPreferences, backgroundViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BackgroundViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pack_custome_item, viewGroup, false));
    }

    /**
     * CurruntBg 1 with Colorbg 0 selects the plain row. CurruntBg 1 with any other Colorbg sets
     * 500, so no marker shows. CurruntBg 2 selects the row of the stored Drawablebg name, and a
     * name not in the list makes indexOf return -1, which selects row 0. Other CurruntBg values
     * keep the current selection.
     */
    public void restoreSelection() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("positions", 0);
        if (sharedPreferences.getInt("CurruntBg", 1) == 1) {
            if (sharedPreferences.getInt("Colorbg", 0) == 0) {
                this.selectedPosition = 0;
            } else {
                this.selectedPosition = 500;
            }
        } else if (sharedPreferences.getInt("CurruntBg", 1) == 2) {
            this.selectedPosition = this.backgrounds.indexOf(sharedPreferences.getString("Drawablebg", "")) + 1;
        }
        // tell the adapter's observers that the data changed
        notifyDataSetChanged();

    }

    public BackgroundAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.backgrounds = arrayList;
        preferences = new PrefsHolder(context);
        // Runs after backgrounds and preferences are assigned, because restoreSelection reads
        // both.
        restoreSelection();
    }

    /**
     * Downloads url into the datapath "online" folder on a worker thread and reports success as a
     * Boolean. The toast field holds the background's name, not a message.
     */
    public class ImageDownloadTask extends AsyncTask<Void, Void, Boolean> {
        public String url;
        public String toast;

        public ImageDownloadTask(String url, String toast) {
            this.url = url;
            this.toast = toast;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            try {
                // This first connection is used only to log the content length. The data itself
                // comes from a second openStream call.
                URLConnection openConnection = new URL(this.url).openConnection();
                openConnection.connect();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + openConnection.getContentLength());
                BufferedInputStream bufferedInputStream = new BufferedInputStream(new URL(this.url).openStream());


                // The folder path is built exactly as FileCheckTask builds it, so a finished
                // download is found there on the next check.
                File file = new File(preferences.prefs.getString("datapath", "")+"online");
                if(!file.exists()){
                    file.mkdirs();
                }
                // Saved under the name that Drawablebg stores, so sky.jpg stays sky.jpg.
                FileOutputStream fileOutputStream = new FileOutputStream(new File(file, new File(this.toast).getName()));
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }

                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();
                return true;
            } catch (Exception unused) {
                // Any exception becomes false, so onPostExecute deletes the partial file and shows
                // the error.
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // On success the name becomes the current drawable background and a "setCustomeBg"
            // broadcast is sent; a failure shows an error. Either way the dialog that
            // FileCheckTask shows is dismissed.
            if (bool.booleanValue()) {

                SharedPreferences.Editor edit = context.getSharedPreferences("positions", 0).edit();
                edit.putInt("CurruntBg", 2);
                edit.putString("Drawablebg", this.toast+"");
                edit.commit();
                Intent intent = new Intent();
                intent.setAction("setCustomeBg");
                context.sendBroadcast(intent);
            } else {
                // A download cut off midway leaves no part file for FileCheckTask to reuse.
                new File(preferences.prefs.getString("datapath", "") + "online", new File(this.toast).getName()).delete();
                Toast.makeText(context, R.string.error_msg, Toast.LENGTH_LONG).show();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Reuses an earlier download when a file in the "online" folder is named toast;
     * otherwise starts ImageDownloadTask.
     */
    public class FileCheckTask extends AsyncTask<Void, Void, Boolean> {
        public File[] files;
        public String toast;

        public FileCheckTask(String toast) {
            this.toast = toast;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the adapter's field so that the task that finishes the flow
            // can dismiss it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");

            progressDialog.show();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            File file = new File(preferences.prefs.getString("datapath", "")+"online");
            if(!file.exists()){
                file.mkdirs();
            }
            this.files = file.listFiles();
            Boolean valueOf = Boolean.valueOf(false);
            for (int i = 0; i < this.files.length; i++) {
                if (this.files[i].getName().equals(this.toast)) {
                    return Boolean.valueOf(true);
                }
            }
            return valueOf;
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            if (bool.booleanValue()) {
                SharedPreferences.Editor edit = context.getSharedPreferences("positions", 0).edit();
                edit.putInt("CurruntBg", 2);
                edit.putString("Drawablebg", this.toast+"");
                edit.commit();
                Intent intent = new Intent();
                intent.setAction("setCustomeBg");
                context.sendBroadcast(intent);

                progressDialog.dismiss();

            } else {
                // There is no cached copy, so the file is downloaded from a URL built the same way
                // onBindViewHolder builds it. The task runs on the thread pool, so it does not
                // wait behind other AsyncTasks on the serial executor. ImageDownloadTask dismisses
                // the dialog when it finishes.
                new ImageDownloadTask(preferences.prefs.getString("getpackNamesss", "") + "backgrounds/" + this.toast, this.toast).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

            }
        }
    }

}
