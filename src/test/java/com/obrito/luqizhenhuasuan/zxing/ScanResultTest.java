/*
 * Tests the QR code helper and the scan result screen under Robolectric: a generated bitmap has
 * the requested size and contains both black and white pixels, empty or null text gives no bitmap,
 * and ResultActivity shows the text and PNG bytes passed in its intent.
 */
package com.obrito.luqizhenhuasuan.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.utils.QrCodeGenerator;
import com.obrito.luqizhenhuasuan.zxing.activity.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScanResultTest {

    @Test
    public void resultScreenShowsTextAndBitmap() {
        Bitmap qr = QrCodeGenerator.generateBitmap("https://shop.example/item/7", 120, 120, true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The intent carries the bitmap as PNG bytes under barcode_bitmap, so the generated code
        // is compressed at full quality before it is attached.
        qr.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        Intent intent = new Intent().putExtra("result", "https://shop.example/item/7")
                .putExtra("width", 120).putExtra("height", 120)
                .putExtra("barcode_bitmap", bytes.toByteArray());
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();

        assertEquals("https://shop.example/item/7", ((TextView) activity.findViewById(R.id.result_text)).getText().toString());
        ImageView image = activity.findViewById(R.id.result_image);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(120, shown.getWidth());
        // The image view's layout width must also be 120, the same as the width extra, not just
        // the decoded bitmap's own width.
        assertEquals(120, image.getLayoutParams().width);
    }

    @Test
    public void qrBitmapHasAskedSizeAndBothColours() {
        Bitmap qr = QrCodeGenerator.generateBitmap("hello", 200, 150, true);
        assertNotNull(qr);
        assertEquals(200, qr.getWidth());
        assertEquals(150, qr.getHeight());
        boolean dark = false, light = false;
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 200; x++) {
                int p = qr.getPixel(x, y);
                // Only opaque black counts as dark and only opaque white as light; a pixel of any
                // other colour sets neither flag.
                dark |= p == 0xff000000;
                light |= p == 0xffffffff;
            }
        }
        assertTrue(dark && light);
    }

    @Test
    public void nothingToEncodeGivesNoBitmap() {
        // An empty string and null must both give null rather than a blank bitmap.
        assertNull(QrCodeGenerator.generateBitmap("", 100, 100, true));
        assertNull(QrCodeGenerator.generateBitmap(null, 100, 100, true));
    }
}
