/*
 * Banner-ad container that inflates a layout holding an AdView, hides it, and starts one ad load
 * right away. A listener shows the AdView once an ad loads. On each failure it posts an
 * AdReloadTask on this view a minute later, which builds a new request from the same builder and
 * loads again. Because every failure schedules another try, retries continue until a load
 * succeeds.
 */
package pl.ralvotec.health.bmical.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import pl.ralvotec.health.bmical.R;

public class AdViewWidget extends FrameLayout {

    private AdView adView;

    public AdViewWidget(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public AdViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public AdViewWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_ad_layout, this, true);
        adView = (AdView) view.findViewById(R.id.adView);
        // Hidden so the banner takes no space until onAdLoaded makes it visible.
        adView.setVisibility(View.GONE);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Marks the emulator as a test device; the same builder is reused for every retry, so
        // retries carry this setting too.
        builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        AdRequest request = builder.build();
        adView.loadAd(request);
        adView.setAdListener(new AdLoadListener(builder));
    }

    public AdView getAdView() {
        return adView;
    }

    /**
     * Inner class, so its callbacks reach the enclosing widget's adView and postDelayed.
     */
    class AdLoadListener extends AdListener {

        private final AdRequest.Builder builder;

        AdLoadListener(AdRequest.Builder builder) {
            this.builder = builder;
        }

        @Override
        public void onAdLoaded() {
            adView.setVisibility(View.VISIBLE);
            super.onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The retry is posted to this view's message queue with a 60000 ms delay.
            super.onAdFailedToLoad(errorCode);
            //reload
            postDelayed(AdReloadTask.create(this, builder), 60000);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        void loadAd(AdRequest.Builder builder) {
            AdRequest request = builder.build();
            adView.loadAd(request);
        }
    }
}
