/*
 * Walks a path depth first, either to total its file sizes or to delete it.
 */
package com.prinetix.gk.utils;

import java.io.File;

/**
 * Sizes and removal of cache files and folders.
 */
public class FileCacheUtils {

    public static long getFileOrDirSize(String path) {
        // A null path counts as 0 bytes, as does a path that does not exist.
        return path == null ? 0 : sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null when a directory cannot be read, so such a directory adds nothing.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public static void deleteRecursive(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        // Children go first because File.delete removes only empty directories; for a plain file
        // listFiles is null, so the file is deleted at once.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static double bytesToMbPrecise(long bytes) {
        // Example: 1572864 bytes gives 1.5.
        return bytes / (1024.0 * 1024.0);
    }
}
