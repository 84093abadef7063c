/*
 * Mutable holder for an app name, a download base URL and a jar name; only the URL can be read
 * back.
 */
package belvelio.config;

public class AppConfig {
    public String appName;
    private String url;
    private String jarName;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setJarName(String jarName) {
        this.jarName = jarName;
    }
}
