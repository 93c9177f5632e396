/*
 * Builds one level of a letter-finding game: a level label, a 4×5 grid of letter buttons and a
 * hint button. The grid holds the level word's letters and random filler letters that are not in
 * the word. A hidden overlay flashes on a wrong pick. Letter taps go to checkLetter, which marks
 * correct letters and, once all are found, grants hints and adds the finish group. Hint taps go to
 * useHelp. The level and hint count live in Preferences under "level" and "helpCount". nextLevel
 * advances and rebuilds the stage in place through createLevel. Every asset must already be loaded
 * in the game's AssetManager.
 */
package com.Cyvalor.slova_into;

import com.welvito.adceldkdemo.AdsPlatformResolver;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Уровень: сетка букв, в которой спрятано слово уровня, и кнопка подсказки
 */
public class GameStage extends Stage {
    /**
     * 4 × 5 gives 20 cells of 80 units with 10-unit gaps. A word longer than 20 letters keeps only
     * its first 20.
     */
    private static final int COLUMNS = 4;
    private static final int ROWS = 5;
    private static final float CELL = 80;
    private static final float GAP = 10;

    private GameMain game;
    private Skin skin;
    private Sound soundClick;
    /**
     * Built once in the constructor and shared by every level's buttons.
     */
    private TextButton.TextButtonStyle squareStyle, squareTrueStyle, squareHighlightStyle, helpStyle, helpEmptyStyle;
    public Preferences prefs;
    /**
     * Mirrors "helpCount" in prefs. Every change is written through saveHelp.
     */
    public int helpCount;
    public TextButton buttonHelp;
    /**
     * 1-based, and mirrors "level" in prefs.
     */
    int level;
    Array<SquareButton> squareButtons = new Array<>();
    RectangleImage wrongImage;

    public GameStage(GameMain game) {
        super(new FitViewport(Parameters.APP_WIDTH, Parameters.APP_HEIGHT));
        this.game = game;
        prefs = game.prefs;
        // On first run, the defaults give 0 hints and level 1.
        helpCount = prefs.getInteger("helpCount", 0);
        level = prefs.getInteger("level", 1);
        skin = new Skin();
        // Each texture is added to the skin under its name without ".png", which is the name
        // style() looks up. AssetManager.get throws if the texture isn't loaded yet.
        for (String name : LoadScreen.TEXTURES) skin.add(name, game.getManager().get(name + ".png", Texture.class));
        soundClick = game.getManager().get("sound/click.wav", Sound.class);
        BitmapFont fontBlack = game.getManager().get("Size7BlackRegular.ttf", BitmapFont.class);
        squareStyle = style("square", fontBlack);
        squareTrueStyle = style("squareTrue", fontBlack);
        squareHighlightStyle = style("squareHighlight", fontBlack);
        helpStyle = style("buttonYellow", fontBlack);
        helpEmptyStyle = style("buttonGrey", fontBlack);
        createLevel();
    }

    private TextButton.TextButtonStyle style(String drawable, BitmapFont font) {
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.up = skin.getDrawable(drawable);
        style.font = font;
        return style;
    }

