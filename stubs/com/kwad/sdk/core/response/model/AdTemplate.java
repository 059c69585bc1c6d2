/*
 * Stand-in for the Kuaishou (kwad) SDK: the response of one ad request, with its ads (AdInfo). Only
 * the field NetworkAdRipper reads; a test fills it.
 */
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
