/*
 * Wraps a Yandex native ad of the app-install or the content kind and places it into a
 * NativeAdView. Its text and image getters return empty or zero values, so display happens through
 * attachToView. That method builds the matching Yandex ad view, hands it the host's registered
 * child views, moves all of the host's children into it, adds it to the host and binds the ad.
 * detachFromView reverses the move, returning the children to the host and removing the Yandex
 * view.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAdView;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeContentAdView;

import java.util.ArrayList;
import java.util.List;

public class YandexNativeAd extends NativeAd {

    /**
     * Each constructor sets only one of the two ad fields, and that choice decides which branch
     * attachToView takes.
     */
    private NativeContentAd mNativeContentAd;
    private NativeAppInstallAd mNativeAppInstallAd;
    private NativeAppInstallAdView mNativeAppInstallAdView;
    private NativeContentAdView mNativeContentAdView;
    private NativeAdView mNativeAdView;

    public YandexNativeAd(Context context, NativeContentAd nativeContentAd) {
        super(context);
        mNativeContentAd = nativeContentAd;
    }

    public YandexNativeAd(Context context, NativeAppInstallAd nativeAppInstallAd) {
        super(context);
        mNativeAppInstallAd = nativeAppInstallAd;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDescriptionText() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public float getIconWidth() {
        return 0;
    }

    @Override
    public float getIconHeight() {
        return 0;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public float getImageWidth() {
        return 0;
    }

    @Override
    public float getImageHeight() {
        return 0;
    }

    @Override
    public String getCtaText() {
        return null;
    }

    @Override
    public String getClickUrl() {
        return null;
    }

    @Override
    public String getImpressionTrackingUrl() {
        return null;
    }

    @Override
    public float getStarRaiting() {
        return 0;
    }

    @Override
    void attachToView(NativeAdView nativeAdView) {
        mNativeAdView = nativeAdView;

        if (mNativeAppInstallAd != null) {

            mNativeAppInstallAdView = new NativeAppInstallAdView(context);
            // The wrapper fills the host's width and wraps its content height.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mNativeAppInstallAdView.setLayoutParams(lp);

            // The host's registered views are cast to the widget types the Yandex view expects. A
            // title or description that is not a TextView, or a call-to-action that is not a
            // Button, throws ClassCastException.
            mNativeAppInstallAdView.setTitleView((TextView) mNativeAdView.getTitleView());
            mNativeAppInstallAdView.setBodyView((TextView) mNativeAdView.getDescriptionTextView());
            mNativeAppInstallAdView.setCallToActionView((Button) mNativeAdView.getCtaTextView());
            mNativeAppInstallAdView.setIconView((ImageView) mNativeAdView.getIconView());

            // Children are copied into a list first, because removing them while indexing the live
            // child list would shift the indices. With children A, B and C, only A and C would
            // move.
            List<View> views = new ArrayList<>();
            for (int i = 0; i < mNativeAdView.getChildCount(); i++) {
                View v = nativeAdView.getChildAt(i);
                views.add(v);
            }

            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                nativeAdView.removeView(v);
                mNativeAppInstallAdView.addView(v);
            }
            // The wrapper is added after the move, so the host ends up with it as its only child
            // and the original layout nested inside it.
            nativeAdView.addView(mNativeAppInstallAdView);

            // A bind failure is only printed; the views stay moved into the wrapper with no ad
            // bound.
            try {
                mNativeAppInstallAd.bindAppInstallAd(mNativeAppInstallAdView);
            } catch (NativeAdException e) {
                e.printStackTrace();
            }
        }

        if (mNativeContentAd != null) {
            mNativeContentAdView = new NativeContentAdView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mNativeContentAdView.setLayoutParams(lp);

            mNativeContentAdView.setTitleView((TextView) mNativeAdView.getTitleView());
            mNativeContentAdView.setBodyView((TextView) mNativeAdView.getDescriptionTextView());
            // The content variant binds the image view but no call-to-action, unlike the
            // app-install branch.
            mNativeContentAdView.setIconView((ImageView) mNativeAdView.getIconView());
            mNativeContentAdView.setImageView((ImageView) mNativeAdView.getImageView());

            List<View> views = new ArrayList<>();
            for (int i = 0; i < mNativeAdView.getChildCount(); i++) {
                View v = nativeAdView.getChildAt(i);
                views.add(v);
            }

            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                nativeAdView.removeView(v);
                mNativeContentAdView.addView(v);
            }
            nativeAdView.addView(mNativeContentAdView);

            try {
                mNativeContentAd.bindContentAd(mNativeContentAdView);
            } catch (NativeAdException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    void detachFromView() {
        // Each block runs only if attachToView created the matching wrapper. Children are copied
        // first for the same index-shifting reason, and then the emptied wrapper is removed from
        // the host.
        if (mNativeAdView != null && mNativeAppInstallAdView != null) {
            List<View> views = new ArrayList<>();
            for (int i = 0; i < mNativeAppInstallAdView.getChildCount(); i++) {
                View v = mNativeAppInstallAdView.getChildAt(i);
                views.add(v);
            }

            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                mNativeAppInstallAdView.removeView(v);
                mNativeAdView.addView(v);
            }
            mNativeAdView.removeView(mNativeAppInstallAdView);
        }

        if (mNativeAdView != null && mNativeContentAdView != null) {
            List<View> views = new ArrayList<>();
            for (int i = 0; i < mNativeContentAdView.getChildCount(); i++) {
                View v = mNativeContentAdView.getChildAt(i);
                views.add(v);
            }

            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                mNativeContentAdView.removeView(v);
                mNativeAdView.addView(v);
            }
            mNativeAdView.removeView(mNativeContentAdView);
        }
    }
}
