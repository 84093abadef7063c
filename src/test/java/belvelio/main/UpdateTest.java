/*
 * Runs the update flow end to end against a local HTTP server and checks that download and unzip
 * failures reach their listeners on the JavaFX thread. The class's own callbacks complete the
 * shared result future. That future is replaced between phases because a future completes only
 * once.
 */
package belvelio.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;
import javafx.application.Platform;
import javafx.scene.control.Label;
import javafx.stage.Stage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import belvelio.Utils.DownloadUtil;
import belvelio.Utils.ZipUtil;
import belvelio.config.AppConfig;

class UpdateTest implements DownloadUtil.OnDownloadListener, ZipUtil.OnDecompressionListener {
    private static final String DONE = "更新已经完成,重启应用即可!";
    private static String url;
    private CompletableFuture<String> result = new CompletableFuture<>();

    @BeforeAll
    static void start() throws Exception {
        // Starts the JavaFX toolkit once so stages and runLater work in every test.
        Platform.startup(() -> {});
        // Port 0 picks a free port; the real one is read back into url below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Serves files from stubs/update-server beside the working directory, mapped by
            // request path.
            File file = new File("../stubs/update-server" + exchange.getRequestURI().getPath());
            // A length of -1 sends headers with no body, used for 404.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? file.length() : -1);
            if (file.isFile()) {
                Files.copy(file.toPath(), exchange.getResponseBody());
            }
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    void updatesOnMacOS() throws Exception {
        String os = System.getProperty("os.name");
        System.setProperty("os.name", "Mac OS X");
        try {
            Main.config = new AppConfig();
            Main.config.setUrl(url);
            CompletableFuture<Label> tips = new CompletableFuture<>();
            // Stages must be built on the JavaFX thread, so the label comes back through a future.
            Platform.runLater(() -> {
                try {
                    Stage stage = new Stage();
                    new Main().start(stage);
                    tips.complete((Label) stage.getScene().lookup("#updateTips"));
                } catch (Exception e) {
                    tips.completeExceptionally(e);
                }
            });
            Label tip = tips.get(10, TimeUnit.SECONDS);
            // Polls up to 100 times at 100 ms, about 10 seconds, for the finished text.
            for (int i = 0; i < 100 && !DONE.equals(tip.getText()); i++) {
                Thread.sleep(100);
            }
            assertEquals(DONE, tip.getText());
            // Takes the text after the first ": " in the file under java/lib, which must read mac.
            assertEquals("mac", Files.readString(Path.of("java/lib/更新说明.txt")).split(": ")[1].trim());
            assertFalse(new File("UserData").exists());
        } finally {
            System.setProperty("os.name", os);
        }
    }

    @Test
    void failuresAreReportedOnFxThread() throws Exception {
        // A missing file yields 404, so the download fails; "true" proves the callback ran on the
        // JavaFX thread.
        DownloadUtil.get().download(url + "/missing.zip", ".", "update.zip", this);
        assertEquals("failed true", result.get(10, TimeUnit.SECONDS));
        result = new CompletableFuture<>();
        Files.writeString(Path.of("broken.zip"), "not a zip");
        // Plain text is not a zip, so opening it fails before any entry.
        ZipUtil.unzip("broken.zip", ".", "GBK", this);
        assertEquals("failed true", result.get(10, TimeUnit.SECONDS));
    }

    public void onDownloadSuccess(File file) {
        result.complete("success");
    }

    public void onDownloading(int progress) {
    }

    public void onDownloadFailed(Exception e) {
        result.complete("failed " + Platform.isFxApplicationThread());
    }

    public void decompressionSuccess() {
        result.complete("success");
    }

    public void onDecompressionProgress(int progress) {
    }

    public void onDecompressionFailed(Exception e) {
        result.complete("failed " + Platform.isFxApplicationThread());
    }

    /**
     * Required by PropertyChangeListener, which OnDecompressionListener extends; unused here.
     */
    public void propertyChange(PropertyChangeEvent evt) {
    }
}
