/*
 * Downscales an image file by a power-of-two sample size and writes it as JPEG, logging instead of
 * throwing when decoding or writing fails.
 */
package com.eltalin.bdsh.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class CompressImage {

    private static final int MAX_SIDE = 1080;

    /** Writes a copy of src, scaled down to at most MAX_SIDE pixels a side and compressed as JPEG, to dst. */
    public static void saveHeadPhoto(String src, String dst) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        int sample = 1;
        // For example, a 4000x3000 photo tries 4000/1 and 4000/2=2000, then 4000/4=1000, which
        // fits, so sample 4 decodes about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        // Null when src is missing or not decodable; dst is then never opened.
        if (bitmap == null) {
            DebugUtils.print("图片读取失败:" + src);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(dst)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            DebugUtils.print("图片压缩失败:" + e);
        } finally {
            // The bitmap is recycled whether the write succeeds or fails.
            bitmap.recycle();
        }
    }
}
