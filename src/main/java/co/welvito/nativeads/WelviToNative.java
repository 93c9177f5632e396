/*
 * Runs a native ad request as a waterfall over the manager's ordered provider queue, asking one
 * provider at a time. The caller's AdLoadListener decides how to move on after a failure. Each
 * request is a WelviToNative instance held in the static adRequests list until completion, which
 * keeps it reachable while provider callbacks are pending. Provider results arrive through
 * OnAdLoadListener, and both outcomes are handled on the main looper, where the caller chooses to
 * retry, try the next provider or stop. Once the index runs past the queue, the failure of all
 * providers is reported to the manager and the caller.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.os.Handler;

import co.welvito.common.AdProviderDTO;
import co.welvito.logger.AdsATALog;
import co.welvito.logger.LogApi;

import java.util.ArrayList;
import java.util.List;

public final class WelviToNative implements  NativeAdProvider.OnAdLoadListener {

    /**
     * Returned by AdLoadListener.onFailLoadAd to steer the waterfall; NONE, or a null return
     * treated as NONE, ends the request.
     */
    public enum Action {
        NONE,
        RETRY_SAME_PROVIDER,
        TRY_NEXT_PROVIDER
    }

    /**
     * Callbacks for the caller of loadAd. onLoadAd, onFailLoadAd and onFailLoadAdAllProviders run
     * on the main looper, while onShouldSkipRTBProviders is asked on whatever thread advances the
     * waterfall.
     */
    public interface AdLoadListener {

        void onLoadAd(NativeAd ad, String providerId);

        Action onFailLoadAd(String errorMessage, String providerId);

        boolean onShouldSkipRTBProviders();

        void onFailLoadAdAllProviders();
    }

    /**
     * Shared by all requests and guarded by synchronizing on the list itself; entries are removed
     * in onCompletion.
     */
    private static List<WelviToNative> adRequests = new ArrayList<WelviToNative>();
    private LogApi logApi;
    private List<String> queue;
    /**
     * Index into queue of the provider being tried; it starts at 0 and is reset to 0 once the
     * queue is exhausted.
     */
    private int currentProviderIndex;
    private Context context;
    private NativeAdsManager nativeAdsManager;
    private AdLoadListener adLoadListener;



    //static
    protected static void loadAd(NativeAdsManager nativeAdsManager, Context context, AdLoadListener adLoadListener) {
        // Without initialization, or with an empty queue, the request is dropped with only a log
        // line, and the listener is never called.
        if (!nativeAdsManager.isInitialized()) {
            AdsATALog.i("#WelviToNative NOTIFICATION: There is no available Native AdProvider. Probably you didn't initialize this adType.");
            return;
        }

        // init queue
        List<String> queue = nativeAdsManager.getProviderQueue();

        if (queue.size() == 0) {
            AdsATALog.i("#WelviToNative NOTIFICATION: There is no available Native AdProvider. Probably you didn't initialize this adType.");
            return;
        }

        final WelviToNative adapter = new WelviToNative(nativeAdsManager, context, queue, adLoadListener);
        synchronized (adRequests){
            adRequests.add(adapter);
        }
        AdsATALog.i(String.format("#WelviToNative: Start loading %s providers", queue.size()));
        // RETRY_SAME_PROVIDER at index 0 starts the waterfall with the first provider in the
        // queue.
        adapter.makeStep(Action.RETRY_SAME_PROVIDER);
    }

    private static void onCompletion(WelviToNative adapter) {
        synchronized (adRequests){
            WelviToNative.adRequests.remove(adapter);
        }
    }

    //non static
    private WelviToNative(NativeAdsManager nativeAdsManager, Context context, List<String> queue, AdLoadListener adLoadListener)
    {
        this.nativeAdsManager = nativeAdsManager;
        this.context = context;
        this.queue = queue;
        this.adLoadListener = adLoadListener;

        this.logApi = new LogApi(nativeAdsManager.getWelviToContext(), "native");

    }
    private void loadAd() {
        // Running past the end means every provider was tried: with a three-entry queue, index 3
        // ends the request here.
        if (this.queue.size() <= this.currentProviderIndex) {
            this.currentProviderIndex = 0;

            this.notifyFailLoadAdAllProviders();
            WelviToNative.onCompletion(this);
        } else {
            String providerName = this.queue.get(this.currentProviderIndex);
            AdsATALog.i(String.format("#WelviToNative: Selected provider %s", providerName));

            // sharedProvider looks the provider up by the current index, which is the same entry
            // as providerName.
            final NativeAdProvider provider = this.sharedProvider(providerName);
            boolean skipRTB = false;

            // Asked on every step, so the caller can change its RTB preference between providers.
            if(this.adLoadListener != null) {
                skipRTB = this.adLoadListener.onShouldSkipRTBProviders();
            }

            if(provider == null) {
                AdsATALog.i(String.format("#WelviToNative: Unreachable provider %s",providerName));
                AdsATALog.i("#WelviToNative: Trying NEXT one");

                // A missing provider, or an RTB provider skipped on request, advances the index
                // synchronously, so several entries can be passed over within one call.
                this.makeStep(Action.TRY_NEXT_PROVIDER);
            } else if(provider.isRTB() && skipRTB) {
                AdsATALog.i(String.format("#WelviToNative: RTB Provider Skiped by DELEGATE >> id = %s",providerName));
                AdsATALog.i("#WelviToNative: Trying NEXT one");

                this.makeStep(Action.TRY_NEXT_PROVIDER);
            } else {
                AdsATALog.i(String.format("#WelviToNative: REQUEST ADS on provider %s", providerName));
                // The outcome arrives later through onLoadAdSuccess or onLoadAdFailed on this
                // instance.
                provider.loadAd();
            }
        }
    }

    private void makeStep(Action actionOnErrorOfProvider) {
        // RETRY_SAME_PROVIDER keeps the index, TRY_NEXT_PROVIDER increments it before loading, and
        // NONE only removes the request from adRequests.
        switch (actionOnErrorOfProvider) {
            case RETRY_SAME_PROVIDER: {
                this.loadAd();
                break;
            }
            case TRY_NEXT_PROVIDER: {
                this.currentProviderIndex++;
                this.loadAd();
                break;
            }
            default: {
                WelviToNative.onCompletion(this);
            }
        }
    }

    // MARK: NativeAdProvider.OnAdLoadListener

    @Override
    public void onLoadAdSuccess(final NativeAd ad, final AdProviderDTO provider) {
        // A null ad is treated as a provider failure so the waterfall can continue.
        if(ad != null){
            new Handler(this.context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // currentProviderIndex is read when the runnable runs, not when the result
                    // arrived, and the provider id must be numeric text or Integer.parseInt
                    // throws.
                    logApi.send(true,currentProviderIndex,Integer.parseInt(provider.getProviderId()),0,null);
                    notifyLoadAd(ad);
                }
            });
            // The request leaves adRequests at once; the posted runnable still references this
            // instance until it runs.
            WelviToNative.onCompletion(this);
        } else {
            this.onLoadAdFailed("ERROR parsing received Ad", provider);
        }
    }

    @Override
    public void onLoadAdFailed(final String error, final AdProviderDTO provider) {

        // Failure handling is posted to the main looper, so the caller's choice and the next step
        // run there even when a provider reports from another thread.
        new Handler(this.context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                logApi.send(false,currentProviderIndex,Integer.parseInt(provider.getProviderId()),72414,null);
                Action action = notifyFailLoadAd(error);
                makeStep(action);
            }
        });
    }

    private NativeAdProvider sharedProvider(String providerName)
    {
        AdProviderDTO provider = this.nativeAdsManager.getWelviToContext().getProvider(this.queue.get(this.currentProviderIndex), "native");
        AdsATALog.i(String.format("#WelviToNative: init provider %s: %s", provider.getProviderName(), provider.getProviderECPM()));
        return nativeAdsManager.getProvider(this.context, provider, this);
    }


    private void notifyLoadAd(NativeAd ad) {
        String providerID = "";

        // If the index is past the queue, the provider id stays empty and only a log line records
        // it.
        if (this.currentProviderIndex < this.queue.size()) {
            providerID = this.queue.get(this.currentProviderIndex);
        } else {
            AdsATALog.i(String.format("#WelviToNative: Current Provider Index = %s is not in Providers Queue range = {0,%s}", this.currentProviderIndex, this.queue.size()));
        }

        AdsATALog.i(String.format("#WelviToNative: Did load ad >> provider id %s", providerID));
        if (this.adLoadListener != null) {
            this.adLoadListener.onLoadAd(ad,providerID);
        }
        nativeAdsManager.notifyNativeLoad();
    }

    private Action notifyFailLoadAd(String errorMessage){
        String providerID = "";

        if (this.currentProviderIndex < this.queue.size()) {
            providerID = this.queue.get(this.currentProviderIndex);
        } else {
            AdsATALog.i(String.format("#WelviToNative: Current Provider Index = %s is not in Providers Queue range = {0,%s}", this.currentProviderIndex, this.queue.size()));
        }

        AdsATALog.i(String.format("#WelviToNative: Did FAIL load ad >> provider id %s", providerID));
        // With no listener the action stays NONE, so the request stops after the first failure.
        Action action = Action.NONE;

        if(this.adLoadListener != null) {
            action = this.adLoadListener.onFailLoadAd(errorMessage, providerID);
            if(action == null){
                action = Action.NONE;
            }
        }

        switch (action) {
            case RETRY_SAME_PROVIDER: {
                AdsATALog.i("#WelviToNative: Trying SAME one");
                break;
            }
            case TRY_NEXT_PROVIDER: {
                AdsATALog.i("#WelviToNative: Trying NEXT one");
                break;
            }
            // For NONE the request is removed here; makeStep's default branch then repeats the
            // removal, which leaves the list unchanged.
            default : {
                AdsATALog.i(String.format("#WelviToNative: STOPED loading by Delegate >> %s",this.adLoadListener));
                WelviToNative.onCompletion(this);
                break;
            }
        }

        return action;
    }

    private void notifyFailLoadAdAllProviders(){
        AdsATALog.i("#WelviToNative: All Providers did FAIL load ad");
        // The manager is notified synchronously, while the caller's callback is posted to the main
        // looper.
        nativeAdsManager.notifyNativeLoadFail("All Providers did FAIL load ad");
        if(this.adLoadListener != null) {
            new Handler(this.context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adLoadListener.onFailLoadAdAllProviders();
                }
            });
        }
    }

}
