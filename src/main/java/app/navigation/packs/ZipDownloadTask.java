/*
 * Downloads a pack ZIP from the first URL argument into the "datapath" folder, extracts it there
 * with ZipExtractor, and then deletes the archive. The worker thread returns null or the exception
 * text. onPostExecute then shows an error toast or calls the listener's onZipDownloded, which
 * requires the listener to be a PackAnimationsActivity.DownloadListener. onCancelled and
 * onPostExecute each delete zipFile, so the archive is removed whether the download is cancelled
 * or completes.
 */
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

public class ZipDownloadTask extends AsyncTask {
    public DownloadListener listener;
    public Context context;

    public PrefsHolder preferences;
    /**
     * Reset in onPreExecute and set in onCancelled. The copy loop checks isCancelled() rather than
     * this field.
     */
    public boolean cancelled = false;
    public File zipFile;

    public interface DownloadListener {
    }

    public ZipDownloadTask(Context context, DownloadListener listener) {
        this.listener = listener;
        this.context = context;
        preferences = new PrefsHolder(context);
    }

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
    public void onProgressUpdate(Object[] values) {

    }

    @Override
    public Object doInBackground(Object[] params) {
        String[] urls = (String[]) params;
        try {
            // Strips the extension to get the archive's base name, so for ".../pack1.zip" the
            // saved file is pack1.zip. A URL with no dot makes lastIndexOf return -1 and substring
            // throw, and that error text is returned.
            String urlWithoutExtension = urls[0].substring(0, urls[0].lastIndexOf('.'));
            URLConnection openConnection = new URL(urls[0]).openConnection();
            openConnection.connect();
            long contentLength = openConnection.getContentLength();
            Log.d("ANDRO_ASYNC", "Lenght of file: " + contentLength);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new URL(urls[0]).openStream());
            File file = new File(preferences.prefs.getString("datapath", ""));
            if (!file.exists()) {
                file.mkdirs();
            }

            zipFile = new File(file, new File(urlWithoutExtension).getName() + ".zip");

            FileOutputStream fileOutputStream = new FileOutputStream(new File(zipFile.getAbsolutePath()));
            byte[] buffer = new byte[1024];
            long totalRead = 0;
            while (true) {
                int read = bufferedInputStream.read(buffer);
                // Cancellation is checked before each chunk is written, so the copy stops within
                // one 1 KB read of a cancel.
                if (read == -1 || isCancelled()) {
                    break;
                }
                totalRead += read;

                // Percent done is computed from the bytes read, so 51200 of 204800 gives 25.
                // onProgressUpdate is empty, so the value is not shown anywhere.
                publishProgress(new String[]{String.valueOf((int) ((100 * totalRead) / contentLength))});


                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            bufferedInputStream.close();
            // A cancelled download is not unpacked. ZipExtractor gets the archive path built from
            // datapath and the name, and datapath as the target folder.
            if(!isCancelled()) {
                File urlFile = new File(urlWithoutExtension);
                new ZipExtractor(preferences.prefs.getString("datapath", "") + urlFile.getName() + ".zip", preferences.prefs.getString("datapath", "")).unzip();
            }



        } catch(Exception e){
            return e.toString();
        }
        // Null on success; a failed download returns its error instead.
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        String error = (String) result;

        DownloadListener downloadListener = this.listener;
        if (error != null) {
            Toast.makeText(context, R.string.error_msg, Toast.LENGTH_LONG).show();
        } else if (downloadListener != null) {
            ((PackAnimationsActivity.DownloadListener) downloadListener).onZipDownloded();
        }
        try {
            if (zipFile != null && zipFile.exists()) {
                // The archive is deleted after both success and failure, leaving only the
                // extracted files.
                zipFile.delete();
            }
        } catch (Exception unused) {
        }
    }
}
