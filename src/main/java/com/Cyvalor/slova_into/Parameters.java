/*
 * Holds game-wide constants (letter set, app size, level count, language code, ad settings and a
 * colour palette) plus one mutable sound switch that other classes read at run time.
 */
package com.Cyvalor.slova_into;

import com.badlogic.gdx.graphics.Color;

/**
 * Всякие атрибуты игры
 */
public class Parameters {

    public static final String LETTERS = "ДИВАНСТУЛЕОЯМПКЫГРЗЖФЧШБЬЮХЙЁЦ";

    public static final int APP_WIDTH = 400;
    public static final int APP_HEIGHT = 720;

    public static final int COUNT_LEVEL = 13;
    public static final int HINT_FOR_LEVEL = 1;

    /**
     * Not final, so it can change while the game runs; FinishLevelGroup checks it before each
     * sound it plays.
     */
    public static boolean IS_SOUND_PLAY = true;

    public static final int BACKGROUND_CHANNEL_R = 84;
    public static final int BACKGROUND_CHANNEL_G = 78;
    public static final int BACKGROUND_CHANNEL_B = 203;

    public static final String LANGUAGE = "ru";

    public static final String ADS_KEY = "YOUR_WELVITO_APP_KEY";

    public static final int ADS_LEVEL = 3;

    /**
     * Channels are written as 0–255 values divided by 255f because libGDX Color takes floats in
     * 0–1, e.g. 169 / 255f ≈ 0.663; alpha 1 makes each palette colour opaque.
     */
    public static final Color color0 = new Color(3 / 255f, 169 / 255f, 244 / 255f, 1);

    public static final Color color1 = new Color(255 / 255f, 204 / 255f, 0 / 255f, 1);

    public static final Color color2 = new Color(94 / 255f, 53 / 255f, 177 / 255f, 1);

    public static final Color color3 = new Color(67 / 255f, 160 / 255f, 71 / 255f, 1);

    public static final Color color4 = new Color(245 / 255f, 127 / 255f, 23 / 255f, 1);

    public static final Color color5 = new Color(93 / 255f, 64 / 255f, 55 / 255f, 1);

    public static final Color color6 = new Color(229 / 255f, 57 / 255f, 53 / 255f, 1);

    public static final Color color7 = new Color(173 / 255f, 20 / 255f, 87 / 255f, 1);

    public static final Color color8 = new Color(102 / 255f, 0 / 255f, 102 / 255f, 1);

}
