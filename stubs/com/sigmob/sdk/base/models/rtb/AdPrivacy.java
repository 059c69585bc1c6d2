// Stand-in for the Sigmob SDK: the privacy info of an ad's app (company, name, privacy url...).
package com.sigmob.sdk.base.models.rtb;

import java.util.Map;

public class AdPrivacy {
    public Map<String, String> privacy_template_info;
}
