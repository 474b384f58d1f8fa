/*
 * Displays a scan result: it sizes the image view from the "width" and "height" extras with dp
 * margins, shows the "result" text, and decodes the compressed "barcode_bitmap" bytes into the
 * image.
 */
package com.obrito.luqizhenhuasuan.zxing.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.R;

public class ResultActivity extends Activity {
    private ImageView mResultImage;
    private TextView mResultText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // With no extras at all, the views keep their layout defaults.
        Bundle extras = getIntent().getExtras();
        mResultImage = (ImageView) findViewById(R.id.result_image);
        mResultText = (TextView) findViewById(R.id.result_text);

        if (null != extras){
            // A missing key reads as 0, which gives the image a zero size.
            int width = extras.getInt("width");
            int height = extras.getInt("height");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
            // Converts dp to pixels for the current density and then truncates: 30 dp at density
            // 2.0 gives 60 px, and at 1.5 gives 45 px.
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
            layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            mResultImage.setLayoutParams(layoutParams);
            String result = extras.getString("result");
            mResultText.setText(result);
            Bitmap barcode = null;
            byte[] compressedBitmap = extras.getByteArray("barcode_bitmap");
            if (compressedBitmap != null) {
                barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0,
                        compressedBitmap.length, null);
                // Mutable copy:
                barcode = barcode.copy(Bitmap.Config.RGB_565, true);
            }
            // A null bitmap here, when no bytes were sent, leaves the image empty.
            mResultImage.setImageBitmap(barcode);
        }
    }
}
