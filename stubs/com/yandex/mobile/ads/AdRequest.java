// Stand-in for the Yandex Mobile Ads SDK: the targeting of a request.
package com.yandex.mobile.ads;

import android.location.Location;

/**
 * This stub only holds the query and location, and nothing in these stubs reads them, unlike the
 * Yandex SDK, which sends them with the request.
 */
public class AdRequest {

    private final String contextQuery;
    private final Location location;

    private AdRequest(Builder builder) {
        this.contextQuery = builder.contextQuery;
        this.location = builder.location;
    }

    public static class Builder {

        private String contextQuery;
        private Location location;

        public Builder withContextQuery(String contextQuery) {
            this.contextQuery = contextQuery;
            return this;
        }

        public Builder withLocation(Location location) {
            this.location = location;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
