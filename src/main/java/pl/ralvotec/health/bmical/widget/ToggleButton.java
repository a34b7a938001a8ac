/*
 * Two-label, pill-shaped switch drawn by hand. A click flips the selection between the left and
 * right label and tells each ToggleListener the new index. onDraw strokes a rounded outline and
 * clips to it. It then fills the selected side in the accent color, with a slanted edge toward the
 * other label. The selected label is drawn large, bold and white, the other small and grey. Labels
 * default to M and F and XML attributes can replace them.
 */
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

public class ToggleButton extends View {

    private int selectedIndex = 0; // 0 - left label selected, 1 - right label selected

    /**
     * Holds a color resource id, not a color value; onDraw resolves it on every draw, so
     * setEnabledColor must also be given a resource id.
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

        // Path clipping is not supported on hardware-accelerated canvases before API 18, so these
        // versions draw in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ToggleButton, 0, 0);

        try {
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
        // Flips 0 to 1 and 1 to 0; listeners receive the index after the flip, and then the view
        // redraws.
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
        Paint accentPaint = new Paint();
        accentPaint.setStyle(Paint.Style.STROKE);
        accentPaint.setColor(getResources().getColor(enabledColor));
        int strokeSize = DensityUtils.dp(1);
        accentPaint.setStrokeWidth(strokeSize);

        // The rectangle is inset by the stroke width so the outline is not cut at the view edge.
        // The radius (height - stroke) / 2 rounds the ends fully; for example, height 50 and
        // stroke 2 give 24 by integer division.
        canvas.drawRoundRect(new RectF(strokeSize, strokeSize, getWidth() - strokeSize - 1, getHeight() - strokeSize - 1), (getHeight() - strokeSize) / 2, (getHeight() - strokeSize) / 2, accentPaint);
        // vsize sets the slant: the triangle beside the fill is 2 * vsize wide.
        int vsize = DensityUtils.dp(10);

        Path path = new Path();
        // Clipping to the same rounded shape keeps the fill's square corners inside the pill; the
        // outline was drawn before the clip, so it stays whole.
        path.addRoundRect(new RectF(strokeSize, strokeSize, getWidth() - strokeSize - 1, getHeight() - strokeSize - 1), (getHeight() - strokeSize) / 2, (getHeight() - strokeSize) / 2, Path.Direction.CW);
        try {
            canvas.clipPath(path);
        } catch (UnsupportedOperationException e) {
            // drawing continues unclipped when the canvas cannot clip
        }

        Paint selectedPaint = new Paint();
        selectedPaint.setTextSize(DensityUtils.dp(24));
        selectedPaint.setTypeface(Typeface.DEFAULT_BOLD);
        selectedPaint.setColor(Color.WHITE);
        selectedPaint.setAntiAlias(true);

        Paint unselectedPaint = new Paint();
        unselectedPaint.setTextSize(DensityUtils.dp(18));
        unselectedPaint.setTypeface(Typeface.DEFAULT);
        unselectedPaint.setColor(Color.argb(255, 210, 210, 210));
        unselectedPaint.setAntiAlias(true);

        accentPaint.setStyle(Paint.Style.FILL);

        if (selectedIndex == 0) {
            // left label selected
            float leftSize = selectedPaint.measureText(leftLabel);
            float rightSize = unselectedPaint.measureText(rightLabel);
            // Each label is centred on its quarter point (width/4 or 3*width/4) but kept at least
            // one corner radius from the left edge. With width 200, radius 24 and label width 20,
            // this gives 50 - 10 = 40.
            float leftX = Math.max((getHeight() - strokeSize) / 2, getWidth() / 4 - leftSize / 2);
            float rightX = Math.max((getHeight() - strokeSize) / 2, getWidth() * 3 / 4 - rightSize / 2);
            // A right label that would pass the right edge is pulled back to end one radius short
            // of it, but never further left than the radius.
            if (rightX + rightSize >= getWidth())
                rightX = Math.max((getHeight() - strokeSize) / 2, getWidth() - rightSize - (getHeight() - strokeSize) / 2);

            // The divider sits just right of centre; with width 200 and both vsize and dp(10)
            // equal to 20, (180)/2 + 20 = 110. It is pushed right past the left label's end so the
            // fill covers the whole label.
            int dividerX = ((getWidth() - vsize) / 2) + DensityUtils.dp(10);
            if (dividerX < leftX + leftSize) {
                dividerX = (int) (leftX + leftSize + 1);
            }

            canvas.drawText(rightLabel, rightX, getHeight() - DensityUtils.dp(6), unselectedPaint);
            canvas.drawRect(new RectF(0, 0, dividerX, getHeight()), accentPaint);

            // Triangle with its wide side on top: the fill reaches dividerX + 2 * vsize at the top
            // and dividerX at the bottom, which gives the slanted edge.
            Path p = new Path();
            p.moveTo(dividerX, 0);
            p.lineTo(dividerX + vsize * 2, 0);
            p.lineTo(dividerX, getHeight());
            p.close();
            canvas.drawPath(p, accentPaint);

            canvas.drawText(leftLabel, leftX, getHeight() - DensityUtils.dp(6), selectedPaint);


        } else {
            // right label selected
            float leftSize = unselectedPaint.measureText(leftLabel);
            float rightSize = selectedPaint.measureText(rightLabel);
            float leftX = Math.max((getHeight() - strokeSize) / 2, getWidth() / 4 - leftSize / 2);
            float rightX = Math.max((getHeight() - strokeSize) / 2, getWidth() * 3 / 4 - rightSize / 2);

            if (rightX + rightSize >= getWidth())
                rightX = Math.max((getHeight() - strokeSize) / 2, getWidth() - rightSize - (getHeight() - strokeSize) / 2);

            // Mirror of the left case: the divider sits just left of centre, (200 + 20)/2 - 20 =
            // 90. If it would overlap the right label, it is pulled left to 2 dp before that
            // label.
            int dividerX = ((getWidth() + vsize) / 2) - DensityUtils.dp(10);
            if (dividerX > rightX) {
                dividerX = (int) (rightX - DensityUtils.dp(2));
            }

            canvas.drawText(leftLabel, leftX, getHeight() - DensityUtils.dp(6), unselectedPaint);
            canvas.drawRect(new RectF(dividerX, 0, getWidth(), getHeight()), accentPaint);


            Path p = new Path();
            p.moveTo(dividerX, 0);
            p.lineTo(dividerX, getHeight());
            // The slant runs from the top at dividerX to the bottom 2 * vsize further left.
            p.lineTo(dividerX - vsize * 2, getHeight());
            p.close();
            canvas.drawPath(p, accentPaint);


            canvas.drawText(rightLabel, rightX, getHeight() - DensityUtils.dp(6), selectedPaint);
        }
    }

    /**
     * Takes a color resource id, not a color value; see enabledColor.
     */
    public void setEnabledColor(int color) {
        enabledColor = color;
        invalidate();
    }

    public interface ToggleListener {
        void onToggled(int selectedIndex);
    }

}
