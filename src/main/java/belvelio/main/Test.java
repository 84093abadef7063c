/*
 * Manual check that shuts JavaFX down and opens a macOS app bundle by shell command.
 */
package belvelio.main;

import javafx.application.Platform;

import belvelio.Utils.UnixScriptUtil;

public class Test {

    public static void main(String[] args) {
        Platform.exit();
        UnixScriptUtil.execute("open  /Applications/converter-pdf.app");
        System.exit(0);

    }
}
