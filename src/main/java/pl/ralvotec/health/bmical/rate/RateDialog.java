/*
 * Dialog that cannot be cancelled, with rate, remind and no-thanks buttons; each button forwards
 * its click to the listener given to setListener, and clicks before a listener is set are ignored.
 * On the first prompt the no-thanks button is hidden, so the user can only rate or be reminded.
 */
package pl.ralvotec.health.bmical.rate;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import pl.ralvotec.health.bmical.R;

/**
 * Rate Dialog widget. Contains buttons for acceptance, denial and reminder.
 */
public class RateDialog extends Dialog
{
    private RateDialogListener listener = null;

    public interface RateDialogListener {
        void onRateClicked();

        void onRemindClicked();

        void onNoThanksClicked();
    }

    public RateDialog(Context context, int theme, boolean firstPrompt) {
        super(context, theme);

        // Views are built in the constructor, so the listener can be attached any time after
        // construction.
        setUpViews(context, firstPrompt);
    }

    private void setUpViews(final Context context, boolean firstPrompt)
    {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_rate_dialog);
        // Back presses and outside touches do not close the dialog; it ends only when a listener
        // dismisses it.
        setCancelable(false);

        View rateButton = findViewById(R.id.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.onRateClicked();
                }
            }

        });

        View remindButton = findViewById(R.id.remind);
        remindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.onRemindClicked();
                }
            }

        });

        View noThanksButton = findViewById(R.id.no_thansk);
        noThanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.onNoThanksClicked();
                }
            }

        });

        if (firstPrompt) {
            noThanksButton.setVisibility(View.GONE);
        }
    }

    public void setListener(RateDialogListener listener) {
        this.listener = listener;
    }
}
