/*
 * Serves myTarget native ads; unlike the Facebook and InMobi providers, it reads its slot id from
 * the app id. An empty slot is reported when the provider is built. loadAd copies age and gender
 * from WelviToContext into CustomParams, creates the SDK ad for the numeric slot and starts the
 * load. A non-null nativeAd marks a pending request. onLoad wraps the result in MyTargetNativeAd,
 * and onNoAd reports the SDK reason; each clears the field.
 */
package co.welvito.nativeads;

import android.content.Context;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.Utilities;

import com.my.target.ads.CustomParams;

public final class MyTargetNativeAdProvider extends NativeAdProvider implements com.my.target.nativeads.NativeAd.NativeAdListener {

    private com.my.target.nativeads.NativeAd nativeAd;

    private String slotId;


    static boolean isProviderInstalled() {
        boolean isInstalled = false;
        try {
            Class.forName("com.my.target.nativeads.NativeAd");
            isInstalled = true;
        } catch (ClassNotFoundException ignored) {
        }
        return isInstalled;
    }



    protected MyTargetNativeAdProvider(Context context, Integer providerId, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        super(context, providerId, provider, nativeAdsManager, onAdLoadListener);

        slotId = provider.getAppId();

        if (slotId == null || slotId.length() == 0) {
            onAdLoadListener.onLoadAdFailed("MyTarget native load fail. SLOT_ID is empty", provider);
        }
    }

    @Override
    public void loadAd() {
        // A call made while a request is pending is ignored.
        if (nativeAd == null && slotId != null && slotId.length() > 0) {

            CustomParams customParams = new CustomParams();

            WelviToContext aContext = nativeAdsManager.getWelviToContext();

            String age = aContext.getTargetingParam("age");
            String gender = aContext.getTargetingParam("gender");

            // A non-numeric age is left out.
            if (age != null && Utilities.tryParseInt(age)) customParams.setAge(Integer.parseInt(age));

            // "male" maps to 1 and "female" to 2; any other value, or a missing one, leaves the
            // gender unset.
            if (gender != null && gender.equals("male")) {
                customParams.setGender(1);
            }
            else if (gender != null && gender.equals("female")) {
                customParams.setGender(2);
            }

            // Integer.parseInt throws for a non-numeric slot, or for one beyond int range such as
            // "12345678901".
            nativeAd = new com.my.target.nativeads.NativeAd(Integer.parseInt(slotId), context, customParams);

            nativeAd.setListener(this);
            nativeAd.load();
        }
    }


    @Override
    public void onLoad(com.my.target.nativeads.NativeAd nativeAd) {

        // The parameter shadows the field, so the loaded ad is the callback argument, and the
        // field is reached through this.
        NativeAd ad = new MyTargetNativeAd(context, nativeAd);

        onAdLoadListener.onLoadAdSuccess(ad, provider);
        // The listener is removed from the pending ad, and the field is cleared so that the next
        // loadAd can start a new request.
        this.nativeAd.setListener(null);
        this.nativeAd = null;
    }

    @Override
    public void onNoAd(String reason, com.my.target.nativeads.NativeAd nativeAd) {

        // The SDK reason is passed on with a "MyTarget: " prefix; there is no separate no-fill
        // text here.
        String error = "MyTarget: " + reason;

        onAdLoadListener.onLoadAdFailed(error, provider);
        this.nativeAd = null;
    }

    @Override
    public void onClick(com.my.target.nativeads.NativeAd nativeAd) {

    }
}
