// Stand-in for the Avocarrot SDK: one custom ad, made from the api key and placement it was loaded for.
package com.avocarrot.androidsdk;

public class CustomModel {

    private final String apiKey;
    private final String placement;

    CustomModel(String apiKey, String placement) {
        this.apiKey = apiKey;
        this.placement = placement;
    }

    public String getTitle() {
        return "Avocarrot ad " + placement;
    }

    public String getDescription() {
        return "Avocarrot custom ad for " + apiKey;
    }

    public String getIconUrl() {
        return url("icon");
    }

    public String getImageUrl() {
        return url("image");
    }

    public String getCTAText() {
        return "Open";
    }

    public String getClickUrl() {
        return url("click");
    }

    public String getImpressionUrl() {
        return url("imp");
    }

    private String url(String kind) {
        return "https://avocarrot.example/" + kind + "?key=" + apiKey + "&placement=" + placement;
    }
}
