package com.selnelin.cargoapp;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked or captured image Uri into a local file path. The POD and delivery screens take
 * the last "/" segment of the returned path as the name of their cache copy, and that name is the
 * one the compressed upload keeps.
 */
public class FileUtil {

    private static final String TAG = FileUtil.class.getSimpleName();
    private static final String DEFAULT_NAME = "image";

    private FileUtil() {
    }

    /**
     * Never returns null. A file: Uri (or one without a scheme) gives its own path. Any other Uri,
     * usually content:, is copied into the app's cache dir under the provider's display name (or
     * the Uri's last path segment), and the path of that copy is returned. If the copy fails, the
     * path of the would-be copy is still returned, so the caller can write the file itself.
     */
    public static String getPath(Uri uri, Context context) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            String path = uri.getPath();
            if (path != null && !path.isEmpty()) {
                return path;
            }
        }

        File file = new File(context.getCacheDir(), getFileName(uri, context));
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in != null) {
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } else {
                Log.v(TAG, "getPath() no stream for " + uri);
            }
        } catch (Exception e) {
            Log.v(TAG, "getPath() copy failed for " + uri + ": " + e);
        }
        Log.v(TAG, "getPath() " + uri + " -> " + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * The provider's OpenableColumns.DISPLAY_NAME, else the Uri's last path segment, else "image".
     * Path separators are replaced, and a name without an extension gets one from the Uri's MIME
     * type when the provider reports it.
     */
    private static String getFileName(Uri uri, Context context) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index != -1) {
                    name = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Log.v(TAG, "getFileName() query failed for " + uri + ": " + e);
        }
        if (name == null || name.trim().isEmpty()) {
            name = uri.getLastPathSegment();
        }
        if (name == null || name.trim().isEmpty()) {
            name = DEFAULT_NAME;
        }
        name = name.trim().replace('/', '_').replace('\\', '_');
        if (name.equals(".") || name.equals("..")) {
            name = DEFAULT_NAME;
        }

        if (name.lastIndexOf('.') <= 0) {
            String extension = null;
            try {
                String mimeType = context.getContentResolver().getType(uri);
                if (mimeType != null) {
                    extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                }
            } catch (Exception e) {
                Log.v(TAG, "getFileName() type lookup failed for " + uri + ": " + e);
            }
            if (extension != null && !extension.isEmpty()) {
                name = name + "." + extension;
            }
        }
        return name;
    }
}
