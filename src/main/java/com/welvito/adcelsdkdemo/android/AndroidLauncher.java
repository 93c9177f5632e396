/*
 * Android entry activity: builds GameMain with itself as the GameInterface and hosts the game view
 * in a RelativeLayout. It hands that layout to WelviToAds and forwards resume, pause and destroy
 * to the ads object.
 */
package com.welvito.adcelsdkdemo.android;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Cyvalor.slova_into.GameInterface;
import com.Cyvalor.slova_into.GameMain;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * The Android start: the game's view in a RelativeLayout, which WelviToAds also puts the banner in.
 */
public class AndroidLauncher extends AndroidApplication implements GameInterface {
	private WelviToAds adsResolver;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameMain game = new GameMain(this);
		RelativeLayout layout = new RelativeLayout(this);
		layout.addView(initializeForView(game, new AndroidApplicationConfiguration()));
		setContentView(layout);
		// Created only after setContentView, so the layout it receives is already the activity's
		// content view.
		adsResolver = new WelviToAds(layout);
		game.setAdsResolver(adsResolver);
	}

	@Override
	protected void onResume () {
		super.onResume();
		adsResolver.onResume();
	}

	@Override
	protected void onPause () {
		// Ads are paused before the superclass pauses the game, and destroyed before it in
		// onDestroy, which is the reverse of the order onResume uses.
		adsResolver.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy () {
		adsResolver.onDestroy();
		super.onDestroy();
	}

	@Override
	public void videoIsNotLoad () {
		// Toasts must be shown from the UI thread, while the game calls this from its own render
		// thread, so the toast is posted with runOnUiThread.
		runOnUiThread(new Runnable() {
			@Override
			public void run () {
				Toast.makeText(AndroidLauncher.this, "Видео не загрузилось", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
