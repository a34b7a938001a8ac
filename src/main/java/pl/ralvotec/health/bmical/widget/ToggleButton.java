package pl.ralvotec.health.bmical.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import pl.ralvotec.health.bmical.DensityUtils;
import pl.ralvotec.health.bmical.R;

/**
 * Two-label pill switch. The selected half is filled up to a slanted edge and its label is drawn
 * larger and bold.
 */
public class ToggleButton extends View {

    private int selectedIndex = 0; // 0 - left label selected, 1 - right label selected

    /**
     * Holds a colour resource id, resolved through getResources().getColor in onDraw;
     * setEnabledColor expects the same kind of value.
     */
    private int enabledColor = R.color.calculatorColorPrimaryDark;

    private List<ToggleListener> listeners = new ArrayList<>();

    private String leftLabel = "M";
    private String rightLabel = "F";

    public ToggleButton(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {

        // clipPath is not supported under hardware acceleration before API 18, so those versions
        // draw in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ToggleButton, 0, 0);

        try {
            // Each label keeps its default unless its attribute is set.
            if (a.hasValue(R.styleable.ToggleButton_leftLabel)) {
                leftLabel = a.getString(R.styleable.ToggleButton_leftLabel);
            }

            if (a.hasValue(R.styleable.ToggleButton_rightLabel)) {
                rightLabel = a.getString(R.styleable.ToggleButton_rightLabel);
            }

        } finally {
            a.recycle();
        }

        //setup on click listener
        setOnClickListener(ToggleClickListener.create(this));
    }

    void onToggleClick(View view) {
        // The index flips first and listeners are notified after, so they receive the new index.
        selectedIndex = selectedIndex == 0 ? 1 : 0;

        for (ToggleListener listener : listeners) {
            listener.onToggled(selectedIndex);
        }

        invalidate();
    }

    public void addListener(ToggleListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ToggleListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint bp = new Paint();
        bp.setStyle(Paint.Style.STROKE);
        bp.setColor(getResources().getColor(enabledColor));
        int strokeSize = DensityUtils.dp(1);
        bp.setStrokeWidth(strokeSize);

        // The corner radius is half the inner height, so the ends are fully round. A height of 50
        // with a strokeSize of 2 gives a radius of 24.
        canvas.drawRoundRect(new RectF(strokeSize, strokeSize, getWidth() - strokeSize - 1, getHeight() - strokeSize - 1), (getHeight() - strokeSize) / 2, (getHeight() - strokeSize) / 2, bp);
        int vsize = DensityUtils.dp(10);

        Path path = new Path();
        path.addRoundRect(new RectF(strokeSize, strokeSize, getWidth() - strokeSize - 1, getHeight() - strokeSize - 1), (getHeight() - strokeSize) / 2, (getHeight() - strokeSize) / 2, Path.Direction.CW);
        try {
            // Clipping to the pill keeps the fill and the slant inside the rounded outline.
            canvas.clipPath(path);
        } catch (UnsupportedOperationException e) {
            // drawing continues unclipped when the canvas cannot clip
        }

        Paint tp = new Paint();
        tp.setTextSize(DensityUtils.dp(24));
        tp.setTypeface(Typeface.DEFAULT_BOLD);
        tp.setColor(Color.WHITE);
        tp.setAntiAlias(true);

        Paint iptp = new Paint();
        iptp.setTextSize(DensityUtils.dp(18));
        iptp.setTypeface(Typeface.DEFAULT);
        iptp.setColor(Color.argb(255, 210, 210, 210));
        iptp.setAntiAlias(true);

        bp.setStyle(Paint.Style.FILL);

        if (selectedIndex == 0) {
            // left label selected
            float trueSize = tp.measureText(leftLabel);
            float falseSize = iptp.measureText(rightLabel);
            // A label is centred in its quarter but starts at least one radius from the left edge,
            // clear of the rounded end.
            float trueX = Math.max((getHeight() - strokeSize) / 2, getWidth() / 4 - trueSize / 2);
            float falseX = Math.max((getHeight() - strokeSize) / 2, getWidth() * 3 / 4 - falseSize / 2);
            // A label that would run past the right edge is right-aligned instead, keeping one
            // radius of margin.
            if (falseX + falseSize >= getWidth())
                falseX = Math.max((getHeight() - strokeSize) / 2, getWidth() - falseSize - (getHeight() - strokeSize) / 2);

            int vlL = ((getWidth() - vsize) / 2) + DensityUtils.dp(10);
            // The divider moves right of the end of the selected label so the fill never cuts
            // through it.
            if (vlL < trueX + trueSize) {
                vlL = (int) (trueX + trueSize + 1);
            }

            // The unselected label is drawn before the fill and the selected one after it, so the
            // fill may cover the first but always lies under the second.
            canvas.drawText(rightLabel, falseX, getHeight() - DensityUtils.dp(6), iptp);
            canvas.drawRect(new RectF(0, 0, vlL, getHeight()), bp);

            Path p = new Path();
            p.moveTo(vlL, 0);
            p.lineTo(vlL + vsize * 2, 0);
            p.lineTo(vlL, getHeight());
            p.close();
            canvas.drawPath(p, bp);

            canvas.drawText(leftLabel, trueX, getHeight() - DensityUtils.dp(6), tp);


        } else {
            // right label selected
            float trueSize = iptp.measureText(leftLabel);
            float falseSize = tp.measureText(rightLabel);
            float trueX = Math.max((getHeight() - strokeSize) / 2, getWidth() / 4 - trueSize / 2);
            float falseX = Math.max((getHeight() - strokeSize) / 2, getWidth() * 3 / 4 - falseSize / 2);

            if (falseX + falseSize >= getWidth())
                falseX = Math.max((getHeight() - strokeSize) / 2, getWidth() - falseSize - (getHeight() - strokeSize) / 2);

            int vsL = ((getWidth() + vsize) / 2) - DensityUtils.dp(10);
            // Mirror of the left case: the divider stays at least 2 units left of the selected
            // right label.
            if (vsL > falseX) {
                vsL = (int) (falseX - DensityUtils.dp(2));
            }

            canvas.drawText(leftLabel, trueX, getHeight() - DensityUtils.dp(6), iptp);
            canvas.drawRect(new RectF(vsL, 0, getWidth(), getHeight()), bp);


            Path p = new Path();
            p.moveTo(vsL, 0);
            p.lineTo(vsL, getHeight());
            // The slant runs from the top at vsL to the bottom 2 * vsize further left.
            p.lineTo(vsL - vsize * 2, getHeight());
            p.close();
            canvas.drawPath(p, bp);


            canvas.drawText(rightLabel, falseX, getHeight() - DensityUtils.dp(6), tp);
        }
    }

    public void setEnabledColor(int color) {
        enabledColor = color;
        invalidate();
    }

    public interface ToggleListener {
        void onToggled(int selectedIndex);
    }

}
