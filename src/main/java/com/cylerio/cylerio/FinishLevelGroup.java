/*
 * Builds the end-of-level overlay: a dark translucent backdrop that fades in, a header, a reward
 * label and two buttons that slide in from the right. The constructor runs three steps in order:
 * loadSource fetches fonts and plays the finish sound, resizeBackground adds the backdrop, and
 * createGroup adds the content above it. "Next level" calls gameStage.nextLevel(). "Double money"
 * shows a rewarded ad; when the reward completes, it increments gameStage.helpCount, saves it to
 * prefs, hides itself and changes the reward text. Both buttons share one flag that cancels a
 * press whose pointer left the button.
 */
package com.cylerio.cylerio;

import com.welvito.adceldkdemo.AdsPlatformResolver;
import com.Cyvalor.slova_into.GameMain;
import com.Cyvalor.slova_into.GameStage;
import com.Cyvalor.slova_into.Parameters;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

public class FinishLevelGroup extends Group {

    /**
     * Log tag used by the ad callbacks below.
     */
    private static final String TAG = "[GdxGame]";

    private GameMain game;
    private GameStage gameStage;
    private Skin skin;
    float screenWidth, screenHeight;
    /**
     * Shared by both buttons. touchDown clears it and exit sets it, so touchUp acts only if the
     * pointer has not left the pressed button since touchDown.
     */
    boolean exitButton = false;

    private BitmapFont fontMoney, fontHeader, fontBtn, fontHelpButton;
    private Sound soundClick;

    public FinishLevelGroup(GameMain game, Skin skin, float screenWidth, float screenHeight,
                            GameStage gameStage, Sound soundClick){
        this.game = game;
        this.gameStage = gameStage;
        this.skin = skin;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.soundClick = soundClick;

        // The fonts must be loaded before createGroup reads them. The backdrop is added before the
        // content group, so it is drawn beneath it, because scene2d draws children in the order
        // they were added.
        loadSource();
        resizeBackground();

        createGroup();
    }

    private void createGroup() {
        Label.LabelStyle textHeaderStyle = new Label.LabelStyle();
        textHeaderStyle.font = fontHeader;
        final Label textHeader = new Label(game.langStr.get("Great"), textHeaderStyle);
        textHeader.setSize(screenWidth, textHeader.getHeight());
        // Vertical positions are fractions of screen height out of 158; with a height of 720, 720
        // * 107/158 ≈ 487.6.
        textHeader.setPosition(0, screenHeight * 107/158);
        textHeader.setAlignment(Align.center);

        Label.LabelStyle textMoneyStyle = new Label.LabelStyle();
        textMoneyStyle.font = fontMoney;
        // Starts as "+1". The rewarded-ad callback replaces it with "+2" and the plural word.
        final Label textMoney = new Label("+1 " + game.langStr.get("Money"), textMoneyStyle);
        textMoney.setSize(screenWidth, textMoney.getHeight());
        textMoney.setPosition(0, screenHeight * 85/158);
        textMoney.setAlignment(Align.center);


        TextButton.TextButtonStyle nextButtonStyle = new TextButton.TextButtonStyle();
        nextButtonStyle.up = skin.getDrawable("button");
        nextButtonStyle.font = fontBtn;
        final TextButton buttonNext = new TextButton(game.langStr.get("NextLevel"), nextButtonStyle);
        // The button is 53/88 of the screen width wide and a quarter of that high, centred
        // horizontally; with a width of 400 this gives 240.9 × 60.2 at x ≈ 79.5.
        buttonNext.setPosition((screenWidth - screenWidth * 53/88)/2, screenHeight * 38/158);
        buttonNext.setSize(screenWidth * 53/88, screenWidth * 53/88 /4);
        // Transform must be on for the scaleTo actions to change how the button is drawn. An
        // origin at the button's centre makes it grow from the middle.
        buttonNext.setTransform(true);
        buttonNext.setOrigin(screenWidth * 53/88 /2, screenWidth * 53/88/4/2);

        buttonNext.addListener(new InputListener(){
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                // Returning true makes this listener receive the matching touchUp.
                exitButton = false;
                buttonNext.addAction(Actions.scaleTo(1.1f, 1.1f, 0.1f));
                if (Parameters.IS_SOUND_PLAY) soundClick.play(0.8f);
                return true;
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                if (!exitButton){
                    buttonNext.addAction(Actions.scaleTo(1.0f, 1.0f, 0.1f));
                    gameStage.nextLevel();
                }
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                buttonNext.addAction(Actions.scaleTo(1.0f, 1.0f, 0.1f));
                exitButton = true;
            }
        });

