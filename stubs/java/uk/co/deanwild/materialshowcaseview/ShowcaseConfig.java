// Stand-in for the MaterialShowcaseView library's ShowcaseConfig: the delay before the first step
// and the colour of the mask laid over the screen while a step shows.
package uk.co.deanwild.materialshowcaseview;

import android.graphics.Color;

public class ShowcaseConfig {
    /** Delay in ms before the first step shows. */
    public int delay = 0;
    /** Mask colour (ARGB) behind the step's text. */
    public int maskColor = Color.parseColor("#BB000000");
}
