/*
 * Builds the end-of-level overlay. On construction it fetches fonts from the game's asset manager
 * and plays the finish sound, then adds a dimming background image and a sliding panel. The panel
 * holds a header, a reward label and two buttons. The next-level button hands control back to
 * GameStage.nextLevel(). The double-money button sets an ad listener on the game's resolver and
 * shows a rewarded ad; when the ad completes, the listener raises GameStage's help count, saves it
 * and updates the panel.
 */
package com.Cyvalor.slova_into;

import com.welvito.adceldkdemo.AdsPlatformResolver;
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
    private static final String TAG = "[GdxGame]";
    private GameMain game;
    private Skin skin;
    private GameStage gameStage;
    private BitmapFont fontMoney;
    private BitmapFont fontHeader;
    private BitmapFont fontBtn;
    private BitmapFont fontHelpButton;
    private Sound soundClick;
    /**
     * Screen size in pixels. Every position and size below is a fraction of these, so the layout
     * scales with the screen.
     */
    float screenWidth;
    float screenHeight;

    /**
     * Конструктор выигрышной группы
     * @param game ссылка на основной класс игры
     * @param skin ссылка на скин
     * @param screenWidth ширина в пикслях
     * @param screenHeight высота в пикселях
     * @param gameStage ссылка на класс GameStage, для доступа к его методам и параметрам
     * @param soundClick звук нажатия
     */
    public FinishLevelGroup(GameMain game, Skin skin, float screenWidth, float screenHeight, GameStage gameStage, Sound soundClick){
        super();
        this.game = game;
        this.gameStage = gameStage;
        this.skin = skin;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.soundClick = soundClick;
        // Order matters. loadSource fills the font fields that createGroup reads, and
        // resizeBackground is added first so it is drawn beneath the panel.
        loadSource();
        resizeBackground();
        createGroup();
    }

    /**
     * Формирует все актеры и кнопки выигрышной группы
     */
    private void createGroup(){

        Label.LabelStyle textHeaderStyle =new Label.LabelStyle();
        textHeaderStyle.font=fontHeader;
        final Label textHeader = new Label(game.langStr.get("Great"),textHeaderStyle);
        textHeader.setSize(screenWidth,textHeader.getHeight());
        // The header's bottom edge sits at 107/158 of screen height, e.g. about 677 px on a 1000
        // px tall screen. Labels span the full width and center their text.
        textHeader.setPosition(0,screenHeight*107/158);
        textHeader.setAlignment(Align.center);

        Label.LabelStyle textMoneyStyle =new Label.LabelStyle();
        textMoneyStyle.font=fontMoney;
        final Label textMoney = new Label("+1 "+game.langStr.get("Money"),textMoneyStyle);
        textMoney.setSize(screenWidth,textMoney.getHeight());
        textMoney.setPosition(0,screenHeight*85/158);
        textMoney.setAlignment(Align.center);

        TextButton.TextButtonStyle nextButtonStyle=new TextButton.TextButtonStyle();
        nextButtonStyle.up=skin.getDrawable("button");
        nextButtonStyle.font=fontBtn;
        final TextButton buttonNext=new TextButton(game.langStr.get("NextLevel"),nextButtonStyle);
        // Width is 53/88 of screen width and height is a quarter of that. On a 1080 px wide screen
        // that is about 650 by 163 px, with x = (1080-650)/2 = 215, which centers it.
        buttonNext.setPosition((screenWidth-screenWidth*53/88)/2,screenHeight*38/158);
        buttonNext.setSize(screenWidth*53/88,screenWidth*53/88/4);
        // Transform must be on for the scale actions to affect a Group-based button. The origin at
        // its center makes it grow evenly around the middle.
        buttonNext.setTransform(true);
        buttonNext.setOrigin(screenWidth*53/88/2,(screenWidth*53/88/4)/2);
        buttonNext.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Clears the flag so that a release counts. Returning true makes this listener
                // receive touchUp for the same pointer.
                exitButton=false;
                buttonNext.addAction(Actions.scaleTo(1.1f,1.1f,0.1f));
                if (Parameters.IS_SOUND_PLAY){soundClick.play(0.8f);}
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The level advances only if the pointer did not leave the button between press
                // and release; exit sets exitButton and so cancels the click.
                if(!exitButton){
                buttonNext.addAction(Actions.scaleTo(1f,1f,0.1f));
                gameStage.nextLevel();}
            }
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                buttonNext.addAction(Actions.scaleTo(1f,1f,0.1f));
                exitButton=true;
        }

        });

        TextButton.TextButtonStyle doubleMoneyStyle=new TextButton.TextButtonStyle();
        doubleMoneyStyle.up=skin.getDrawable("buttonOrange");
        doubleMoneyStyle.font=fontBtn;
        final TextButton buttonDoubleMoney=new TextButton(game.langStr.get("DoubleMoney"),doubleMoneyStyle);
        // Sits directly above the next button. Its y is 40/158 of height plus one button height,
        // which leaves a 2/158 height gap above the next button's top.
        buttonDoubleMoney.setPosition((screenWidth-screenWidth*53/88)/2,screenHeight*40/158+screenWidth*53/88/4);
        buttonDoubleMoney.setSize(screenWidth*53/88,screenWidth*53/88/4);
        buttonDoubleMoney.setTransform(true);
        buttonDoubleMoney.setOrigin(screenWidth*53/88/2,(screenWidth*53/88/4)/2);
        // This label is drawn at 0.8 of fontBtn's size, smaller than the next button's text.
        buttonDoubleMoney.getLabel().setFontScale(0.8f);
        buttonDoubleMoney.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                exitButton=false;
                buttonDoubleMoney.addAction(Actions.scaleTo(1.1f,1.1f,0.1f));
                if (Parameters.IS_SOUND_PLAY){soundClick.play(0.8f);}
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(!exitButton){
                buttonDoubleMoney.addAction(Actions.scaleTo(1f,1f,0.1f));
                // The listener is set on each release, just before the rewarded ad is requested,
                // so its callbacks reach this panel's label and button.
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
                    public boolean onInterstitialFailedToShow(int type) {
                        return false;
                    }

                    @Override
                    public void onInterstitialFailLoad(int type, String error) {
                        // Only a load failure is passed on to the platform side through
                        // GameInterface; the other callbacks just log.
                        game.gameInterface.videoIsNotLoad();
                    }

                    @Override
                    public void onInterstitialClosed(int type, String unitId) {
                        Gdx.app.log(TAG, String.format("onInterstitialClosed(%d, %s)", type, unitId));
                    }

                    @Override
                    public void onRewardedCompleted(String rewardName, String rewardValue, String unitId) {
                        // At zero helps, the help button first gets the yellow style with the
                        // black font. Then the count rises, e.g. 0 becomes 1 and the button shows
                        // 1.
                        if (gameStage.helpCount == 0){
                            TextButton.TextButtonStyle buttonHelpStyle=new TextButton.TextButtonStyle();
                            buttonHelpStyle.up=skin.getDrawable("buttonYellow");
                            buttonHelpStyle.font=fontHelpButton;
                            gameStage.buttonHelp.setStyle(buttonHelpStyle);}
                        gameStage.helpCount++;
                        gameStage.buttonHelp.setText(String.valueOf(gameStage.helpCount));
                        // The count is stored under the key helpCount and flushed at once, so the
                        // reward is persisted right away.
                        gameStage.prefs.putInteger("helpCount",gameStage.helpCount);
                        gameStage.prefs.flush();
                        // Hiding the button allows only one reward from this panel, and the label
                        // changes from +1 to +2.
                        buttonDoubleMoney.setVisible(false);
                        textMoney.setText("+2 "+game.langStr.get("Moneys"));
                    }
                });
                // Requested as the rewarded type; the reward is granted only through
                // onRewardedCompleted.
                game.adsResolver.showInterstitial(AdsPlatformResolver.AD_TYPE_REWARDED);}
            }
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                buttonDoubleMoney.addAction(Actions.scaleTo(1f,1f,0.1f));
                exitButton=true;

            }
        });

        Group group = new Group();
        group.addActor(textHeader);
        group.addActor(textMoney);
        group.addActor(buttonDoubleMoney);
        group.addActor(buttonNext);
        // The panel starts one screen width to the right and slides to x = 0 in half a second with
        // an elastic overshoot. Its y stays at the new group's default of 0.
        group.setPosition(screenWidth,group.getY());
        group.addAction(Actions.moveTo(0,group.getY(), 0.5f, Interpolation.elasticOut));
        addActor(group);
    }
    /**
     * Shared by both buttons' listeners: exit sets it, touchDown clears it and touchUp reads it.
     */
    boolean exitButton = false;
    private void loadSource() {
        // Assets are looked up by name in the AssetManager, which throws if they are not already
        // loaded.
        fontBtn=game.getManager().get("Size1WhiteMedium.ttf",BitmapFont.class);
        fontMoney=game.getManager().get("Size2WhiteMedium.ttf",BitmapFont.class);
        fontHeader=game.getManager().get("Size3WhiteMedium.ttf",BitmapFont.class);
        fontHelpButton=game.getManager().get("Size7BlackRegular.ttf",BitmapFont.class);
        Sound soundFinish=game.getManager().get("sound/finishLevel.wav", Sound.class);
        // The finish sound plays once, when the group is constructed, and only if sound is
        // enabled.
        if (Parameters.IS_SOUND_PLAY){soundFinish.play(1f);}
    }

    /**
     * Формирует размер текстуры заднего фона
     */
    private void resizeBackground() {
        Texture fonTex =game.getManager().get("backgroundSquare.png",Texture.class);
        fonTex.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        Image fon=new Image(fonTex);
        // The image starts as fully transparent black and fades to alpha 0.8 over half a second,
        // dimming the level behind it.
        fon.setColor(0,0,0,0);
        // A wide or square texture is scaled to screen height, keeping its aspect. For example,
        // 1024x512 on a 1920 px tall, 1080 px wide screen becomes 3840x1920, and its x is
        // (1080-3840)/2 = -1380, so it is centered.
        if (fon.getWidth()>=fon.getHeight()) {
            fon.setSize(fon.getWidth()*screenHeight/fon.getHeight(),screenHeight);
            fon.setPosition((screenWidth - fon.getWidth()*screenHeight/fon.getHeight())/2,0);
        }else if (fon.getHeight()*screenWidth/fon.getWidth()>=screenHeight) {
            fon.setSize(screenWidth,fon.getHeight()*screenWidth/fon.getWidth());
            fon.setPosition(0,(screenHeight-fon.getHeight()*screenWidth/fon.getWidth())/2);
        }else{
            // Otherwise a tall texture is scaled to full screen height too, centred horizontally.
            fon.setSize(fon.getWidth()*screenHeight/fon.getHeight(),screenHeight);
            fon.setPosition(screenWidth/2-fon.getWidth()/2,0);
        }
        fon.addAction(Actions.alpha(0.8f,0.5f));
        addActor(fon);
    }
}
