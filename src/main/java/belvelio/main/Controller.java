/*
 * Drives the updater window: on startup it picks a platform-specific zip under the configured base
 * URL and downloads it into the UserData folder. The controller also acts as the download
 * listener. On success it unzips the archive over the install directory and reports progress on
 * the same bar. Every end path deletes UserData and then exits. Failures show an alert first.
 * Windows first relaunches the app. macOS instead tells the user to restart.
 */
package belvelio.main;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;

import belvelio.Utils.DownloadUtil;
import belvelio.Utils.FileUtil;
import belvelio.Utils.OsInfoUtil;
import belvelio.Utils.ZipUtil;

public class Controller implements Initializable, DownloadUtil.OnDownloadListener {
    @FXML
    ProgressBar download_progress;
    @FXML
    Label updateTips;
    /**
     * Unused by the shown methods.
     */
    private static String mainJarPath = "./";

    /**
     * 关闭按钮点击事件
     */
    public void closeButton(){
        // Removes the downloaded files before quitting so an aborted update leaves no leftover
        // zip.
        FileUtil.deleteDir(new File(getSystemRunPath()));
        Platform.exit();
        System.exit(0);
    }

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {

        String downloadUrl="";
        // Main.config is set by APP before launch; without it no URL can be built, so the updater
        // stops here.
        if (Main.config==null){
            Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.setTitle("更新出错");
            alert.setHeaderText("找不到更新配置文件，请联系技术支持!");
            alert.showAndWait();
            Platform.exit();
            System.exit(0);
        }
        // Mac is checked first; Windows is split by word size, so a 64-bit Windows host gets
        // win_update.zip.
        if (OsInfoUtil.isMacOSX() || OsInfoUtil.isMacOS()) {
            downloadUrl = Main.config.getUrl() + "/jiduConverter/update/mac_update.zip";
        } else if (OsInfoUtil.isWindows() && OsInfoUtil.is64BitSystem()) {
            downloadUrl = Main.config.getUrl() + "/jiduConverter/update/win_update.zip";
        } else if (OsInfoUtil.isWindows() && OsInfoUtil.is32BitSystem()) {
            downloadUrl = Main.config.getUrl() + "/jiduConverter/update/win_x86_update.zip";
        }
        System.out.println(downloadUrl);
        DownloadUtil.get().download(downloadUrl, getSystemRunPath(), "update.zip", this);
    }

    /**
     * Builds user.dir + "/UserData" and creates it if absent; mkdir makes only that one level and
     * its result is not checked.
     */
    public static String getSystemRunPath() {
        // 获取系统运行路径
        String runPath = System.getProperty("user.dir");
        // 构建文件夹路径
        String folderPath = runPath + "/UserData";
        // 创建文件夹对象
        File file = new File(folderPath);
        // 检查文件夹是否存在
        if (!file.exists()) {
            // 文件夹不存在，创建文件夹
            file.mkdir();
        }
        return folderPath;
    }

    /**
     * 下载成功，开始解压
     */
    @Override
    public void onDownloadSuccess(File file) throws Exception {


        Platform.runLater(()-> updateTips.setText("正在解压更新文件....."));
        // The Windows archive unpacks into the working directory itself, while the Mac one goes
        // into its java subfolder.
        String decompressionPath = "";
        if (OsInfoUtil.isMacOSX() || OsInfoUtil.isMacOS()) {
            decompressionPath = "./java";
        } else if (OsInfoUtil.isWindows()) {
            decompressionPath = "./";
        }
        //解压文件
        ZipUtil.unzip(file.getPath(), decompressionPath, "GBK", new ZipUtil.OnDecompressionListener() {
            @Override
            public void decompressionSuccess() {
                Platform.runLater(()->{
                    updateTips.setText("正在启动程序.....");
                    download_progress.setProgress(1);
                });
                // The zip is no longer needed once extracted, so the download folder is cleared
                // before relaunch.
                FileUtil.deleteDir(new File(getSystemRunPath()));
                // Reduces to "Windows only"; on macOS execution falls through to the restart
                // message instead of launching.
                if (!OsInfoUtil.isMacOSX() && !OsInfoUtil.isMacOS() && OsInfoUtil.isWindows()) {
                    try {
                        // Runs <appName>.exe from the working directory, where the Windows archive
                        // was extracted.
                        Runtime.getRuntime().exec("./"+Main.config.appName+".exe");
                    } catch (Exception e) {
                        Alert alert = new Alert(Alert.AlertType.ERROR);
                        alert.setTitle("启动应用失败");
                        alert.setHeaderText("请手动尝试打开"+e.getMessage());
                        alert.showAndWait();
                        FileUtil.deleteDir(new File(getSystemRunPath()));
                        Platform.exit();
                        System.exit(0);
                    }
                    Platform.exit();
                    System.exit(0);
                }
                Platform.runLater(()->{
                    updateTips.setText("更新已经完成,重启应用即可!");
                });
            }

            @Override
            public void onDecompressionProgress(int progress) {

                // Maps percent to the bar's 0–1 range, e.g. 45 becomes 0.45.
                double temp = progress;
                temp /= 100;
                System.out.println(temp);
                download_progress.setProgress(temp);

            }

            @Override
            public void onDecompressionFailed(Exception e) {
                Alert alert = new Alert(Alert.AlertType.ERROR);
                alert.setTitle("解压出现异常");
                alert.setHeaderText("请联系技术支持"+e.getMessage());
                alert.showAndWait();
                FileUtil.deleteDir(new File(getSystemRunPath()));
                Platform.exit();
                System.exit(0);
            }

            @Override
            public void propertyChange(PropertyChangeEvent evt) {

            }
        });

    }

    @Override
    public void onDownloading(int progress) {

        // Dividing by 100.0 keeps the fraction; 37 gives 0.37, where integer division would give
        // 0.
        double temp = progress / 100.0;
        System.out.println(temp);
        // Queues the bar update onto the JavaFX application thread.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                download_progress.setProgress(temp);
            }
        });
    }

    @Override
    public void onDownloadFailed(Exception e) {

        Alert alert = new Alert(Alert.AlertType.ERROR);
        alert.setTitle("更新出现异常");
        alert.setHeaderText("请检查网络"+e.getMessage());
        alert.showAndWait();
        // Any partial download is removed before exiting.
        FileUtil.deleteDir(new File(getSystemRunPath()));
        Platform.exit();
        System.exit(0);
    }
}