    /**
     * Строит уровень: буквы слова и случайные другие буквы из Parameters.LETTERS вперемешку
     */
    private void createLevel() {
        // Removes every actor, including the previous grid, overlay, help button and finish group,
        // so a level can be rebuilt in place.
        clear();
        squareButtons.clear();
        Label.LabelStyle labelStyle = new Label.LabelStyle(game.getManager().get("Size3WhiteMedium.ttf", BitmapFont.class), null);
        Label textLevel = new Label(game.langStr.get("Level") + " " + level, labelStyle);
        textLevel.setSize(Parameters.APP_WIDTH, CELL);
        textLevel.setPosition(0, Parameters.APP_HEIGHT - CELL);
        textLevel.setAlignment(Align.center);
        addActor(textLevel);

        String word = game.langStr.get("Word" + level);
        for (int i = 0; i < COLUMNS * ROWS; i++) {
            // Example: for word "КОТ", cells 0–2 get К, О and Т, and cells 3–19 draw random
            // letters.
            char letter = i < word.length() ? word.charAt(i) : Parameters.LETTERS.charAt(MathUtils.random(Parameters.LETTERS.length() - 1));
            // A filler letter that occurs in the word is rejected and the same index retried. This
            // leaves correct letters only in the word's own cells.
            if (i >= word.length() && word.indexOf(letter) >= 0) {
                i--;
                continue;
            }
            final SquareButton button = new SquareButton(String.valueOf(letter), squareStyle);
            // Correctness is fixed by index before shuffling, so it travels with the button.
            button.isTrue = i < word.length();
            button.setTransform(true);
            button.setSize(CELL, CELL);
            button.setOrigin(CELL / 2, CELL / 2);
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    checkLetter(button);
                }
            });
            squareButtons.add(button);
        }
        // Shuffling scatters the word's letters over the grid.
        squareButtons.shuffle();
        // Centres the grid, which is 4·80 + 3·10 = 350 units wide. For example, a width of 480
        // gives left = 65.
        float left = (Parameters.APP_WIDTH - COLUMNS * CELL - (COLUMNS - 1) * GAP) / 2;
        for (int i = 0; i < squareButtons.size; i++) {
            // i % COLUMNS picks the column, and i / COLUMNS picks the row, counted upward from y =
            // 160. For example, i = 6 lands at x = left + 180, y = 250.
            squareButtons.get(i).setPosition(left + i % COLUMNS * (CELL + GAP), 2 * CELL + i / COLUMNS * (CELL + GAP));
            addActor(squareButtons.get(i));
        }

        // Added after the grid so it draws on top. Disabling touch lets taps reach the button
        // beneath.
        wrongImage = new RectangleImage("wrong", skin.getDrawable("rectangleWrong"));
        wrongImage.setColor(1, 1, 1, 0.6f);
        wrongImage.setTouchable(Touchable.disabled);
        wrongImage.setVisible(false);
        addActor(wrongImage);

        buttonHelp = new TextButton("", helpStyle);
        // Centred horizontally, half a cell above the bottom edge.
        buttonHelp.setBounds((Parameters.APP_WIDTH - CELL) / 2, CELL / 2, CELL, CELL);
        buttonHelp.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                useHelp();
            }
        });
        updateHelpButton();
        addActor(buttonHelp);
    }

    private void checkLetter(SquareButton button) {
        // Found letters are ignored, so repeat taps don't replay the sound or recheck completion.
        if (button.isClick) return;
        if (Parameters.IS_SOUND_PLAY) soundClick.play(0.8f);
        if (button.isTrue) {
            button.isClick = true;
            button.setStyle(squareTrueStyle);
            button.scaleTextAnimation();
            // Returns while any correct letter is still unfound. Getting past the loop means the
            // word is complete.
            for (SquareButton other : squareButtons) {
                if (other.isTrue && !other.isClick) return;
            }
            // The reward is saved before the finish group appears.
            helpCount += Parameters.HINT_FOR_LEVEL;
            saveHelp();
            addActor(new FinishLevelGroup(game, skin, Parameters.APP_WIDTH, Parameters.APP_HEIGHT, this, soundClick));
        } else {
            // The overlay is moved onto the wrongly tapped cell before it is shown and animated.
            wrongImage.setBounds(button.getX(), button.getY(), CELL, CELL);
            wrongImage.setVisible(true);
            wrongImage.invisibleAnimation();
        }
    }

    /**
     * Подсвечивает одну ещё не найденную букву слова и тратит одну подсказку
     */
    private void useHelp() {
        // Stops the count from going below zero.
        if (helpCount == 0) return;
        for (SquareButton button : squareButtons) {
            // Skips found and already highlighted letters, so each hint reveals a new one. If none
            // remain, no hint is spent.
            if (button.isTrue && !button.isClick && !button.isHighlight) {
                button.isHighlight = true;
                button.setStyle(squareHighlightStyle);
                helpCount--;
                saveHelp();
                return;
            }
        }
    }

    private void saveHelp() {
        prefs.putInteger("helpCount", helpCount);
        // flush writes to storage at once, so the count survives the app closing.
        prefs.flush();
        updateHelpButton();
    }

    private void updateHelpButton() {
        // The grey style shows that no hints are left.
        buttonHelp.setStyle(helpCount == 0 ? helpEmptyStyle : helpStyle);
        buttonHelp.setText(String.valueOf(helpCount));
    }

    /**
     * Сохраняет следующий уровень и строит его; после последнего уровня игра идёт с первого.
     * Каждые Parameters.ADS_LEVEL уровней показывается реклама-картинка.
     */
    public void nextLevel() {
        // Checks the level just finished, before advancing. For example, with ADS_LEVEL 3,
        // finishing levels 3, 6 and so on shows an ad.
        if (level % Parameters.ADS_LEVEL == 0) game.adsResolver.showInterstitial(AdsPlatformResolver.AD_TYPE_IMAGE);
        // Wraps after the last level. For example, with COUNT_LEVEL 50, level 50 becomes 50 % 50 +
        // 1 = 1, and level 7 becomes 8.
        level = level % Parameters.COUNT_LEVEL + 1;
        prefs.putInteger("level", level);
        prefs.flush();
        createLevel();
    }
}
