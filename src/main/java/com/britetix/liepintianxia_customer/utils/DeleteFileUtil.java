package com.britetix.liepintianxia_customer.utils;

import java.io.File;

/**
 * 删除文件或目录
 */
public class DeleteFileUtil {

    /**
     * Deletes a single file; false if it does not exist or is a directory.
     */
    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        // isFile is checked first, so a directory path returns false and is left alone.
        return file.isFile() && file.delete();
    }

    /**
     * Deletes a directory and everything in it.
     */
    public static boolean deleteDirectory(String dir) {
        File dirFile = new File(dir);
        if (!dirFile.isDirectory()) return false;
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                } else {
                    // Subdirectory results are ignored; if anything stays behind, the final delete
                    // returns false.
                    deleteDirectory(file.getAbsolutePath());
                }
            }
        }
        // true only when the directory itself is gone.
        return dirFile.delete();
    }
}
