// Stand-in for AndPermission's FileProvider (com.kkyanzhenjie.permission, a renamed fork of
// com.yanzhenjie.permission.FileProvider): the library's own androidx FileProvider, so the app can hand
// out content:// URIs for its files. The authority passed must be declared for this class in the
// manifest.
package com.kkyanzhenjie.permission;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider extends androidx.core.content.FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return androidx.core.content.FileProvider.getUriForFile(context, authority, file);
    }
}
