/*
 * Tests OS classification against faked system properties, and checks that UnixScriptUtil.execute
 * blocks until its shell exits.
 */
package belvelio.Utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilsTest {

    private static String os(String name, String arch) {
        System.setProperty("os.name", name);
        System.setProperty("os.arch", arch);
        // Concatenates the five checks in order, so "Windows 10" on "x86" gives
        // falsefalsetruefalsetrue.
        return "" + OsInfoUtil.isMacOS() + OsInfoUtil.isMacOSX() + OsInfoUtil.isWindows()
                + OsInfoUtil.is64BitSystem() + OsInfoUtil.is32BitSystem();
    }

    @Test
    void osRules() {
        // Restored in finally so later tests see the real host values.
        Properties saved = (Properties) System.getProperties().clone();
        try {
            assertEquals("falsetruefalsetruefalse", os("Mac OS X", "x86_64"));
            assertEquals("falsefalsetruetruefalse", os("Windows 10", "amd64"));
            assertEquals("falsefalsetruefalsetrue", os("Windows 10", "x86"));
            assertEquals("falsefalsefalsetruefalse", os("Linux", "amd64"));
        } finally {
            System.setProperties(saved);
        }
    }

    @Test
    void executeWaitsForShellLine(@TempDir Path dir) throws Exception {
        Path out = dir.resolve("out.txt");
        // The sleep delays the write, so reading the file right after only works if execute
        // waited.
        UnixScriptUtil.execute("sleep 0.2 && echo done > '" + out + "'");
        assertEquals("done\n", Files.readString(out));
    }
}
