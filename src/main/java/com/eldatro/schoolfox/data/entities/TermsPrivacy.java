/*
 * Holds a terms link and a privacy link as strings, exposed through getters only.
 */
package com.eldatro.schoolfox.data.entities;

public class TermsPrivacy {

    private String termsLink;
    private String privacyLink;

    public String getTermsLink() {
        return termsLink;
    }

    public String getPrivacyLink() {
        return privacyLink;
    }
}
