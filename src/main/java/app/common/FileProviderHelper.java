package app.common;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content uris for the app's files (to share them with other apps), and the file helpers of
 * FileUtils under the names its callers use.
 */
public class FileProviderHelper {
    private final FileUtils fileUtils = new FileUtils();

    /** A content uri for the file, through the app's FileProvider ("<package>.fileprovider"). */
    public Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public String fileFormat(String fileName) {
        return fileUtils.getFileFormat(fileName);
    }

    public String removeExtension(String fileName) {
        return fileUtils.getFileNameWithoutExtension(fileName);
    }

    public String createFilePath(Context context, String fileName) {
        return fileUtils.createCacheFilePath(context, fileName);
    }

    public boolean copyUriTo(Context context, Uri uri, String path) {
        return fileUtils.copyUriToFile(context, uri, path);
    }
}
