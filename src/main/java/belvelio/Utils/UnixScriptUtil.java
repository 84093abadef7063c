/*
 * Runs a command through /bin/sh with this process's console and blocks until it exits.
 */
package belvelio.Utils;

public class UnixScriptUtil {

    public static void execute(String command) {
        try {
            new ProcessBuilder("/bin/sh", "-c", command).inheritIO().start().waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
