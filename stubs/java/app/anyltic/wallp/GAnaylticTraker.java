// Stand-in for the analytics tracker (app.anyltic.wallp.GAnaylticTraker). A plain stand-in: it
// tracks nothing and hands back the id it is given.
package app.anyltic.wallp;

import android.app.Activity;

public class GAnaylticTraker {

    public String gmacAnaylticTracker(Activity activity, String id) {
        return id;
    }
}
