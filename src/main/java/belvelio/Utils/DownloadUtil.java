/*
 * Downloads a URL into a file on a fresh background thread per call. Progress and success reach
 * the listener on that thread. Any exception, including one thrown by onDownloadSuccess, is posted
 * to the JavaFX application thread as a failure.
 */
package belvelio.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javafx.application.Platform;

public class DownloadUtil {
    private static final DownloadUtil INSTANCE = new DownloadUtil();

    public static DownloadUtil get() {
        return INSTANCE;
    }

    public void download(String url, String saveDir, String fileName, OnDownloadListener listener) {
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // This is -1 when no length is sent, so progress then stays 0.
                long total = conn.getContentLengthLong();
                File file = new File(saveDir, fileName);
                // The input stream opens first, so an HTTP error such as 404 throws before the
                // file is created.
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // For 4096 of 8192 bytes this gives 50; the long product keeps large files
                        // from overflowing.
                        listener.onDownloading(total > 0 ? (int) (done * 100 / total) : 0);
                    }
                }
                listener.onDownloadSuccess(file);
            } catch (Exception e) {
                Platform.runLater(() -> listener.onDownloadFailed(e));
            }
        }).start();
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file) throws Exception;

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
