package co.welvito.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import co.welvito.logger.AdsATALog;
import co.welvito.requests.AsyncHttpRequest;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Object representing native ad.
 *
 */
public abstract class NativeAd {
    /**
     * Base class for a loaded native ad; records when it was created and can schedule an expiry
     * callback.
     */
    protected Context context;

    protected Date timeStamp;
    private Date expiredDate;
    private ScheduledFuture expiredFuture;
    private OnAdExpiredListener onAdExpiredListener;
    // One scheduler thread serves the expiry callbacks of every ad.
    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

    public NativeAd(Context context) {
        this.context = context;
        this.timeStamp = Calendar.getInstance().getTime();
    }


    /**
     * Native ad time stamp.
     *
     * @return native ad time stamp
     */
    Date getTimeStamp() {
        return timeStamp;
    }

    /**
     * Fires the impression URL without waiting; the result is ignored and nothing is sent when the
     * URL is null.
     */
    void trackImpression() {
        if (getImpressionTrackingUrl() != null) {
            AsyncHttpRequest.executeRequest(getImpressionTrackingUrl(), new AsyncHttpRequest.ResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String result) {

                }

                @Override
                public void onError(int statusCode, String result, String url) {

                }
            });
        }
    }

    /**
     * Empty default; subclasses that register views with their SDK override it.
     */
    void attachToView(NativeAdView container) {
        // should be override
    }

    void detachFromView() {
        // should be override
    }

    void displayAndHandleClick(Context context) {
        openInExternalBrowser(context);
    }

    /**
     * Native ad title.
     *
     * @return native ad title
     */
    public abstract String getTitle();

    /**
     * Native ad description text.
     *
     * @return native ad description text
     */
    public abstract String getDescriptionText();

    /**
     * Native ad icon url.
     *
     * @return native ad icon url
     */
    public abstract String getIconUrl();

    /**
     * Native ad icon width.
     *
     * @return native ad icon width
     */
    public abstract float getIconWidth();

    /**
     * Native ad icon height.
     *
     * @return native ad icon height
     */
    public abstract float getIconHeight();

    /**
     * Native ad image url.
     *
     * @return native ad image url
     */
    public abstract String getImageUrl();

    /**
     * Native ad image width.
     *
     * @return native ad image width
     */
    public abstract float getImageWidth();

    /**
     * Native ad image height.
     *
     * @return native ad image height
     */
    public abstract float getImageHeight();

    /**
     * Native ad call-to-action text.
     *
     * @return native ad call-to-action text
     */
    public abstract String getCtaText();

    /**
     * Native ad click url.
     *
     * @return native ad click url
     */
    public abstract String getClickUrl();

    /**
     * Native ad impression tracking url.
     *
     * @return native ad impression tracking url
     */
    public abstract String getImpressionTrackingUrl();

    /**
     * Native ad star raiting.
     *
     * @return native ad star raiting
     */
    public abstract float getStarRaiting();




    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
     */
    protected void openInExternalBrowser(Context context) {
        if (getClickUrl() != null) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getClickUrl()));

            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(browserIntent);
        }
        else {
            AdsATALog.i("#WelviToNative: Can't display ad. Click URL is empty");
        }
    }




    /**
     * False when no expiry is set.
     */
    public boolean isExpired() {
        return expiredDate != null && expiredDate.before(new Date());
    }

    /**
     * Setting the same date again is a no-op; a new date cancels the pending callback and
     * reschedules.
     */
    protected void setExpiredDate(Date expiredDate) {

        if (this.expiredDate == null || !this.expiredDate.equals(expiredDate)) {

            this.expiredDate = expiredDate;
            if (expiredFuture != null) {
                expiredFuture.cancel(false);
                expiredFuture = null;
            }

            // The callback runs 1 ms past the date, when isExpired() holds; a past date gives a
            // negative delay, which runs immediately.
            long delay = this.expiredDate.getTime() - new Date().getTime() + 1;

            expiredFuture = worker.schedule(new Runnable() {

                @Override
                public void run() {
                    // The listener is read when the timer fires, so one set after scheduling is
                    // still called.
                    if (onAdExpiredListener != null) {
                        // The callback is posted to the main thread so listeners can touch views.
                        Handler handler = new Handler(context.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onAdExpiredListener.onAdExpired(NativeAd.this);
                            }
                        });
                    }
                }

            }, delay, TimeUnit.MILLISECONDS);
        }
    }

    public void setOnAdExpiredListener(OnAdExpiredListener onAdExpiredListener) {
        this.onAdExpiredListener = onAdExpiredListener;
    }


    /**
     * Calls every getter, so subclasses whose getters throw, such as a banner with no image, make
     * this throw too.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString()).append("\n");
        builder.append("Title:                 ").append(getTitle()).append("\n");
        builder.append("DescriptionText:       ").append(getDescriptionText()).append("\n");
        builder.append("IconUrl:               ").append(getIconUrl()).append("\n");
        builder.append("IconWidth:             ").append(getIconWidth()).append("\n");
        builder.append("IconHeight:            ").append(getIconHeight()).append("\n");
        builder.append("ImageUrl:              ").append(getImageUrl()).append("\n");
        builder.append("ImageWidth:            ").append(getImageWidth()).append("\n");
        builder.append("ImageHeight:           ").append(getImageHeight()).append("\n");
        builder.append("CtaText:               ").append(getCtaText()).append("\n");
        builder.append("ClickUrl:              ").append(getClickUrl()).append("\n");
        builder.append("ImpressionTrackingUrl: ").append(getImpressionTrackingUrl()).append("\n");
        builder.append("StarRaiting:           ").append(getStarRaiting()).append("\n");
        builder.append("TimeStamp:             ").append(getTimeStamp()).append("\n");
        return builder.toString();
    }

    public interface OnAdExpiredListener {
        void onAdExpired(NativeAd nativeAd);
    }
}
