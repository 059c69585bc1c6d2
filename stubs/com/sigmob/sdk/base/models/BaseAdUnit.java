// Stand-in for the Sigmob SDK: the unit of one loaded ad, with the material it shows (none when
// the load had none).
package com.sigmob.sdk.base.models;

import com.sigmob.sdk.base.models.rtb.MaterialMeta;

import java.util.ArrayList;
import java.util.List;

public class BaseAdUnit {
    private final Ad ad = new Ad();
    private final MaterialMeta material;

    public BaseAdUnit(MaterialMeta material) {
        this.material = material;
        if (material != null) {
            ad.materials.add(material);
        }
    }

    public Ad getAd() {
        return ad;
    }

    public MaterialMeta getMaterial() {
        return material;
    }

    public static class Ad {
        public final List<MaterialMeta> materials = new ArrayList<>();
    }
}
