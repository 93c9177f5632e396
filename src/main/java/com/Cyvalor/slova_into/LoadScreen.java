/*
 * Queues every font, sound and texture in the constructor. Each frame then clears to the
 * background colour and calls update() until loading finishes. At that point it creates the
 * GameStage once, fits its viewport and routes input to it. After that it only acts and draws the
 * stage. TEXTURES is shared with GameStage, which adds each loaded texture to its skin.
 */
package com.Cyvalor.slova_into;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

/**
 * Загружает шрифты, звуки и текстуры через AssetManager игры, затем показывает уровень
 */
public class LoadScreen extends ScreenAdapter {

    /**
     * Names are without ".png". This constructor and GameStage both append the extension, so they
     * must agree.
     */
    static final String[] TEXTURES = {"button", "buttonOrange", "buttonYellow", "buttonGrey",
            "square", "squareTrue", "squareHighlight", "rectangleWrong"};
    /**
     * FreeType rasterises only the listed characters, so the Cyrillic letters are added to the
     * defaults. Any letter outside this set would not render.
     */
    private static final String CHARS = FreeTypeFontGenerator.DEFAULT_CHARS
            + "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщъыьэюя";

    private final GameMain game;
    GameStage gameStage;

    public LoadScreen(GameMain game) {
        this.game = game;
        AssetManager manager = game.getManager();
        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        // Both loaders must be set before the first .ttf load. Binding BitmapFont to the ".ttf"
        // suffix makes these files generated by FreeType.
        manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        manager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
        loadFont("Size1WhiteMedium.ttf", 24, Color.WHITE);
        loadFont("Size2WhiteMedium.ttf", 32, Color.WHITE);
        loadFont("Size3WhiteMedium.ttf", 44, Color.WHITE);
        // The black font GameStage uses on letter and hint buttons.
        loadFont("Size7BlackRegular.ttf", 28, Color.BLACK);
        manager.load("sound/finishLevel.wav", Sound.class);
        manager.load("sound/click.wav", Sound.class);
        for (String name : TEXTURES) manager.load(name + ".png", Texture.class);
        TextureLoader.TextureParameter mipMaps = new TextureLoader.TextureParameter();
        mipMaps.genMipMaps = true;
        // Loaded with mipmaps. It is not in TEXTURES, so it is not added to the skin.
        manager.load("backgroundSquare.png", Texture.class, mipMaps);
    }

    private void loadFont(String name, int size, Color color) {
        FreetypeFontLoader.FreeTypeFontLoaderParameter parameter = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        // The asset name doubles as the font file to rasterise.
        parameter.fontFileName = name;
        parameter.fontParameters.size = size;
        parameter.fontParameters.color = color;
        parameter.fontParameters.characters = CHARS;
        game.getManager().load(name, BitmapFont.class, parameter);
    }

    @Override
    public void render(float delta) {
        // Channels are given as 0–255 and scaled to 0–1. For example, 51 becomes 0.2.
        Gdx.gl.glClearColor(Parameters.BACKGROUND_CHANNEL_R / 255f, Parameters.BACKGROUND_CHANNEL_G / 255f,
                Parameters.BACKGROUND_CHANNEL_B / 255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (gameStage == null) {
            // update() returns true only once the queue is empty. Until then, each frame shows
            // just the cleared background.
            if (!game.getManager().update()) return;
            gameStage = new GameStage(game);
            // Earlier resize calls were skipped, so the new stage takes the current screen size
            // here and centres its camera.
            gameStage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
            Gdx.input.setInputProcessor(gameStage);
        }
        gameStage.act(delta);
        gameStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Ignored until the stage exists, since it is sized when created.
        if (gameStage != null) gameStage.getViewport().update(width, height, true);
    }
}
