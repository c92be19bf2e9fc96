package app.navigation.packs;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Each callback clears AdsHelper's shared loading flag. Only onAdClosed() also clears isLoaded and starts
 * another AdMob load.
 */
public class ForwardingAdListener extends AdListener {
    public final AdsHelper.ReloadingLoadCallback parent;

    public ForwardingAdListener(AdsHelper.ReloadingLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAdClosed() {
        AdsHelper.isLoading = false;
        AdsHelper.isLoaded = false;
        // reload through the enclosing helper with the value the load callback captured
        this.parent.helper.preloadAdmobAd(this.parent.context);
    }

    @Override
    public void onAdLoaded() {
        AdsHelper.isLoading = false;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        AdsHelper.isLoading = false;
    }
}
