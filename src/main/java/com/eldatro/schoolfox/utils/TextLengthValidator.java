/*
 * Field validator that passes when the text reaches a minimum character count.
 */
package com.eldatro.schoolfox.utils;

import com.rengwuxian.materialedittext.validation.METValidator;

public class TextLengthValidator extends METValidator {

    private final int minTextLength;

    public TextLengthValidator(String errorMessage, int minTextLength){
        super(errorMessage);
        this.minTextLength = minTextLength;
    }

    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {

        // The bound is inclusive: with a minimum of 6, five characters fail and six pass.
        return text.length() >= minTextLength;
    }
}
