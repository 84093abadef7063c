/*
 * Extracts every entry of a zip archive under a destination directory, reading entry names in the
 * given charset and reporting per-entry progress on the calling thread. Completion and any failure
 * are posted to the JavaFX application thread. A failure includes an entry rejected for resolving
 * outside the destination, and entries already written stay on disk.
 */
package belvelio.Utils;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javafx.application.Platform;

public class ZipUtil {

    public static void unzip(String zipPath, String destPath, String charset, OnDecompressionListener listener) {
        try (ZipFile zip = new ZipFile(zipPath, Charset.forName(charset))) {
            int done = 0;
            String dest = new File(destPath).getCanonicalPath();
            for (ZipEntry entry : Collections.list(zip.entries())) {
                File target = new File(destPath, entry.getName());
                // Path.startsWith compares whole name elements, so an entry like "../x" fails, and
                // a sibling "dest2" would not pass as "dest".
                if (!target.getCanonicalFile().toPath().startsWith(dest)) {
                    throw new SecurityException(entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                // With 4 entries, the third gives 75; an empty archive never reaches this
                // division.
                listener.onDecompressionProgress(++done * 100 / zip.size());
            }
            Platform.runLater(listener::decompressionSuccess);
        } catch (Exception e) {
            Platform.runLater(() -> listener.onDecompressionFailed(e));
        }
    }

    /**
     * Implementors must also supply propertyChange from the extended interface.
     */
    public interface OnDecompressionListener extends PropertyChangeListener {
        void decompressionSuccess();

        void onDecompressionProgress(int progress);

        void onDecompressionFailed(Exception e);
    }
}
