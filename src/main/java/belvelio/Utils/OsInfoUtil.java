/*
 * Classifies the host from os.name and os.arch, rereading them on each call so later property
 * changes take effect.
 */
package belvelio.Utils;

public class OsInfoUtil {

    private static String osName() {
        return System.getProperty("os.name").toLowerCase();
    }

    public static boolean isMacOS() {
        // "Mac OS X" lower-cased contains "os x", so this is false for it.
        return osName().startsWith("mac") && !osName().contains("os x");
    }

    public static boolean isMacOSX() {
        return osName().startsWith("mac") && osName().contains("os x");
    }

    public static boolean isWindows() {
        return osName().startsWith("windows");
    }

    public static boolean is64BitSystem() {
        return System.getProperty("os.arch").contains("64");
    }

    public static boolean is32BitSystem() {
        return !is64BitSystem();
    }
}
