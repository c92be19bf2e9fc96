// Stand-in for the image cropper library's options (d.d.a.a.f_2), as CustomeActivity fills them
// and CropImageActivity reads them: e guidelines, c_4 kept as given, n:o the aspect ratio, m
// whether the ratio is fixed; a() checks them.
package d.d.a.a;

import android.os.Parcel;
import android.os.Parcelable;

import app.theartofdev.edmodo.cropper.CropImageView;

public class f_2 implements Parcelable {
    public CropImageView.Guidelines e = CropImageView.Guidelines.ON;
    public float c_4;
    public int n = 1;
    public int o = 1;
    public boolean m;

    public f_2() {
    }

    public void a() {
        if (n <= 0 || o <= 0) {
            throw new IllegalArgumentException("aspect ratio must be positive");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(e.name());
        dest.writeFloat(c_4);
        dest.writeInt(n);
        dest.writeInt(o);
        dest.writeInt(m ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<f_2> CREATOR = new Creator<f_2>() {
        @Override
        public f_2 createFromParcel(Parcel in) {
            f_2 options = new f_2();
            options.e = CropImageView.Guidelines.valueOf(in.readString());
            options.c_4 = in.readFloat();
            options.n = in.readInt();
            options.o = in.readInt();
            options.m = in.readInt() != 0;
            return options;
        }

        @Override
        public f_2[] newArray(int size) {
            return new f_2[size];
        }
    };
}
