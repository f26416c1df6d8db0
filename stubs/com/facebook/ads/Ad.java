/*
 * Stand-in for the ad network's SDK: only the members that this app calls. It never reaches a
 * network; see README.md.
 */
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which declares destroy and getPlacementId.
 */
public interface Ad {
}