        //-------------------- DOUBLE MONEY ---------------------

        TextButton.TextButtonStyle doubleMoneyStyle = new TextButton.TextButtonStyle();
        doubleMoneyStyle.up = skin.getDrawable("buttonOrange");
        doubleMoneyStyle.font = fontBtn;
        final TextButton buttonDoubleMoney = new TextButton(game.langStr.get("DoubleMoney"), doubleMoneyStyle);
        // Placed just above the next button: that button's top edge is at 38/158 of the height
        // plus its own height, and this one starts at 40/158 plus that height, a gap of about 9 px
        // at a height of 720.
        buttonDoubleMoney.setPosition((screenWidth - screenWidth * 53/88)/2, screenHeight * 40/158 + screenWidth * 53/88/4);
        buttonDoubleMoney.setSize(screenWidth * 53/88, screenWidth * 53/88/4);
        buttonDoubleMoney.setTransform(true);
        buttonDoubleMoney.setOrigin(screenWidth * 53/88 /2, screenWidth * 53/88/4/2);
        buttonDoubleMoney.getLabel().setFontScale(0.8f);

        buttonDoubleMoney.addListener(new InputListener(){
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                exitButton = false;
                buttonDoubleMoney.addAction(Actions.scaleTo(1.1f, 1.1f, 0.1f));
                if (Parameters.IS_SOUND_PLAY) soundClick.play(0.8f);
                return true;
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                if (!exitButton) {
                    buttonDoubleMoney.addAction(Actions.scaleTo(1.0f, 1.0f, 0.1f));
                    // The listener is installed just before the ad is requested, so callbacks from
                    // this showing reach the code below.
                    game.adsResolver.setInterstitialAdListener(new AdsPlatformResolver.AdsInterstitialAdListener() {
                        @Override
                        public void onFirstInterstitialLoad(int type, String unitId) {
                            Gdx.app.log(TAG, String.format("onFirstInterstitialLoad(%d, %s)", type, unitId));
                        }

                        @Override
                        public void onInterstitialStarted(int type, String unitId) {
                            Gdx.app.log(TAG, String.format("onInterstitialStarted(%d, %s)", type, unitId));
                        }

                        @Override
                        public void onInterstitialClicked(int type, String unitId) {
                            Gdx.app.log(TAG, String.format("onInterstitialClicked(%d, %s)", type, unitId));
                        }

                        @Override
                        public void onInterstitialClosed(int type, String unitId) {
                            Gdx.app.log(TAG, String.format("onInterstitialClosed(%d, %s)", type, unitId));
                        }

                        @Override
                        public boolean onInterstitialFailedToShow(int type) {
                            return false;
                        }

                        @Override
                        public void onInterstitialFailLoad(int type, String error) {
                            // A failed load is passed to the platform layer through gameInterface.
                            game.gameInterface.videoIsNotLoad();
                        }

                        @Override
                        public void onRewardedCompleted(String rewardName, String rewardValue, String unitId) {
                            // A help count of 0 means the help button needs the yellow style with
                            // the black font; it is restyled before the count goes from 0 to 1.
                            if (gameStage.helpCount == 0){
                                TextButton.TextButtonStyle buttonHelpStyle = new TextButton.TextButtonStyle();
                                buttonHelpStyle.up = skin.getDrawable("buttonYellow");
                                buttonHelpStyle.font = fontHelpButton;
                                gameStage.buttonHelp.setStyle(buttonHelpStyle);
                            }
                            gameStage.helpCount++;
                            gameStage.buttonHelp.setText(String.valueOf(gameStage.helpCount));
                            // Saved under "helpCount"; flush() writes the preferences to storage
                            // so the value survives a restart.
                            gameStage.prefs.putInteger("helpCount", gameStage.helpCount);
                            gameStage.prefs.flush();

                            // Hiding the button after a reward prevents a second reward on this
                            // finish screen.
                            buttonDoubleMoney.setVisible(false);

                            textMoney.setText("+2 " + game.langStr.get("Moneys"));
                        }
                    });
                    // Only the rewarded bit (0x20) is set, so WelviToAds.showInterstitial skips
                    // its interstitial, image and video checks and shows the "reward" ad.
                    game.adsResolver.showInterstitial(AdsPlatformResolver.AD_TYPE_REWARDED);
                }
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                buttonDoubleMoney.addAction(Actions.scaleTo(1.0f, 1.0f, 0.1f));
                exitButton = true;
            }
        });

        Group group = new Group();
        group.addActor(textHeader);
        group.addActor(textMoney);
        group.addActor(buttonDoubleMoney);
        group.addActor(buttonNext);
        // The group starts one screen width to the right and moves to x = 0 over 0.5 s with
        // elasticOut, so it overshoots and then settles.
        group.setPosition(screenWidth, group.getY());
        group.addAction(Actions.moveTo(0, group.getY(), 0.5f, Interpolation.elasticOut));
        addActor(group);
    }

    private void loadSource() {
        // These assets must already be loaded in the AssetManager; get() throws if an asset has
        // not finished loading.
        fontBtn = game.getManager().get("Size1WhiteMedium.ttf", BitmapFont.class);
        fontMoney = game.getManager().get("Size2WhiteMedium.ttf", BitmapFont.class);
        fontHeader = game.getManager().get("Size3WhiteMedium.ttf", BitmapFont.class);
        fontHelpButton = game.getManager().get("Size7BlackRegular.ttf", BitmapFont.class);

        Sound soundFinish = game.getManager().get("sound/finishLevel.wav", Sound.class);
        // The finish sound plays as soon as the group is constructed.
        if (Parameters.IS_SOUND_PLAY) soundFinish.play(1f);
    }


    private void resizeBackground(){
        Texture fonTex = game.getManager().get("backgroundSquare.png", Texture.class);
        fonTex.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        Image fon = new Image(fonTex);
        // Tinted black with alpha 0, so the backdrop starts invisible; the action added below
        // fades it to alpha 0.8, giving a dark translucent layer over the game.
        fon.setColor(0f, 0f, 0f, 0f);

        // A wide or square texture is scaled to the screen height and centred horizontally. For
        // example, a 512×512 texture on a 400×720 screen becomes 720×720 at x = (400 − 720)/2 =
        // −160.
        if (fon.getWidth() >= fon.getHeight()){
            fon.setSize(fon.getWidth() * screenHeight / fon.getHeight(), screenHeight);
            fon.setPosition((screenWidth - fon.getWidth() * screenHeight / fon.getHeight()) / 2 , 0);
        } else {
            // A tall texture is scaled to the screen width if that covers the full height;
            // otherwise it is scaled to the height. For example, 256×512 on 400×720 gives 512 *
            // 400/256 = 800 ≥ 720, so it becomes 400×800 at y = −40.
            if (fon.getHeight() * screenWidth / fon.getWidth() >= screenHeight){
                fon.setSize(screenWidth, fon.getHeight() * screenWidth / fon.getWidth());
                fon.setPosition(0, (screenHeight - fon.getHeight() * screenWidth / fon.getWidth()) /2);

            } else {
                fon.setSize(fon.getWidth() * screenHeight / fon.getHeight(), screenHeight);
                fon.setPosition(screenWidth/2 - fon.getWidth()/2, 0);
            }
        }

        fon.addAction(Actions.alpha(0.8f, 0.5f));
        addActor(fon);
    }
}
