/*
 * Compound height input that inflates a layout with a centimetres field and a feet-and-inches
 * pair, and shows one group at a time, starting with centimetres. Each field's text watcher passes
 * the raw, unparsed text to every registered HeightListener through the matching callback, so
 * listeners hear each edit as it happens. Hiding a group does not clear its fields, so switching
 * units back shows the earlier text.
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

public class HeightWidget extends FrameLayout {

    /**
     * Plain list: adding the same listener twice makes it notified twice, and removeListener drops
     * one occurrence.
     */
    private List<HeightListener> listeners = new ArrayList<>();

    private TextInputLayout cmLayout;
    private View ftInLayout;

    private EditText cmField;
    private EditText ftField;
    private EditText inField;

    public HeightWidget(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public HeightWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public HeightWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_height, this, true);

        cmLayout = (TextInputLayout) view.findViewById(R.id.input_layout_height_cm);
        ftInLayout = view.findViewById(R.id.input_layout_height_ft_in);

        cmField = (EditText) view.findViewById(R.id.height_cm);
        ftField = (EditText) view.findViewById(R.id.height_ft);
        inField = (EditText) view.findViewById(R.id.height_in);

        //setup listeners
        cmField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text watchers also fire when text is set from code, so programmatic changes
                // reach listeners too.
                notifyCentimetersChanged(s.toString());
            }
        });

        ftField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                notifyFeetChanged(s.toString());
            }
        });

        inField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                notifyInchesChanged(s.toString());
            }
        });

        // Centimetres is the starting unit; callers switch with showFeetInches.
        showCentimeters();
    }

    private void notifyInchesChanged(String inches) {
        // Listeners run in registration order, synchronously inside the text watcher callback.
        for (HeightListener l : listeners) l.onInchesChanged(inches);
    }

    private void notifyCentimetersChanged(String cm) {
        for (HeightListener l : listeners) l.onCentimetersChanged(cm);
    }

    private void notifyFeetChanged(String feet) {
        for (HeightListener l : listeners) l.onFeetChanged(feet);
    }

    public void showCentimeters() {
        ftInLayout.setVisibility(GONE);
        cmLayout.setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * drawableColor is a color resource id resolved here, and it tints only the centimetre field's
     * background, so the feet and inches fields keep their look. cmHintStyle is a text appearance
     * style for the centimetre hint.
     */
    public void applyStyle(int drawableColor, int cmHintStyle) {
        cmField.getBackground().setColorFilter(getResources().getColor(drawableColor), PorterDuff.Mode.SRC_ATOP);
        cmLayout.setHintTextAppearance(cmHintStyle);
    }

    public void addListener(HeightListener listener) {
        listeners.add(listener);
    }

    public void showFeetInches() {
        cmLayout.setVisibility(GONE);
        ftInLayout.setVisibility(VISIBLE);
        invalidate();
    }

    public void removeListener(HeightListener listener) {
        listeners.remove(listener);
    }

    /**
     * Callbacks receive the field text as typed, which may be empty or not a number; parsing is
     * left to the listener.
     */
    public interface HeightListener {
        void onCentimetersChanged(String cm);

        void onInchesChanged(String inches);

        void onFeetChanged(String feet);
    }
}
