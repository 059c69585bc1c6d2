/*
 * Picks one candidate at random from the first run of equal-priority candidates that pass the
 * availability test, or returns null. Unavailable candidates are skipped without ending the run,
 * and the run ends at the first available candidate whose priority differs. A Filter, when given,
 * takes the place of isAvailable.
 */
package com.milavia.sdk;

import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Picks a candidate at random.
 * <br>
 * Only the leading available candidates that share the priority of the first available one take part.
 */
public abstract class AdSelector {

    /**
     * Uses each candidate's own isAvailable, since no filter is given.
     */
    public static Candidate select(Random random, List candidates) {
        return select(random, candidates, null);
    }

    public static Candidate select(Random random, List candidates, Filter filter) {
        // Returns null for a null Random or an empty list, before any logging.
        if (random == null) return null;
        if (candidates == null || candidates.isEmpty()) return null;
        LogPrinter.v("Start select for class:%s with size:%d",
                candidates.iterator().next().getClass().getSimpleName(),
                candidates.size());
        List availables = new ArrayList();
        int i = 0;
        int l = candidates.size();
        Candidate prev = null;
        while (i < l) {
            Candidate c = (Candidate) candidates.get(i++);
            // A non-null filter fully replaces isAvailable; it is not combined with it.
            boolean av = filter != null ? filter.test(c) : c.isAvailable();
            if (av) {
                if (prev == null) {
                    prev = c;
                }
                // Example with priorities and availability [5 yes, 5 no, 5 yes, 3 yes, 5 yes]: the
                // first and third are collected, and the loop stops at the 3, so the last 5 never
                // takes part.
                if (c.getPriority() == prev.getPriority()) {
                    availables.add(c);
                } else {
                    break;
                }
            }
        }
        if (availables.isEmpty()) {
            LogPrinter.v("No one is selected");
            return null;
        }
        // pick one fairly:
        int rand = random.nextInt(availables.size());
        // nextInt(size) gives an index from 0 to size-1, each equally likely.
        return (Candidate) availables.get(rand);
    }

    public interface Filter {

        boolean test(Object candidate);
    }
}
