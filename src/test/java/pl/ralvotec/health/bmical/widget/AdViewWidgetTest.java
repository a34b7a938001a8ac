/*
 * Checks that AdViewWidget hides its banner until a load succeeds and retries a failed load after
 * about a minute. Main-looper time releases the load answers, which the AdView posts rather than
 * delivering at once.
 */
package pl.ralvotec.health.bmical.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pl.ralvotec.health.bmical.TestApp.launchCalculator;

import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import pl.ralvotec.health.bmical.R;
import pl.ralvotec.health.bmical.calculator.CalculatorActivity;

@RunWith(RobolectricTestRunner.class)
public class AdViewWidgetTest {

    @Test
    public void bannerShowsOnLoadAndRetriesAMinuteAfterAFailure() {
        CalculatorActivity calculator = launchCalculator(1, 1).get();
        AdViewWidget widget = (AdViewWidget) calculator.findViewById(R.id.ad_view_widget);
        assertEquals(View.VISIBLE, widget.getAdView().getVisibility());

        // A new widget starts with its banner GONE, and idle() runs the posted load answer that
        // shows it.
        AdViewWidget fresh = new AdViewWidget(calculator);
        AdView banner = fresh.getAdView();
        assertEquals(View.GONE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // The ad service answers a load with a failure; the banner has not been shown since.
        widget.getAdView().setVisibility(View.GONE);
        // AdLoadListener is an inner class, so it is built on the widget whose banner is checked.
        widget.new AdLoadListener(new AdRequest.Builder()).onAdFailedToLoad(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(View.GONE, widget.getAdView().getVisibility());
        // A banner still hidden at 59 s and visible at 61 s puts the retry delay between those two
        // times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, widget.getAdView().getVisibility());
    }
}
