// Stand-in for the OPPO ad SDK: IBidding is the price of a loaded ad (fen) and the bidding result the app
// tells it.
package com.heytap.msp.mobad.api.ad;

public interface IBidding {
    int getECPM();

    void notifyRankWin(int secondPrice);

    void notifyRankLoss(int reason, String winner, int winnerPrice);
}
