package com.adsdk.mobile.ads.core.callback;

/**
 * Callbacks for one shown ad. The receivers call them on the thread that delivers their
 * broadcasts.
 */
public interface AdShowListener {

    void onShow();

    /**
     * The receivers shown always pass error 30008, with the broadcast's extra text as msg.
     */
    void onShowFailed(int error, String msg);

    void onClick();

    void onClose();

    interface VideoAdListener extends AdShowListener {

        /**
         * Called before onClose, with whether the ad rewarded since it was shown.
         */
        void onAdClose(Boolean isReward);

        void onSkip();

        void onReward();
    }
}
