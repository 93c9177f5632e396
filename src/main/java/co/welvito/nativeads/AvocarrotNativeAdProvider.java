/*
 * Loads Avocarrot custom native ads and reports the first result, or an error string, to the
 * OnAdLoadListener. The AvocarrotCustom instance is built once, with the provider record's app id
 * as API key and its app key as placement. Each loadAd first pushes age, gender and birth year
 * from the WelviToContext onto AvocarrotUser. It then installs a fresh listener and starts the
 * request, so both targeting and the listener are renewed on every load.
 */
package co.welvito.nativeads;

import android.content.Context;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.Utilities;

import com.avocarrot.androidsdk.AdError;
import com.avocarrot.androidsdk.AvocarrotCustom;
import com.avocarrot.androidsdk.AvocarrotCustomListener;
import com.avocarrot.androidsdk.AvocarrotUser;
import com.avocarrot.androidsdk.CustomModel;

import java.util.List;

public class AvocarrotNativeAdProvider extends NativeAdProvider{

    /**
     * Detects whether the Avocarrot SDK is present by looking up one of its classes by name; a
     * ClassNotFoundException means not installed.
     */
    static boolean isProviderInstalled(){
        boolean installed = true;
        try {
            Class.forName("com.avocarrot.androidsdk.CustomModel");
        } catch (ClassNotFoundException e){
            installed = false;
        }
        return installed;
    }

    private final AvocarrotCustom mAvocarrotCustom;

    public AvocarrotNativeAdProvider(Context context, Integer providerId,
                                     AdProviderDTO provider,
                                     NativeAdsManager nativeAdsManager,
                                     NativeAdProvider.OnAdLoadListener onAdLoadListener) {
        super(context,providerId,provider,nativeAdsManager, onAdLoadListener);

        // The app id and app key are used, in that order, as API key and placement, so the
        // provider record must hold them in those fields.
        String apiKey = provider.getAppId();
        String placement = provider.getAppKey();

        this.mAvocarrotCustom = new AvocarrotCustom(context, apiKey, placement);
    }

    @Override
    public void loadAd() {
        // Targeting is set before the request so each load picks up the current context values;
        // AvocarrotUser setters are called on the class, not on this instance.
        this.setTargetingParams();
        this.mAvocarrotCustom.setListener(
                new AvocarrotCustomListener(){
                    @Override
                    public void onAdLoaded(List<CustomModel> ads) {
                        super.onAdLoaded(ads);

                        // An empty or null ad list is reported as no fill, so the request in
                        // WelviToNative moves on.
                        if (ads != null && ads.size() > 0) {
                            NativeAd nativeAd = new AvocarrotNativeAd(context, ads.get(0));
                            onAdLoadListener.onLoadAdSuccess(nativeAd,provider);
                        } else {
                            onAdLoadListener.onLoadAdFailed("No Fill",provider);
                        }
                    }

                    @Override
                    public void onAdError(AdError adError) {
                        super.onAdError(adError);
                        // The error object's string form becomes the failure message passed to the
                        // rotation.
                        onAdLoadListener.onLoadAdFailed(adError.toString(),provider);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                 });

        this.mAvocarrotCustom.loadAd();
    }

    private void setTargetingParams() {
        WelviToContext aContext = this.nativeAdsManager.getWelviToContext();

        String age = aContext.getTargetingParam("age");
        String gender = aContext.getTargetingParam("gender");
        String birthday = aContext.getTargetingParam("birthday");

        // Age is used only when it parses as an integer: "27" sets 27, while "27y" is ignored.
        if(age != null && Utilities.tryParseInt(age)){
            AvocarrotUser.setAge(Integer.parseInt(age));
        }

        // Any non-empty gender other than exactly "male" or "female" is sent as OTHER instead of
        // being left unset.
        if(gender != null && gender.length() != 0){
            switch (gender){
                case "male":
                    AvocarrotUser.setGender(AvocarrotUser.Gender.MALE);
                    break;
                case "female":
                    AvocarrotUser.setGender(AvocarrotUser.Gender.FEMALE);
                    break;
                default:
                    AvocarrotUser.setGender(AvocarrotUser.Gender.OTHER);
                    break;
            }
        }

        if(birthday != null && birthday.length() != 0){
            // The year is the third dot-separated part, so "05.11.1990" sets 1990; other shapes
            // are skipped.
            String[] arr = birthday.split("\\.");
            if(arr.length == 3 && Utilities.tryParseInt(arr[2])){
                AvocarrotUser.setYearOfBirth(Integer.parseInt(arr[2]));
            }
        }
    }
}
