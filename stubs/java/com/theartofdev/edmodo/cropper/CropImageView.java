// Stand-in for the image cropper library's view class, as CustomeActivity names it: only its
// guidelines option and the crop result type (croppedUri the cropped image's Uri, cropError the
// error).
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    public enum Guidelines { ON }

    public static class CropResult {
        public Uri croppedUri;
        public Exception cropError;
    }
}
