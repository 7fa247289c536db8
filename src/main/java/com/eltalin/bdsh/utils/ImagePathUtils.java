package com.eltalin.bdsh.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class ImagePathUtils {

    /** Creates the folder photos go to and returns its path. */
    public static String createPhotoFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "o2obdsh/photo");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The file path of a picked image, from a file or a content Uri; null when unknown. */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
