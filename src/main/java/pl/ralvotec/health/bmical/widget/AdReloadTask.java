/*
 * Runnable that, when run, has an AdViewWidget ad listener build a fresh request from the stored
 * builder and load it again; AdViewWidget posts it after a failed load.
 */
package pl.ralvotec.health.bmical.widget;

import com.google.android.gms.ads.AdRequest;

final class AdReloadTask implements Runnable {
    private final AdViewWidget.AdLoadListener owner;
    private final AdRequest.Builder request;
    private AdReloadTask(AdViewWidget.AdLoadListener owner,
                         AdRequest.Builder request) {
        this.owner = owner;
        this.request = request;
    }

    public static Runnable create(AdViewWidget.AdLoadListener owner, AdRequest.Builder request) {
        return new AdReloadTask(owner, request);
    }

    @Override
    public void run() {
        owner.loadAd(request);
    }
}
