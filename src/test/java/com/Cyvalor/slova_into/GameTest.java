/*
 * Runs the word game end to end without a window. A headless libGDX application with a mocked GL
 * lets GameMain load its assets and build a GameStage. Each test clears the preferences, seeds the
 * level and hint count, and renders until the load screen has built the stage. It then taps
 * letters, the help button and the finish overlay's buttons by firing input events straight at
 * actors, and checks the stage's fields, the saved preferences and Mockito calls on the mocked
 * game interface and ads resolver.
 */
package com.Cyvalor.slova_into;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.welvito.adceldkdemo.AdsPlatformResolver;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import java.nio.IntBuffer;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

/**
 * The game as the desktop launcher joins it, on libGDX's headless backend with a mocked GL.
 */
public class GameTest {
    private GameMain game;
    private GameInterface gameInterface;
    private AdsPlatformResolver resolver;

    @BeforeClass
    public static void startHeadless() {
        // Creating the application sets Gdx.app, which every preference call below uses; Gdx.gl is
        // assigned only after it, so this mock is the GL left installed.
        new HeadlessApplication(new ApplicationAdapter() {});
        // Every new GL object gets a handle, and shaders and programs report success, so that
        // textures and SpriteBatch can be made.
        GL20 gl = mock(GL20.class, i -> i.getMethod().getReturnType() == int.class ? 1 : RETURNS_DEFAULTS.answer(i));
        // Index 0 of the result buffer is set to 1 for every shader query, so compile status
        // always reads as success.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        // Only GL_LINK_STATUS answers 1; every other program query, such as the active uniform and
        // attribute counts, reads 0, so a shader program has none to fetch.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, (int) i.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        Gdx.gl = Gdx.gl20 = gl;
    }

    @Before
    public void clearPrefs() {
        // Clearing and flushing before each test keeps a level or hint count saved by an earlier
        // test from being read back.
        Gdx.app.getPreferences("stngsfllwrds").clear();
        Gdx.app.getPreferences("stngsfllwrds").flush();
    }

    private GameStage start(int level, int helpCount) {
        // Written and flushed before the game is created; e.g. start(Parameters.COUNT_LEVEL, 0)
        // begins on the last level with no hints.
        Gdx.app.getPreferences("stngsfllwrds").putInteger("level", level).putInteger("helpCount", helpCount).flush();
        gameInterface = mock(GameInterface.class);
        resolver = mock(AdsPlatformResolver.class);
        game = new GameMain(gameInterface);
        game.setAdsResolver(resolver);
        game.create();
        LoadScreen screen = (LoadScreen) game.getScreen();
        while (screen.gameStage == null) game.render();
        return screen.gameStage;
    }

    private static void fire(Actor actor, InputEvent.Type type) {
        // The actor's centre in stage coordinates, so a click listener that checks whether the
        // touch is over the actor finds it inside.
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        InputEvent event = new InputEvent();
        event.setType(type);
        event.setStageX(point.x);
        event.setStageY(point.y);
        // No touch focus: the stage would hand it a second touchUp when the level is rebuilt.
        event.setTouchFocus(false);
        actor.fire(event);
    }

    private static void tap(Actor actor) {
        fire(actor, InputEvent.Type.touchDown);
        fire(actor, InputEvent.Type.touchUp);
    }

    private static SquareButton letter(GameStage stage, boolean isTrue) {
        for (SquareButton button : stage.squareButtons) if (button.isTrue == isTrue && !button.isClick) return button;
        return null;
    }

    private static void findWord(GameStage stage) {
        // Ends only because a tapped right letter sets isClick; if taps stopped marking letters,
        // letter would return the same button forever.
        for (SquareButton button = letter(stage, true); button != null; button = letter(stage, true)) tap(button);
    }

