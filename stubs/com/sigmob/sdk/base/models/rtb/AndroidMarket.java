// Stand-in for the Sigmob SDK: the app market link of an ad.
package com.sigmob.sdk.base.models.rtb;

public class AndroidMarket {
    public String market_url;
}
