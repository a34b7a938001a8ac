package pl.ralvotec.health.bmical.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;

import pl.ralvotec.health.bmical.R;

/**
 * Banner container that stays hidden until an ad arrives, and retries a failed load every 60
 * seconds.
 */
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
        // banner_ad_layout must hold an AdView with id adView, or the cast or the calls below
        // fail.
        View view = LayoutInflater.from(context).inflate(R.layout.banner_ad_layout, this, true);
        adView = (AdView) view.findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        // The builder is kept so that every retry builds a fresh request from the same settings.
        c_2.a_2 builder = new c_2.a_2();
        builder.b(c_2.a);
        c_2 request = builder.a();
        adView.a(request);
        adView.setAdListener(new AdLoadListener(builder));
    }

    public AdView getmAdView() {
        return adView;
    }

    class AdLoadListener extends com.google.android.gms.ads.a_2 {

        private final c_2.a_2 builder;

        AdLoadListener(c_2.a_2 builder) {
            this.builder = builder;
        }

        /**
         * Only this callback shows the banner; until then it takes no space in the layout.
         */
        @Override
        public void a() {
            adView.setVisibility(View.VISIBLE);
            super.a();
        }

        @Override
        public void a(int i) {
            super.a(i);
            //reload
            postDelayed(AdReloadTask.create(this, builder), 60000);
        }

        @Override
        public void b() {
            super.b();
        }

        @Override
        public void c() {
            super.c();
        }

        @Override
        public void d() {
            super.d();
        }

        void loadAd(c_2.a_2 builder) {
            c_2 request = builder.a();
            adView.a(request);
        }
    }
}