    private static <T extends Actor> T find(Group group, Class<T> type, String text) {
        for (Actor actor : group.getChildren()) {
            // The && keeps the text cast from running on other types; type must be Label or
            // TextButton, or the cast throws.
            if (type.isInstance(actor) && text.equals(actor instanceof Label ? ((Label) actor).getText().toString() : ((TextButton) actor).getText().toString())) return type.cast(actor);
            // A TextButton's own children are skipped, so a Label search never returns the label
            // inside a button with the same text.
            if (actor instanceof Group && !(actor instanceof TextButton)) {
                T found = find((Group) actor, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static FinishLevelGroup overlay(GameStage stage) {
        for (Actor actor : stage.getActors()) if (actor instanceof FinishLevelGroup) return (FinishLevelGroup) actor;
        return null;
    }

    @Test
    public void startLoadsAssetsAndShowsTheFirstLevel() {
        GameStage stage = start(1, 0);
        // 36 is 32 + 4, the rewarded and image types.
        verify(resolver).initAds("YOUR_WELVITO_APP_KEY", 36);
        assertEquals("Отлично!", game.langStr.get("Great"));
        assertTrue(game.getManager().isLoaded("Size7BlackRegular.ttf"));
        StringBuilder word = new StringBuilder();
        for (SquareButton button : stage.squareButtons) if (button.isTrue) word.append(button.getText());
        assertEquals(20, stage.squareButtons.size);
        // Length plus presence of each letter pins the right letters exactly, because ДИВАН has no
        // repeated letter; their order is not checked.
        assertEquals("ДИВАН".length(), word.length());
        for (char c : "ДИВАН".toCharArray()) assertTrue(word.indexOf(String.valueOf(c)) >= 0);
    }

    @Test
    public void rightLetterIsMarkedAndWrongOneFlashes() {
        GameStage stage = start(1, 0);
        SquareButton right = letter(stage, true);
        tap(right);
        // One 0.1 s step is enough for the marked letter's label to reach scale 1.2; ten more
        // steps, one second, bring it back to 1.
        stage.act(0.1f);
        assertTrue(right.isClick);
        assertEquals(1.2f, right.getLabel().getFontScaleX(), 0.001f);
        for (int i = 0; i < 10; i++) stage.act(0.1f);
        assertEquals(1f, right.getLabel().getFontScaleX(), 0.001f);

        SquareButton wrong = letter(stage, false);
        tap(wrong);
        assertFalse(wrong.isClick);
        assertTrue(stage.wrongImage.isVisible());
        assertEquals(wrong.getX(), stage.wrongImage.getX(), 0.001f);
        for (int i = 0; i < 10; i++) stage.act(0.1f);
        assertFalse(stage.wrongImage.isVisible());
        assertNull(overlay(stage));
    }

    @Test
    public void helpHighlightsALetterAndSpendsAHintUntilNoneAreLeft() {
        GameStage stage = start(1, 1);
        TextButton.TextButtonStyle withHints = stage.buttonHelp.getStyle();
        tap(stage.buttonHelp);
        int highlighted = 0;
        for (SquareButton button : stage.squareButtons) if (button.isHighlight) { highlighted++; assertTrue(button.isTrue); }
        assertEquals(1, highlighted);
        assertEquals(0, stage.helpCount);
        assertEquals(0, game.prefs.getInteger("helpCount"));
        assertEquals("0", stage.buttonHelp.getText().toString());
        assertNotSame(withHints, stage.buttonHelp.getStyle());

        // With no hints left, a second tap highlights no further letter and the count stays at 0
        // instead of going below it.
        tap(stage.buttonHelp);
        highlighted = 0;
        for (SquareButton button : stage.squareButtons) if (button.isHighlight) highlighted++;
        assertEquals(1, highlighted);
        assertEquals(0, stage.helpCount);
    }

    @Test
    public void findingTheWordEarnsAHintAndShowsTheOverlay() {
        GameStage stage = start(1, 0);
        findWord(stage);
        assertEquals(Parameters.HINT_FOR_LEVEL, stage.helpCount);
        assertEquals(Parameters.HINT_FOR_LEVEL, game.prefs.getInteger("helpCount"));
        FinishLevelGroup overlay = overlay(stage);
        // This label is a literal, while the counts above follow Parameters.HINT_FOR_LEVEL.
        assertNotNull(find(overlay, Label.class, "+1 подсказка"));
        assertNotNull(find(overlay, TextButton.class, "Дальше"));
    }

    private static Texture backdrop(FinishLevelGroup overlay) {
        return ((TextureRegionDrawable) ((Image) overlay.getChild(0)).getDrawable()).getRegion().getTexture();
    }

    // Each overlay's backdrop is the one texture the game loaded, not a new one per level.
    @Test
    public void nextSavesTheLevelAndShowsAnImageAdEveryAdsLevel() {
        // Finishing level ADS_LEVEL and pressing next shows one image ad; the following level
        // reuses the same stage and, by the times(1) check, shows none.
        GameStage stage = start(Parameters.ADS_LEVEL, 0);
        findWord(stage);
        Texture backdrop = backdrop(overlay(stage));
        tap(find(overlay(stage), TextButton.class, "Дальше"));
        verify(resolver).showInterstitial(AdsPlatformResolver.AD_TYPE_IMAGE);
        assertEquals(Parameters.ADS_LEVEL + 1, game.prefs.getInteger("level"));
        assertNull(overlay(stage));
        findWord(stage);
        assertSame(backdrop, backdrop(overlay(stage)));
        tap(find(overlay(stage), TextButton.class, "Дальше"));
        verify(resolver, times(1)).showInterstitial(anyInt());
    }

    @Test
    public void lastLevelWrapsAndADraggedOffPressDoesNothing() {
        GameStage stage = start(Parameters.COUNT_LEVEL, 0);
        findWord(stage);
        TextButton next = find(overlay(stage), TextButton.class, "Дальше");
        // A press, an exit and then a release must not advance: the saved level stays the last
        // one.
        fire(next, InputEvent.Type.touchDown);
        fire(next, InputEvent.Type.exit);
        fire(next, InputEvent.Type.touchUp);
        assertEquals(Parameters.COUNT_LEVEL, game.prefs.getInteger("level"));
        tap(next);
        assertEquals(1, game.prefs.getInteger("level"));
        assertEquals(1, stage.level);
    }

    @Test
    public void doubleRewardAddsAHintOnceOrReportsTheVideoMissing() {
        GameStage stage = start(1, 0);
        findWord(stage);
        FinishLevelGroup overlay = overlay(stage);
        TextButton doubleMoney = find(overlay, TextButton.class, "Удвоить за видео");
        tap(doubleMoney);
        ArgumentCaptor<AdsPlatformResolver.AdsInterstitialAdListener> listener = ArgumentCaptor.forClass(AdsPlatformResolver.AdsInterstitialAdListener.class);
        verify(resolver).setInterstitialAdListener(listener.capture());
        verify(resolver).showInterstitial(32);

        listener.getValue().onInterstitialFailLoad(32, "no fill");
        verify(gameInterface).videoIsNotLoad();

        listener.getValue().onRewardedCompleted("hint", "1", "unit");
        // The count goes from 1, earned by finishing the level, to 2, which is also saved and
        // shown on the help button.
        assertEquals(2, stage.helpCount);
        assertEquals(2, game.prefs.getInteger("helpCount"));
        assertEquals("2", stage.buttonHelp.getText().toString());
        assertFalse(doubleMoney.isVisible());
        assertNotNull(find(overlay, Label.class, "+2 подсказки"));
    }
}
