// Stand-in for uCrop's UCropActivity (com.yalantis.ucrop, from the app's uCrop fork): crops the input
// file with android.graphics and returns. It cuts the largest centred area of the requested aspect
// ratio from the upright image, fits it into the max / min result size, writes it to the output path
// in the requested format and quality, and finishes with RESULT_OK carrying the input and output paths
// and the result's width and height (RESULT_CANCELED when the input cannot be read or written).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;

import com.yalantis.ucrop.util.BitmapLoadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String inputPath = intent.getStringExtra(UCrop.EXTRA_INPUT_PATH);
        String outputPath = intent.getStringExtra(UCrop.EXTRA_OUTPUT_PATH);
        try {
            int[] size = crop(intent, inputPath, outputPath);
            Intent result = new Intent()
                    .putExtra(UCrop.EXTRA_INPUT_PATH, inputPath)
                    .putExtra(UCrop.EXTRA_OUTPUT_PATH, outputPath)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, size[0])
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, size[1]);
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static int[] crop(Intent intent, String inputPath, String outputPath) throws IOException {
        if (inputPath == null || outputPath == null) {
            throw new IOException("input or output path missing");
        }
        int maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        int minX = intent.getIntExtra(UCrop.EXTRA_MIN_SIZE_X, 0);
        int minY = intent.getIntExtra(UCrop.EXTRA_MIN_SIZE_Y, 0);
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        boolean cropEnabled = intent.getBooleanExtra(UCrop.EXTRA_CROP_ENABLED, true);

        Bitmap source = BitmapLoadUtils.decodeUpright(inputPath, maxX, maxY);
        if (source == null) {
            throw new IOException("cannot decode " + inputPath);
        }
        int left = 0;
        int top = 0;
        int width = source.getWidth();
        int height = source.getHeight();
        if (cropEnabled && ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if (width > height * ratio) {
                int w = Math.max(1, Math.round(height * ratio));
                left = (width - w) / 2;
                width = w;
            } else {
                int h = Math.max(1, Math.round(width / ratio));
                top = (height - h) / 2;
                height = h;
            }
        }
        float scale = 1f;
        if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
            scale = Math.min(maxX / (float) width, maxY / (float) height);
        } else if (minX > 0 && minY > 0 && (width < minX || height < minY)) {
            scale = Math.max(minX / (float) width, minY / (float) height);
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(source, left, top, width, height, matrix, true);

        String formatName = intent.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
        Bitmap.CompressFormat format = formatName != null
                ? Bitmap.CompressFormat.valueOf(formatName) : Bitmap.CompressFormat.JPEG;
        int quality = intent.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
        File out = new File(outputPath);
        File dir = out.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!result.compress(format, quality, stream)) {
                throw new IOException("cannot write " + outputPath);
            }
        }
        int[] size = {result.getWidth(), result.getHeight()};
        if (result != source) {
            result.recycle();
        }
        source.recycle();
        return size;
    }
}
