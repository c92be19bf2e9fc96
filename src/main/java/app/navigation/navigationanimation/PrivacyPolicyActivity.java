/*
 * Shows the privacy policy in a WebView, with a progress dialog while the page loads. If the
 * network is reachable, the remote page loads. Otherwise the copy bundled in the assets loads and
 * a toast asks the user to connect. The WebViewClient closes the dialog when a page finishes and
 * shows any load error as a toast.
 */
package app.navigation.navigationanimation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.navigation.packs.NetworkStatusHelper;

public class PrivacyPolicyActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public WebView webView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_privacy_policy);
        setSupportActionBar((Toolbar) findViewById(R.id.MyToolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setTitle("");

        // The dialog can be cancelled, even by a touch outside it, so the user can still dismiss
        // it if onPageFinished never comes.
        this.progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(true);
        this.webView = (WebView) findViewById(R.id.webView1);
        // JavaScript is turned on for whichever page is loaded below, remote or bundled.
        this.webView.getSettings().setJavaScriptEnabled(true);
        final Activity activity = this;
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String str) {
                // Reaches the dialog through the outer instance, because the anonymous client has
                // no field of its own for it.
                PrivacyPolicyActivity.this.progressDialog.dismiss();
                super.onPageFinished(webView, str);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Shows the error text the WebView reports as a short toast. The dialog is not
                // dismissed here.
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }
        });
        // The remote page is used only when NetworkStatusHelper reports the network as reachable.
        // Otherwise the code falls through to the asset.
        if (NetworkStatusHelper.instance.isNetworkReachable(getApplicationContext())) {
            this.progressDialog.show();
            try {
                this.webView.loadUrl("https://privacy-policy.example/home");
                // Returns early, so the online path skips both the asset load and the "connect"
                // toast.
                return;
            } catch (Exception e) {
                this.progressDialog.dismiss();
                return;
            }
        }
        this.progressDialog.show();
        try {
            this.webView.loadUrl("file:///android_asset/Privacypolicy.html");
        } catch (Exception e) {
            this.progressDialog.dismiss();
        }
        // Reached only on the offline path, after the bundled page has started loading.
        Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up arrow just finishes this screen.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
