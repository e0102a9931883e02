package com.elsano.lms_tipl.data;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo helpers of the part request form: where a picked image lives, and a smaller copy of it.
 */
public class DataUtil {
    private static final int MAX_SIDE = 1024;

    /** The file path of an image URI: a file URI's own path, or the media store's DATA column. */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /** Writes the image at sourcePath to destinationPath as a JPEG no larger than MAX_SIDE on its longer side. */
    public static void scaleDownImage(String sourcePath, String destinationPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
        if (bitmap == null) {
            throw new FileNotFoundException(sourcePath);
        }
        FileOutputStream out = new FileOutputStream(destinationPath);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
    }
}
