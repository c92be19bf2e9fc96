// Stand-in for the image cropper library's view class, as CustomeActivity names it: only its
// guidelines option and the crop result type (c the cropped image's Uri, d the error).
package app.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    public enum Guidelines { ON }

    public static class CropResult {
        public Uri c;
        public Exception d;
    }
}
