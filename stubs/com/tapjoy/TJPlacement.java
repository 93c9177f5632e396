// Stand-in for the Tapjoy SDK: a named placement whose content is requested, then shown once.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the Tapjoy SDK, this stub fetches and displays no content. showContent fires show, a
 * reward request for one item named after the placement, and dismiss, all in one main-thread task.
 */
public class TJPlacement {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String name;
    private final TJPlacementListener listener;
    private volatile boolean contentReady;

    public TJPlacement(Context context, String placementName, TJPlacementListener listener) {
        this.name = placementName;
        this.listener = listener;
    }

    public void requestContent() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Tapjoy.noFill) {
                    listener.onRequestFailure(TJPlacement.this, new TJError(204, "No Fill"));
                    return;
                }
                listener.onRequestSuccess(TJPlacement.this);
                contentReady = true;
                listener.onContentReady(TJPlacement.this);
            }
        });
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onContentShow(TJPlacement.this);
                listener.onRewardRequest(TJPlacement.this, null, name, 1);
                listener.onContentDismiss(TJPlacement.this);
            }
        });
    }
}
