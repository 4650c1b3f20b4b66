/*
 * Field validator that passes only when the text is non-empty.
 */
package com.eldatro.schoolfox.utils;

import android.text.TextUtils;

import com.rengwuxian.materialedittext.validation.METValidator;

public class IsNotEmptyValidator extends METValidator {
    public IsNotEmptyValidator(String errorMessage) {

        super(errorMessage);
    }

    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {

        // Ignores the isEmpty flag; null or zero-length text fails.
        return !TextUtils.isEmpty(text);
    }
}
