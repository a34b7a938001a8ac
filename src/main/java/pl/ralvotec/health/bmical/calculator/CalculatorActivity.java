/*
 * Drives the calculator screen. Edits in the age field, gender toggle, weight and height widgets
 * and activity spinner go as raw text or indexes to the injected BmiPresenter, which answers
 * through the BmiView show methods. Those methods format numbers with spaced thousands and a
 * smaller comma fraction, in the weight unit last passed to showUnits. A category from showRank
 * sets the BMI panel at once; after a one-second Handler debounce, the screen background, toolbar
 * and status bar animate to that category's colors before the inputs are restyled. onCreate
 * injects the presenter before any listener that calls it is attached.
 */
package pl.ralvotec.health.bmical.calculator;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;

import pl.ralvotec.health.bmical.CoreContext;
import pl.ralvotec.health.bmical.R;
import pl.ralvotec.health.bmical.formula.BodyFormulas;
import pl.ralvotec.health.bmical.di.storage.BmiRanker;
import pl.ralvotec.health.bmical.units.WeightModel;
import pl.ralvotec.health.bmical.rate.AppRater;
import pl.ralvotec.health.bmical.settings.SettingsActivity;
import pl.ralvotec.health.bmical.util.text.SimpleTextWatcher;
import pl.ralvotec.health.bmical.widget.AdViewWidget;
import pl.ralvotec.health.bmical.widget.HeightWidget;
import pl.ralvotec.health.bmical.widget.ToggleButton;
import pl.ralvotec.health.bmical.widget.WeightWidget;

