/*
 * Runs the library's regular-expression check and also pushes each result to an optional listener,
 * so callers can react whenever the field is validated.
 */
package com.eldatro.schoolfox.utils;

import com.rengwuxian.materialedittext.validation.RegexpValidator;

public class EmailValidator extends RegexpValidator {

    private EmailValidatorListener validatorListener;

    public EmailValidator(String errorMessage, String regex, EmailValidatorListener validatorListener) {

        super(errorMessage, regex);
        this.validatorListener = validatorListener;
    }

    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {
        boolean isValid = super.isValid(text, isEmpty);
        // A null listener is skipped; otherwise it receives the same value that is returned.
        if(validatorListener != null)
            validatorListener.onEmailValidation(isValid);
        return isValid;
    }

    public interface EmailValidatorListener{
        void onEmailValidation(boolean isValid);

    }

}
