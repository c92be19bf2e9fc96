package app.navigation.packs;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * AdMob listener whose constructor ignores its load callback and whose load, close and failure
 * callbacks do nothing, so ad events trigger no action.
 */
public class EmptyAdListener extends AdListener {
    public EmptyAdListener(AdsHelper.PlainLoadCallback loadCallback) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
