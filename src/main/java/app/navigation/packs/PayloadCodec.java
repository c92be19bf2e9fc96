package app.navigation.packs;

import android.util.Base64;

/**
 * The format of the pack animation files: Base64 text of the Lottie JSON.
 */
public class PayloadCodec {

    public byte[] decode(String message) {
        return Base64.decode(message, Base64.DEFAULT);
    }
}
