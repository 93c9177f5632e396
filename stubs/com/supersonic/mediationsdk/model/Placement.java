// Stand-in for the Supersonic mediation SDK: the placement a reward was earned in.
package com.supersonic.mediationsdk.model;

public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }
}
