// Stand-in for the Lemon (alliance ssp) SDK: what a reward video's reward carries (nothing the code reads).
package com.alliance.ssp.ad.bean;

public class RewardInfo {
}
