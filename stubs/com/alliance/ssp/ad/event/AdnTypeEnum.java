// Stand-in for the Lemon (alliance ssp) SDK: the kind of network a bidding result names.
package com.alliance.ssp.ad.event;

public enum AdnTypeEnum {
    OTHER_ADN
}
