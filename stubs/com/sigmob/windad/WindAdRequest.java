// Stand-in for the Sigmob SDK: what every ad request keeps (placement id, user id, options).
package com.sigmob.windad;

import java.util.Map;

public class WindAdRequest {
    public final String placementId;
    public String userId;
    public Map<String, Object> options;

    public WindAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }
}
