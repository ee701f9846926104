package com.selbedex.ioad.listener;

/**
 * A channel's answer to showAd: it had an ad to show, or it had none.
 */
public interface IIOAdShowSelectListener {
    void showSuccess();

    void showFailed();
}
