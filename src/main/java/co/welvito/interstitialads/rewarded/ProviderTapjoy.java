package co.welvito.interstitialads.rewarded;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.init.WelviTo;
import co.welvito.interstitialads.InterstitialAdsManager;
import co.welvito.interstitialads.InterstitialProviderBase;
import co.welvito.logger.AdsATALog;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Map;

/**
 * Rewarded adapter for Tapjoy. It connects first, then creates and requests a placement from the
 * connect callback.
 */
public class ProviderTapjoy extends InterstitialProviderBase implements TJConnectListener, TJPlacementListener
{
    /**
     * Held weakly so the connect callback does not keep the activity alive. If the activity is
     * collected before connect succeeds, no placement is created.
     */
    private WeakReference<Activity> rActivity;
    private TJPlacement placement;

    protected static boolean isProviderInstalled() {
        boolean isProviderInstalled = false;
        try {
            Class.forName("com.tapjoy.Tapjoy");
            isProviderInstalled = true;
        }
        catch (ClassNotFoundException e) {
            // Left blank intentionally
        }
        return isProviderInstalled;
    }

    public ProviderTapjoy(String adType, Map<String, AdProviderDTO> provider, InterstitialAdsManager interstitialAdsManager) {
        super(adType, provider, interstitialAdsManager);
    }

    @Override
    protected void init(final Activity activity) {
        // Every init reconnects; there is no same-activity shortcut here.
        rActivity = new WeakReference<Activity>(activity);
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        if (WelviTo.isLoggingEnabled()) {
            // SDK logging is enabled only when WelviTo logging is on.
            connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
            Tapjoy.setDebugEnabled(true);
        }

        // The app key is used for connect, and the app id is later used as the placement name.
        Tapjoy.connect(activity.getApplicationContext(), getProvider().getAppKey(), connectFlags, this);
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && placement != null && placement.isContentReady();
    }

    @Override
    public void showAd() {
        if (placement == null || !placement.isContentReady()) {
            showFailed();
        }
        else {
            placement.showContent();
        }
    }

    @Override
    public void updateProviderSDK(final ProviderUpdateAction action, final Activity activity) {
        // Lifecycle calls are forwarded only after initialization has started.
        if (initializationState != 0) {
            switch (action) {
                case RESUME:
                    Tapjoy.onActivityStart(activity);
                    break;
                case PAUSE:
                    Tapjoy.onActivityStop(activity);
                    break;
            }
        }
    }

    // TJConnectListener
    @Override
    public void onConnectSuccess() {
        Activity activity = rActivity.get();
        if (activity != null) {
            // Create a placement for use
            placement = new TJPlacement(activity, getProvider().getAppId(), this);

            // Request content for the placement
            if (Tapjoy.isConnected()) {
                placement.requestContent();
            }
            else {
                AdsATALog.d("Tapjoy SDK must finish connecting before requesting content.");
            }
        }
    }

    @Override
    public void onConnectFailure() {
        // Connect failure carries no message, so an empty one is reported.
        loadFail("");
    }

    // TJPlacementListener
    // Called when the request is sent and the Tapjoy server has been contacted
    @Override
    public void onRequestSuccess(TJPlacement placement) {
        // Do nothing
    }

    // Called when the request failure occurs
    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        loadFail(tjError.message);
    }

    // Called when placement content is ready to be shown
    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        loadSuccess();
    }

    // Called when placement content is shown
    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        start();
    }

    // Called when placement content dismisses its view
    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        // Dismissal only closes: the reward comes from onRewardRequest, once per completed view.
        close();

        // Request content again for the next time
        if (Tapjoy.isConnected() && placement != null) {
            // Requests the next content right after dismissal so the following show is ready.
            placement.requestContent();
        }
    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {
        click();
    }

    // Called when a reward is responded by the server
    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity) {
        rewardComplete();
    }
}
