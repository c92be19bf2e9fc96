// Stand-in for the image cropper library's activity, as CustomeActivity starts it: it asks for an
// image (ACTION_GET_CONTENT), cuts the largest centred
// region of the options' aspect ratio (the whole image when the ratio is not fixed), writes it
// as a PNG in the files dir and returns RESULT_OK with a CropImage.ActivityResult under
// CROP_IMAGE_EXTRA_RESULT; 204 with the error when that fails.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {
    public static final int PICK_IMAGE = 200;
    public CropImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        bundle.setClassLoader(CropImageOptions.class.getClassLoader());
        options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    public void crop(Uri source) {
        Intent result = new Intent();
        try {
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) {
                throw new IOException("not an image: " + source);
            }
            int width = image.getWidth();
            int height = image.getHeight();
            if (options != null && options.fixAspectRatio) {
                if ((long) width * options.aspectRatioY > (long) height * options.aspectRatioX) {
                    width = Math.max(1, height * options.aspectRatioX / options.aspectRatioY);
                } else {
                    height = Math.max(1, width * options.aspectRatioY / options.aspectRatioX);
                }
            }
            // This cut is made with no crop screen, unlike the library's activity, where the user
            // moves and sizes a crop window over the image before the result is saved.
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
            File file = new File(getFilesDir(), "cropped_image.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(Uri.fromFile(file), null));
            setResult(RESULT_OK, result);
        } catch (Exception error) {
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(null, error));
            setResult(204, result);
        }
        finish();
    }
}