public class CalculatorActivity extends AppCompatActivity
        implements BmiPresenter.BmiView, HeightWidget.HeightListener, ToggleButton.ToggleListener, WeightWidget.WeightListener {

    /**
     * Set by CalculatorActivityMembersInjector during the injectCalculator call in onCreate; the
     * listeners registered afterwards call it, so it must be set first.
     */
    protected BmiPresenter presenter;
    private ToggleButton genderToggle;
    private EditText ageInput;
    private TextInputLayout ageInputLayout;
    private WeightWidget weightWidget;
    private HeightWidget heightWidget;
    private Spinner exerciseSpinner;
    private TextView exerciseDescText;
    private TextView bmiText;
    private LinearLayout bmiBackground;
    private TextView bmrText;
    private View summaryLayout;
    private TextView summaryText;
    private TextView adjustedBmrText;
    private TextView idealWeightText;
    private TextView bodyFatText;
    private AdViewWidget adView;
    /**
     * Unit codes as given by showUnits: for weight 1 is kilograms, 2 pounds and 3 stones and
     * pounds; for height 1 is centimeters and 2 feet and inches. Both stay 1 until the presenter
     * reports otherwise.
     */
    private int weightUnit = 1;
    private int heightUnit = 1;
    private BmiRanker categories;
    private View backgroundView;
    /**
     * Target color of the last background animation that was started, not the color currently
     * drawn. animateToColors compares new requests against it and starts the next animation from
     * it.
     */
    private int currentBackgroundColor = 0xFFBBBBBB;
    /**
     * Only one deferred color change is kept: showRank cancels the pending runnable before posting
     * a new one.
     */
    private Handler handler = new Handler();
    private Runnable pendingColorUpdate = null;
    private Toolbar toolbar;
    /**
     * Indexed by spinner position, in the same order as the spinner entries built in onCreate.
     */
    private String[] exerciseDescriptions;

    /**
     * Spans the whole text with a RelativeSizeSpan so unit suffixes draw at a fraction of the
     * surrounding size; every call here passes 0.5.
     */
    private SpannableString relativeSizeSpan(float proportion, String text) {
        SpannableString formatted = new SpannableString(text);
        formatted.setSpan(new RelativeSizeSpan(proportion), 0, formatted.length(), 0);
        return formatted;
    }

    /**
     * Builds the display text for a weight in the given unit code from the kilogram, pound or
     * stone values already converted by WeightModel. The stone count is an integer passed through
     * String.valueOf, so it gets thousand grouping but no shrunken fraction. Any other unit code
     * returns null.
     */
    private CharSequence formatWeight(int weightUnit, WeightModel weightModel) {
        DecimalFormat df = new DecimalFormat("0.00");
        switch (weightUnit) {
            case 1:
                return TextUtils.concat(
                        formatDecimal(df.format(weightModel.getKilograms()), Color.WHITE),
                        relativeSizeSpan(.5f, " kg"));
            case 2:
                return TextUtils.concat(
                        formatDecimal(df.format(weightModel.getPounds()), Color.WHITE),
                        relativeSizeSpan(.5f, " lb"));
            case 3:
                return TextUtils.concat(
                        formatDecimal(String.valueOf(weightModel.getStonePair().first), Color.WHITE),
                        relativeSizeSpan(.5f, " st"),
                        formatDecimal(df.format(weightModel.getStonePair().second), Color.WHITE),
                        relativeSizeSpan(.5f, " lb"));
            default:
                return null;
        }
    }

    /**
     * Turns a decimal string into its displayed form. The dot becomes a comma and the integer part
     * gets a space every three digits; when a comma is present, the fraction is drawn at 70% size
     * and the whole number in the given color. For "1234.56" the comma is at index 4 and the
     * fraction ",56" has length 3, so the result is "1 234,56" with ",56" shrunk. A string without
     * a comma is grouped but returned unstyled, so the color is not applied.
     */
    private CharSequence formatDecimal(String s, int color) {
        if(s == null) {
            return null;
        }

        CharSequence text = s;
        String replaced = s.replace(".", ",");
        int commaIndex = replaced.indexOf(",");
        if (commaIndex > 0) {
            // longer fractions keep the original text unchanged
            if ((replaced.length() - commaIndex) <= 3) {
                String part1 = groupThousands(replaced.substring(0, commaIndex));
                String part2 = replaced.substring(commaIndex, replaced.length());
                s = part1 + part2;
                text = s;
            }
        } else {
            s = groupThousands(replaced);
            text = s;
        }
        // Looked up again on s because grouping shifted the comma. When the fraction was too long,
        // s still holds the unreplaced text.
        commaIndex = s.indexOf(",");

        if (commaIndex >= 0) {
            SpannableString span = new SpannableString(s);

            span.setSpan(new RelativeSizeSpan(0.7f), commaIndex, s.length(), 0);
            span.setSpan(new ForegroundColorSpan(color), 0, s.length(), 0);
            text = span;
        }

        return text;
    }

    /**
     * Strips any spaces, then inserts one before each group of three digits counted from the
     * right, stopping before the first character. For "1234567" spaces go in at positions 4 and
     * then 1, giving "1 234 567". Strings of three characters or fewer come back unchanged.
     */
    private String groupThousands(String s) {
        s = s.replace(" ", "");
        StringBuilder number = new StringBuilder(s);
        int pos = number.length() - 3;
        while (pos > 0) {
            number.insert(pos, ' ');
            pos = pos - 3;
        }
        return number.toString();
    }

    @Override
    public void showBodyFat(double bodyFat) {
        // The percentage has two decimals and is drawn in white, followed by a half-size percent
        // sign.
        DecimalFormat df = new DecimalFormat("0.00");

        bodyFatText.setText(TextUtils.concat(
                formatDecimal(df.format(bodyFat), Color.WHITE),
                relativeSizeSpan(.5f, "%")));
    }

    @Override
    public void onToggled(int toggle) {
        presenter.setSex(toggle);
    }

    /**
     * Shows the basal rate, and below it that rate scaled by the multiplier BodyFormulas picks for
     * the activity index. With bmr 1500 and activity 1, the second line is 1500 × 1.375 = 2062.5,
     * shown as "2 062,50 kcal".
     */
    @Override
    public void showBmr(int activity, double bmr) {
        DecimalFormat df = new DecimalFormat("0.00");

        bmrText.setText(TextUtils.concat(
                formatDecimal(df.format(bmr), Color.BLACK),
                relativeSizeSpan(.5f, " kcal")));

        adjustedBmrText.setText(TextUtils.concat(
                formatDecimal(df.format(BodyFormulas.applyActivityLevel(activity, bmr)), Color.BLACK),
                relativeSizeSpan(.5f, " kcal")));
    }

    /**
     * Stores the unit codes for later formatting and switches the widgets' input mode; codes
     * outside the listed cases leave the widgets as they are. Texts already on screen keep their
     * old unit until the next show call.
     */
    @Override
    public void showUnits(int weightUnit, int heightUnit) {
        this.weightUnit = weightUnit;
        this.heightUnit = heightUnit;

        switch (weightUnit) {
            case 1:
                weightWidget.showKilograms();
                break;
            case 2:
                weightWidget.showPounds();
                break;
            case 3:
                weightWidget.showStonesPounds();
                break;
        }

        switch (heightUnit) {
            case 1:
                heightWidget.showCentimeters();
                break;
            case 2:
                heightWidget.showFeetInches();
                break;
        }
    }

    /**
     * Animates over 350 ms from the last target color to the new background color, tinting the
     * background, toolbar and, on Lollipop and later, the status bar on every frame. When the
     * animation ends, the accent color and hint style go to the age input, both widgets and the
     * gender toggle, and the status bar takes the accent color. A request for the color already
     * targeted does nothing, so repeated results in one category do not restart the animation.
     */
    public void animateToColors(final int backgroundColorResId, final int colorResId, final int hintResId) {
        if (currentBackgroundColor != getResources().getColor(backgroundColorResId)) {
            ValueAnimator anim = ValueAnimator.ofObject(
                    new ArgbEvaluator(),
                    currentBackgroundColor,
                    getResources().getColor(backgroundColorResId));
            // Updated before the animation runs, so a call arriving mid-animation compares against
            // and starts from the new target, not from the color on screen.
            currentBackgroundColor = getResources().getColor(backgroundColorResId);
            anim.setDuration(350);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    backgroundView.setBackgroundColor((int) animation.getAnimatedValue());
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor((int) animation.getAnimatedValue());
                    }
                    toolbar.setBackgroundColor((int) animation.getAnimatedValue());
                }
            });

            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Background and toolbar are set again from the resource, so their final color
                    // does not depend on the last animated frame.
                    ageInput.getBackground().setColorFilter(
                            getResources().getColor(colorResId),
                            PorterDuff.Mode.SRC_ATOP);
                    ageInputLayout.setHintTextAppearance(hintResId);
                    heightWidget.applyStyle(colorResId, hintResId);
                    weightWidget.applyStyle(colorResId, hintResId);
                    genderToggle.setEnabledColor(colorResId);
                    toolbar.setBackgroundResource(backgroundColorResId);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(getResources().getColor(colorResId));
                    }
                    backgroundView.setBackgroundColor(getResources().getColor(backgroundColorResId));
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();
        }
    }

    @Override
    public void showIdealWeight(Double idealWeight) {
        WeightModel weightModel = new WeightModel();
        weightModel.setKilograms(idealWeight != null ? idealWeight : 0d);
        idealWeightText.setText(formatWeight(weightUnit, weightModel));
    }

    @Override
    public void onCentimetersChanged(String text) {
        presenter.setHeightCm(text);
    }

    @Override
    public void showRank(BmiRanker.BmiCategory category, Double bmi, Double kgDelta, Double targetWeight) {
        DecimalFormat df = new DecimalFormat("0.00");

        bmiBackground.setVisibility(bmi != null ? View.VISIBLE : View.GONE);
        summaryLayout.setVisibility(bmi != null ? View.VISIBLE : View.GONE);

        int descriptionResource = categories.getDescriptionResId(category);

        // UNRANKED keeps an empty summary, NORMAL uses its description without arguments, and
        // every other category fills in the kilograms to gain or lose and the target weight.
        String summary = "";
        if ((category != BmiRanker.BmiCategory.NORMAL) && (category != BmiRanker.BmiCategory.UNRANKED)) {
            WeightModel deltaWeightModel = new WeightModel();
            // Both are rounded to whole kilograms before conversion. 56.7 becomes 57 kg,
            // which shows as 125.66 lb in pound mode.
            deltaWeightModel.setKilograms(kgDelta != null ? Math.round(kgDelta) : 0d);

            WeightModel targetWeightModel = new WeightModel();
            targetWeightModel.setKilograms(targetWeight != null ? Math.round(targetWeight) : 0d);

            summary = getResources().getString(
                    descriptionResource,
                    formatWeight(weightUnit, deltaWeightModel),
                    formatWeight(weightUnit, targetWeightModel));
        } else if (category == BmiRanker.BmiCategory.NORMAL) {
            summary = getResources().getString(descriptionResource);
        }

        summaryText.setText(summary);
        bmiText.setText(bmi != null
                ? TextUtils.concat(formatDecimal(df.format(bmi), Color.WHITE))
                : "");
        // The BMI panel takes the category's dark color immediately; only the rest of the screen
        // waits for the delayed animation.
        bmiBackground.setBackgroundColor(getResources().getColor(categories.getDarkColorResId(category)));
        // Cancelling the previous runnable debounces the color change. While results keep arriving
        // less than a second apart, only the last category is animated, one second after the last
        // result.
        if(pendingColorUpdate != null) {
            handler.removeCallbacks(pendingColorUpdate);
        }
        pendingColorUpdate = new ColorAnimationRunnable(
                categories.getColorResId(category),
                categories.getDarkColorResId(category),
                categories.getStyleResId(category));
        handler.postDelayed(pendingColorUpdate, 1000);
    }

    @Override
    public void onFeetChanged(String text) {
        presenter.setHeightFt(text);
    }

    @Override
    public void onInchesChanged(String text) {
        presenter.setHeightIn(text);
    }

    @Override
    public void onKilogramsChanged(String text) {
        presenter.setWeightKg(text);
    }

    @Override
    public void onPoundsChanged(String text) {
        presenter.setWeightPounds(text);
    }

    @Override
    public void onStonesChanged(String text) {
        presenter.setWeightStones(text);
    }

    @Override
    public void onStonePoundsChanged(String text) {
        presenter.setWeightStonePounds(text);
    }

    @Override
    public void showSettings() {
        Intent settingsIntent = new Intent(this, SettingsActivity.class);
        // 1343 is only a request code; onActivityResult hands every result to the superclass
        // without acting on it.
        startActivityForResult(settingsIntent, 1343);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        AppRater.incrementAccessCount(this);
        if (AppRater.tryShowRatePrompt(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calculator);
        backgroundView = findViewById(R.id.background);
        categories = new BmiRanker(this);
        toolbar = ((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.calculator_toolbar_title);

        ((CoreContext) getApplication()).getComponent().injectCalculator(this);

        adView = (AdViewWidget) findViewById(R.id.ad_view_widget);

        genderToggle = (ToggleButton) findViewById(R.id.gender_toggle);
        ageInput = (EditText) findViewById(R.id.age);
        ageInputLayout = (TextInputLayout) findViewById(R.id.input_layout_age);
        summaryLayout = findViewById(R.id.summary_layout);
        summaryText = (TextView) findViewById(R.id.summary_text);
        weightWidget = (WeightWidget) findViewById(R.id.weight_widget);
        heightWidget = (HeightWidget)findViewById(R.id.height_widget);
        exerciseSpinner = (Spinner)findViewById(R.id.exercise_level);
        exerciseDescText = (TextView)findViewById(R.id.exercise_level_desc);
        bmiText = (TextView)findViewById(R.id.bmi);
        bmiBackground = (LinearLayout)findViewById(R.id.bmi_background);
        bmrText = (TextView)findViewById(R.id.bmr);
        adjustedBmrText = (TextView)findViewById(R.id.adjusted_bmr);
        idealWeightText = (TextView)findViewById(R.id.ideal_weight);
        bodyFatText = (TextView) findViewById(R.id.body_fat);

        // Starts the screen on the unranked colors. The background begins at 0xFFBBBBBB, so this
        // animates unless that category's color equals it.
        animateToColors(
                categories.getColorResId(BmiRanker.BmiCategory.UNRANKED),
                categories.getDarkColorResId(BmiRanker.BmiCategory.UNRANKED),
                categories.getStyleResId(BmiRanker.BmiCategory.UNRANKED));

        // Every change to the age text, including clearing it, goes to the presenter as a raw
        // string.
        ageInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.setAge(s.toString());
            }
        });
        // These registrations are undone in onDestroy.
        weightWidget.addListener(this);
        heightWidget.addListener(this);
        genderToggle.addListener(this);

        exerciseDescriptions = new String[]{
                getResources().getString(R.string.little_exercise_desc),
                getResources().getString(R.string.light_exercise_desc),
                getResources().getString(R.string.moderate_exercise_desc),
                getResources().getString(R.string.heavy_exercise_desc),
                getResources().getString(R.string.very_heavy_exercise_desc),
        };

        findViewById(R.id.settings_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.openSettings();
            }
        });

        exerciseSpinner.setAdapter(new ArrayAdapter(
                this,
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                new String[]{
                        getResources().getString(R.string.little_exercise),
                        getResources().getString(R.string.light_exercise),
                        getResources().getString(R.string.moderate_exercise),
                        getResources().getString(R.string.heavy_exercise),
                        getResources().getString(R.string.very_heavy_exercise),
        }));
        // Position 1 is the initial activity level. Spinner selection, description and presenter
        // are set to it together so they agree before the user picks anything. Positions 0 to 4
        // match the multipliers in BodyFormulas.applyActivityLevel.
        exerciseSpinner.setSelection(1);
        exerciseDescText.setText(exerciseDescriptions[1]);
        presenter.setExerciseLevel(1);

        // Registered after the initial selection; each pick updates the presenter and the
        // description text from the same index.
        exerciseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                presenter.setExerciseLevel(position);
                exerciseDescText.setText(exerciseDescriptions[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        weightWidget.removeListener(this);
        heightWidget.removeListener(this);
        genderToggle.removeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.reset(this);
        adView.getAdView().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this);
        adView.getAdView().resume();
    }

    /**
     * Carries the three resource ids for a deferred animateToColors call, so showRank can post the
     * change and later cancel it as a single Runnable. Because it is an inner class, it calls the
     * activity's animateToColors directly.
     */
    public class ColorAnimationRunnable implements Runnable {
        private final int backgroundResId;
        private final int accentResId;
        private final int hintResId;

        public ColorAnimationRunnable(int backgroundResId, int accentResId, int hintResId) {
            this.backgroundResId = backgroundResId;
            this.accentResId = accentResId;
            this.hintResId = hintResId;
        }

        @Override
        public void run() {
            animateToColors(backgroundResId, accentResId, hintResId);
        }
    }

}
