/*
 * Compresses a crash directory into a zip archive beside it and returns the archive path. It
 * returns an empty string when there is nothing to compress or zipping fails.
 */
package dordero.asia.fareast.crash;

import com.cyvetec.library.base.utils.ZipUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public class CrashFileUploader {
    /**
     * Static and atomic, so threads can set and read one path without locking.
     */
    public static AtomicReference<String> pendingCrashPath = new AtomicReference<>();

    public static String zipDirectory(String path) {
        File crashDir = new File(path);
        // A missing path, a regular file, or a directory whose length() is 0 all return an empty
        // string.
        if(!crashDir.exists() || crashDir.length() == 0 || !crashDir.isDirectory()) {
            return "";
        }
        // For /data/crash the archive is /data/crash_compressed.zip, which sits beside the folder
        // rather than inside it.
        String archive = crashDir.getAbsolutePath() +  "_compressed.zip";

        if(ZipUtils.zipFolder(new File(archive).getAbsolutePath(), path)) {
            return archive;
        };
        return "";
    }
}
