/*
 * Renders text as a QR code bitmap. ZXing encodes the text into a bit matrix, which is then copied
 * pixel by pixel into an ARGB bitmap. Invalid input or an encoder failure gives null, so callers
 * must handle a missing image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;

/** Helpers for the TV dialogs: the QR code that carries a link to the phone. */
public final class SnackbarHelper {
    private SnackbarHelper() {
    }

    /** A size x size black-on-white QR code of text, or null when it cannot be encoded. */
    public static Bitmap createQrBitmap(int size, String text) {
        if (size <= 0 || text == null || text.isEmpty()) {
            return null;
        }
        try {
            EnumMap<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // A quiet zone one module wide, narrower than ZXing's default, leaves more of the
            // bitmap for the code itself.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // The size is read back from the matrix, because the encoder can return a matrix
            // larger than requested when size is too small for the data.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: with width 200, the module at x 3, y 2 lands
                    // at index 2*200+3 = 403.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            Logger2.log("SnackbarHelper", "QR code not created: " + e.getMessage());
            return null;
        }
    }
}
