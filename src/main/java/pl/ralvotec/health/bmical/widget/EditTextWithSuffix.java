/*
 * EditText that paints a fixed suffix string after its own text drawing, on the same baseline. The
 * suffix and a minimum x position come from XML attributes. The paint takes the field's text color
 * and size once inflation finishes.
 */
package pl.ralvotec.health.bmical.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import pl.ralvotec.health.bmical.R;

public class EditTextWithSuffix extends EditText {

    /**
     * Keeps the default color and size unless onFinishInflate runs, which happens when the view is
     * inflated from XML.
     */
    TextPaint suffixPaint = new TextPaint();
    private String suffix = "";
    private float suffixOffset;


    /**
     * Reads no attributes, so suffix stays empty and suffixOffset stays zero.
     */
    public EditTextWithSuffix(Context context) {
        super(context);
    }

    public EditTextWithSuffix(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public EditTextWithSuffix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }


    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithSuffix,
                defStyleAttr, 0);

        if (a != null) {
            suffix = a.getString(R.styleable.EditTextWithSuffix_suffix);
            // An absent attribute gives null; the empty string keeps onDraw from measuring and
            // drawing null.
            if (suffix == null) suffix = "";
            suffixOffset = a.getDimension(R.styleable.EditTextWithSuffix_suffixOffset, 0);
        }
        a.recycle();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The suffix is right-aligned to the view width but never starts left of suffixOffset. For
        // example, width 300 and suffix width 40 give 260, and an offset of 280 moves it to 280.
        int nw = getWidth() - (int) suffixPaint.measureText(suffix);
        canvas.drawText(suffix, Math.max(nw, suffixOffset), getBaseline(), suffixPaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        suffixPaint.setColor(getCurrentTextColor());
        suffixPaint.setTextSize(getTextSize());
        suffixPaint.setTextAlign(Paint.Align.LEFT);
    }

}
