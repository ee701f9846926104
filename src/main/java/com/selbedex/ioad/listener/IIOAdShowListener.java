package com.selbedex.ioad.listener;

/**
 * Events of one ad show, passed on to the caller of showAd.
 */
public interface IIOAdShowListener {
    void startShowCallback();

    void closeAdCallback();

    /**
     * The play earned its reward.
     */
    void callback();

    void onTouchAd(int clickType);

    void errorAdCallback(int errorCode);

    void onSkip();
}
