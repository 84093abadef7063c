// Stand-in for a macOS or Windows host: runs belvelio.APP here as if os.name and os.arch were the given ones.
import java.lang.reflect.Method;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import javafx.application.Platform;

public class OsStandIn {

    public static void main(String[] args) throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        Platform.startup(started::countDown);
        started.await();
        SocketChannel.open().close();
        new ProcessBuilder("true").start().waitFor();
        // Only the properties change; the host system stays the same.
        System.setProperty("os.name", args[0]);
        System.setProperty("os.arch", args[1]);
        Method main = Class.forName("belvelio.APP").getDeclaredMethod("main", String[].class);
        main.setAccessible(true);
        main.invoke(null, (Object) Arrays.copyOfRange(args, 2, args.length));
    }
}
