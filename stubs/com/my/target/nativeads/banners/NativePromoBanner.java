// Stand-in for the myTarget SDK: the content of a native promo ad, made for its slot.
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public class NativePromoBanner {

    private final int slotId;

    public NativePromoBanner(int slotId) {
        this.slotId = slotId;
    }

    public String getTitle() {
        return "myTarget ad " + slotId;
    }

    public String getDescription() {
        return "myTarget promo for slot " + slotId;
    }

    public ImageData getIcon() {
        return new ImageData("https://mytarget.example/icon?slot=" + slotId, 64, 64);
    }

    public ImageData getImage() {
        return new ImageData("https://mytarget.example/image?slot=" + slotId, 1200, 628);
    }

    public String getCtaText() {
        return "Open";
    }

    public float getRating() {
        // Always 0 here; the SDK gives the promoted app's rating.
        return 0;
    }
}
