/*
 * TextWatcher for callers that only need onTextChanged: the other two callbacks do nothing.
 */
package com.syvilor.syvilor.widget;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class AppTextChangeListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
