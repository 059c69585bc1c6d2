// Stand-in for the Lemon (alliance ssp) SDK: why a bid lost.
package com.alliance.ssp.ad.event;

public enum LoseReasonEnum {
    PRICE_LOW
}
