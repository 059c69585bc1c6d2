// Stand-in for the Mintegral SDK: what a video close tells of the reward. The project reads
// nothing from it, so it carries nothing.
package com.mbridge.msdk.out;

public class RewardInfo {
}
