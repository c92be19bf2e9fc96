package app.navigation.packs;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import app.navigation.navigationanimation.PackAnimationsActivity;
import app.navigation.navigationanimation.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a zip named after the URL's last path segment into datapath, extracts it there, then
 * deletes the archive.
 */
public class ZipDownloadTask extends AsyncTask {
    public DownloadListener listener;
    public Context context;

    public PrefsHolder preferences;
    public boolean cancelled = false;
    public File zipFile;

    public interface DownloadListener {
    }

    public ZipDownloadTask(Context context, DownloadListener listener) {
        this.listener = listener;
        this.context = context;
        preferences = new PrefsHolder(context);
    }

    /**
     * Runs instead of onPostExecute after a cancel and removes the partly written zip.
     */
    @Override
    public void onCancelled() {

        try {
            if (zipFile != null && zipFile.exists()) {
                zipFile.delete();
            }
        } catch (Exception unused) {
        }
        cancelled = true;
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        cancelled = false;

    }

    @Override
    public void onProgressUpdate(Object[] objArr) {
        String[] strArr = (String[]) objArr;

    }

    @Override
    public Object doInBackground(Object[] objArr) {
        String[] strArr = (String[]) objArr;
        String str = "";
        try {
            String substring = strArr[0].substring(0, strArr[0].lastIndexOf(46));
            URLConnection openConnection = new URL(strArr[0]).openConnection();
            openConnection.connect();
            // Progress is bytes read times 100 over this length: 512 of 2048 bytes publishes "25".
            long contentLength = (long) openConnection.getContentLength();
            Log.d("ANDRO_ASYNC", "Lenght of file: " + contentLength);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new URL(strArr[0]).openStream());
            File file = new File(preferences.prefs.getString("datapath", ""));
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File(new File(substring).getName());

            zipFile = new File(file, file2.getName() + ".zip");

            FileOutputStream fileOutputStream = new FileOutputStream(new File(zipFile.getAbsolutePath()));
            byte[] bArr = new byte[1024];
            long j = 0;
            while (true) {
                int read = bufferedInputStream.read(bArr);
                String str2;
                if (read == -1 || isCancelled()) {
                    break;
                }
                j += (long) read;
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append((int) ((100 * j) / contentLength));
                str2 = sb.toString();

                publishProgress(new String[]{str2});


                fileOutputStream.write(bArr, 0, read);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            bufferedInputStream.close();
            if(!isCancelled()) {
                File zipFile2 = new File(substring);
                // The archive path is built by plain concatenation, so it names zipFile only when
                // datapath ends with a separator.
                new ZipExtractor(preferences.prefs.getString("datapath", "") + zipFile2.getName() + ".zip", preferences.prefs.getString("datapath", "")).unzip();
            }



        } catch(Exception e){
            return e.toString();
        }
        // Null on success; a failed download returns its error instead.
        return null;
    }

    @Override
    public void onPostExecute(Object objs) {
        String str = (String) objs;

        // The listener must be a PackAnimationsActivity.DownloadListener, or the cast below fails.
        DownloadListener downloadListener = this.listener;
        if (str != null) {
            Toast.makeText(context, R.string.error_msg, Toast.LENGTH_LONG).show();
        } else if (downloadListener != null) {
            ((PackAnimationsActivity.DownloadListener) downloadListener).onZipDownloded();
        }
        // Extracted files stay; only the archive is removed.
        try {
            if (zipFile != null && zipFile.exists()) {
                zipFile.delete();
            }
        } catch (Exception unused) {
        }
    }
}
