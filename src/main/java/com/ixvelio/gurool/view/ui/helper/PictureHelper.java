package com.ixvelio.gurool.view.ui.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.ixvelio.gurool.BuildConfig;
import com.ixvelio.gurool.HitchApp;

import java.io.File;

/**
 * Files for photos: where the camera writes a new picture, and the file behind a picture's uri.
 */
public class PictureHelper {

    /**
     * Authority of the FileProvider declared in the manifest; its paths are in xml/file_paths.
     */
    private static final String AUTHORITY = BuildConfig.APPLICATION_ID + ".fileprovider";
    /**
     * Path name of the camera folder in xml/file_paths.
     */
    private static final String CAMERA_PATH = "camera";

    /**
     * A content uri of a new file for ACTION_IMAGE_CAPTURE, since the camera may not be handed a
     * file uri from API 24 on.
     */
    public static Uri getOutputMediaFileUri(Context context) {
        // The file is named by the time in milliseconds, so two calls in the same millisecond get
        // the same file.
        File file = new File(getCameraDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        // The camera folder must be covered by the provider's paths, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    /**
     * The file path of a file uri or of a camera uri given out by getOutputMediaFileUri; null for
     * any other uri.
     */
    public static String getFilePathFromUri(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            // A file uri carries the path itself.
            return uri.getPath();
        }
        if (AUTHORITY.equals(uri.getAuthority()) && uri.getPathSegments().size() == 2
                && CAMERA_PATH.equals(uri.getPathSegments().get(0))) {
            // No context is passed in here, so the application's context finds the same folder
            // that getOutputMediaFileUri used.
            return new File(getCameraDir(HitchApp.getContext()), uri.getLastPathSegment()).getPath();
        }
        return null;
    }

    private static File getCameraDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // This creates the folder on first use and leaves an existing one as it is.
        dir.mkdirs();
        return dir;
    }
}
