/*
 * Recursively deletes a file or a directory tree, emptying each directory before deleting it.
 */
package belvelio.Utils;

import java.io.File;

public class FileUtil {

    public static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        dir.delete();
    }
}
