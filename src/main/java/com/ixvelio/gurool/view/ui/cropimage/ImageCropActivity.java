/*
 * Decodes the picture behind the "imgUri" extra into one bitmap in onCreate and shows it. When the
 * button is tapped, crop() cuts the largest centred square from it and scales it down if it is
 * larger than MAX_SIZE. It then writes the square to a new cache file, returns it with RESULT_OK
 * and finishes.
 */
package com.ixvelio.gurool.view.ui.cropimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * Shows a picked picture and, on confirm, returns a square JPEG copy of its middle in the cache
 * folder as "croppedImgUri" (a file uri, readable for the upload).
 */
public class ImageCropActivity extends BaseActivity {

    private static final int MAX_SIZE = 1080;

    private Bitmap bitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        Uri uri = getIntent().getParcelableExtra("imgUri");
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Timber.e(e);
        }
        // The bitmap is null both when opening failed and when the data could not be decoded;
        // finishing without setResult hands the caller RESULT_CANCELED.
        if (bitmap == null) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_image)).setImageBitmap(bitmap);
        findViewById(R.id.bt_crop).setOnClickListener(v -> crop());
    }

    private void crop() {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The offsets centre the square: a 4000x3000 picture gives side 3000, a left offset of 500
        // and a top offset of 0; odd differences round down by one pixel.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        if (side > MAX_SIZE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
        }
        int index = getIntent().getIntExtra("imgIndex", 0);
        // The time in the name gives each crop its own file, even for the same index.
        File file = new File(getCacheDir(), "crop_" + index + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Timber.e(e);
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            // Stays open after a failed write, so the user can tap crop again.
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("croppedImgUri", Uri.fromFile(file)));
        finish();
    }
}
