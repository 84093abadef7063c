/*
 * Deprecated helpers: one returns the shared Main.config, the other always reports that the config
 * file exists.
 */
package belvelio.Utils;

import belvelio.config.AppConfig;
import belvelio.main.Main;

public class ConfigUtil {
    @Deprecated(since = "请直接调用Main.config")
    public static AppConfig getConfigJson() {
        return Main.config;
    }

    @Deprecated(since = "已废弃,不需要调用")
    public static boolean isConfigFileHave(){
        return true;
    }
}
