/*
 * Starts the game in a desktop window of Parameters.APP_WIDTH by APP_HEIGHT. The ads resolver is
 * set before the Lwjgl3Application is constructed, because that constructor runs the game loop and
 * returns only when the window closes.
 */
package com.Cyvalor.slova_into.desktop;

import com.Cyvalor.slova_into.GameMain;
import com.Cyvalor.slova_into.Parameters;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Slova");
        config.setWindowedMode(Parameters.APP_WIDTH, Parameters.APP_HEIGHT);
        GameMain game = new GameMain();
        game.setAdsResolver(new DesktopAdsResolver());
        new Lwjgl3Application(game, config);
    }
}
