/*
 * Implements beforeTextChanged and onTextChanged as no-ops; since the class stays abstract, each
 * subclass must still supply afterTextChanged from TextWatcher.
 */
package pl.ralvotec.health.bmical.util.text;

import android.text.TextWatcher;

/**
 * TextWatcher whose users override afterTextChanged alone.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
