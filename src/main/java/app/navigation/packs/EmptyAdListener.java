package app.navigation.packs;

/**
 * Ignores every ad callback. The constructor argument is not kept.
 */
public class EmptyAdListener extends e.e.b.a.a.l {
    public EmptyAdListener(AdsHelper.PlainLoadCallback loadCallback) {
    }

    @Override
    public void a() {
    }

    @Override
    public void c() {
    }

    @Override
    public void b(e.e.b.a.a.a_2 aVar) {
    }
}
