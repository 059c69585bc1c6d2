/*
 * Item that AdSelector ranks by priority and checks for availability.
 */
package com.milavia.sdk;

public interface Candidate {
    int getPriority();

    boolean isAvailable();
}
