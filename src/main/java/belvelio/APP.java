/*
 * Reads exactly three arguments (app name, base download URL, jar name) into the shared
 * Main.config, then launches the JavaFX Main application; any other count throws instead.
 */
package belvelio;

import javafx.application.Application;

import belvelio.config.AppConfig;
import belvelio.main.Main;

/**
 * APP 主类
 *
 */
class APP {
    public static void main(String[] args) throws Exception {

        Main.config =new AppConfig();
        if (args != null && args.length==3){
            Main.config.setAppName(args[0]);
            Main.config.setUrl(args[1]);
            Main.config.setJarName(args[2]);
            Application.launch(Main.class, args);
        }else {
            throw new Exception("请按照格式传入参数| appName baseDownloadUrl jarFilePath");
        }
    }
}
