/*
 * Compound weight input that inflates a layout with three unit groups (kilograms, pounds, and
 * stones plus pounds) and keeps exactly one visible through the show methods, starting with
 * kilograms. Each of the four fields forwards its raw text to every registered WeightListener
 * through its own callback. The stones-and-pounds pair therefore reports its two parts separately,
 * and the listener must assemble a combined weight. Hidden groups keep their text.
 */
package pl.ralvotec.health.bmical.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import pl.ralvotec.health.bmical.R;
import pl.ralvotec.health.bmical.util.text.SimpleTextWatcher;

public class WeightWidget extends FrameLayout {

    /**
     * Plain list: registering a listener twice means duplicate callbacks, and removeListener drops
     * one occurrence per call.
     */
    private List<WeightListener> listeners = new ArrayList<>();

    private TextInputLayout kgLayout;
    private View lbLayout;
    private View stLbLayout;

    private EditText kgField;
    private EditText lbField;
    /**
     * The stones and pounds halves of the combined unit; stLbLbField is separate from lbField, the
     * pounds-only input.
     */
    private EditText stLbStField;
    private EditText stLbLbField;

    public WeightWidget(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public WeightWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public WeightWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_weight, this, true);

        kgLayout = (TextInputLayout) view.findViewById(R.id.input_layout_weight_kg);
        lbLayout = view.findViewById(R.id.input_layout_weight_lb);
        stLbLayout = view.findViewById(R.id.input_layout_weight_st_lb);

        kgField = (EditText) view.findViewById(R.id.weight_kg);
        lbField = (EditText) view.findViewById(R.id.weight_lb);
        stLbStField = (EditText) view.findViewById(R.id.weight_st_lb_st);
        stLbLbField = (EditText) view.findViewById(R.id.weight_st_lb_lb);

        //setup listeners
        kgField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                notifyKilogramsChanged(s.toString());
            }
        });

        lbField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                notifyPoundsChanged(s.toString());
            }
        });

        stLbLbField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Pounds typed beside stones go to onStonePoundsChanged, not onPoundsChanged, so
                // listeners can tell the two pound inputs apart.
                notifyStonePoundsChanged(s.toString());
            }
        });

        stLbStField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                notifyStonesChanged(s.toString());
            }
        });
        // Kilograms is the starting unit.
        showKilograms();
    }

    private void notifyPoundsChanged(String pounds) {
        for (WeightListener l : listeners) l.onPoundsChanged(pounds);
    }

    private void notifyKilogramsChanged(String kg) {
        // Listeners run in registration order within the text watcher callback, and watchers also
        // fire for text set from code.
        for (WeightListener l : listeners) l.onKilogramsChanged(kg);
    }

    private void notifyStonePoundsChanged(String pounds) {
        for (WeightListener l : listeners) l.onStonePoundsChanged(pounds);
    }

    private void notifyStonesChanged(String stones) {
        for (WeightListener l : listeners) l.onStonesChanged(stones);
    }

    /**
     * Each show method sets all three groups, so only one is visible whatever was shown before.
     */
    public void showKilograms() {
        kgLayout.setVisibility(VISIBLE);
        lbLayout.setVisibility(GONE);
        stLbLayout.setVisibility(GONE);
        invalidate();
    }

    /**
     * drawableColor is a color resource id; the tint and the hint appearance apply only to the
     * kilogram field, so the pound and stone fields keep their default look.
     */
    public void applyStyle(int drawableColor, int kgHintStyle) {
        kgField.getBackground().setColorFilter(getResources().getColor(drawableColor), PorterDuff.Mode.SRC_ATOP);
        kgLayout.setHintTextAppearance(kgHintStyle);
    }

    public void addListener(WeightListener listener) {
        listeners.add(listener);
    }

    public void showPounds() {
        kgLayout.setVisibility(GONE);
        lbLayout.setVisibility(VISIBLE);
        stLbLayout.setVisibility(GONE);
        invalidate();
    }

    public void removeListener(WeightListener listener) {
        listeners.remove(listener);
    }

    public void showStonesPounds() {
        kgLayout.setVisibility(GONE);
        lbLayout.setVisibility(GONE);
        stLbLayout.setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * Each callback gets the field text as typed, which may be empty or not numeric.
     */
    public interface WeightListener {
        void onKilogramsChanged(String kg);

        void onPoundsChanged(String pounds);

        void onStonePoundsChanged(String pounds);

        void onStonesChanged(String stones);

    }
}
