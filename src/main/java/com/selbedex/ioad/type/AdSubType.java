package com.selbedex.ioad.type;

/**
 * The kinds of ad a channel can show.
 */
public enum AdSubType {
    REWARDED
}
