/*
 * Root libGDX game that holds state shared by the screens: the asset manager, localized strings,
 * preferences, the ad resolver and the platform callback interface. create() opens preferences,
 * parses the strings for Parameters.LANGUAGE and shows LoadScreen. adsResolver stays null until
 * setAdsResolver is called.
 */
package com.Cyvalor.slova_into;

import com.welvito.adceldkdemo.AdsPlatformResolver;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;

import java.util.HashMap;

public class GameMain extends Game {
	AssetManager manager = new AssetManager();
	public AdsPlatformResolver adsResolver;
	public HashMap<String, String> langStr=new HashMap<>();
	public String locale;
	public Preferences prefs;
	public GameInterface gameInterface;


	public GameMain(){
		super();
	}

	public GameMain(GameInterface gameInterface){
		super();
		this.gameInterface=gameInterface;
	}

	@Override
	public void create () {
		prefs= Gdx.app.getPreferences("stngsfllwrds");
		XMLparse xmlParse=new XMLparse();
		locale=Parameters.LANGUAGE;
		langStr=xmlParse.XMLparseLangs(locale);
		setScreen(new LoadScreen(this));
	}

	/**
	 * Основная часть для настройки AdsPlatformResolver класса
	 * Здесь происходит инцилизация платформы Ads
	 * @param adsPlatformResolver ссылка на AdsPlatformResolver
	 */
	public void setAdsResolver(AdsPlatformResolver adsPlatformResolver) {
		this.adsResolver = adsPlatformResolver;
		// Starts the ads platform with both the image and rewarded types, combined as bit flags.
		adsPlatformResolver.initAds(Parameters.ADS_KEY, AdsPlatformResolver.AD_TYPE_IMAGE | AdsPlatformResolver.AD_TYPE_REWARDED);
	}
	
	public AssetManager getManager() {
		return manager;
	}
}
