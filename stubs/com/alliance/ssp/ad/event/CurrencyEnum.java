// Stand-in for the Lemon (alliance ssp) SDK: the currency of a bidding price.
package com.alliance.ssp.ad.event;

public enum CurrencyEnum {
    CNY
}
