package app.navigation.packs;

/**
 * Each callback clears AdsHelper's shared loading flag. Only a() also clears isLoaded and starts
 * another AdMob load.
 */
public class ForwardingAdListener extends e.e.b.a.a.l {
    public final AdsHelper.ReloadingLoadCallback parent;

    public ForwardingAdListener(AdsHelper.ReloadingLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a() {
        AdsHelper.isLoading = false;
        AdsHelper.isLoaded = false;
        // reload through the enclosing helper with the value the load callback captured
        this.parent.this$0.preloadAdmobAd(this.parent.val$a);
    }

    @Override
    public void c() {
        AdsHelper.isLoading = false;
    }

    @Override
    public void b(e.e.b.a.a.a_2 aVar) {
        AdsHelper.isLoading = false;
    }
}
