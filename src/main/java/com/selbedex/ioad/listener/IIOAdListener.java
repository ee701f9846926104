package com.selbedex.ioad.listener;

/**
 * Result of a channel's init.
 */
public interface IIOAdListener {
    void onSuccess();

    void onFailed(int errorCode);
}
