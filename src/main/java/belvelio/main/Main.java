/*
 * JavaFX application that loads /main.fxml into a fixed 360×180, non-resizable window; the FXML's
 * controller then starts the update.
 */
package belvelio.main;

import java.util.Objects;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import belvelio.config.AppConfig;

/**
 * 启动器入口类
 */
public class Main extends Application {

    /**
     * Shared configuration, filled by APP before launch and read by Controller.
     */
    public static AppConfig config;

    @Override
    public void start(Stage primaryStage) throws Exception{
        Parent root = FXMLLoader.load(Objects.requireNonNull(getClass().getResource("/main.fxml")));
        primaryStage.setTitle("极度PDF-OCR-Toolbox更新程序");
        primaryStage.initStyle(StageStyle.DECORATED);
        primaryStage.setResizable(false);
        primaryStage.setScene(new Scene(root, 360, 180));
        primaryStage.show();
    }
}
