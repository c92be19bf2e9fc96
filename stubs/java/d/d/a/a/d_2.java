// Stand-in for the image cropper library's result (d.d.a.a.d_2), as CropImageActivity returns it
// under CROP_IMAGE_EXTRA_RESULT: c the cropped image file's Uri, d the error when cropping failed.
package d.d.a.a;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.theartofdev.edmodo.cropper.CropImageView;

public class d_2 extends CropImageView.CropResult implements Parcelable {

    public d_2(Uri uri, Exception error) {
        this.c = uri;
        this.d = error;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(c, flags);
        dest.writeSerializable(d);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<d_2> CREATOR = new Creator<d_2>() {
        @Override
        public d_2 createFromParcel(Parcel in) {
            return new d_2((Uri) in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
        }

        @Override
        public d_2[] newArray(int size) {
            return new d_2[size];
        }
    };
}
