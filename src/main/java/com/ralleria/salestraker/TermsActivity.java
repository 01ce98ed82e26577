package com.ralleria.salestraker;

/**
 * Terms page: the terms of use, shown as the support page shows its text.
 */
public class TermsActivity extends SupportActivity {

    /**
     * Only the title and the text differ from the support page.
     */
    @Override
    protected int titleRes() {
        return R.string.screen_title_terms;
    }

    @Override
    protected int textRes() {
        return R.string.screen_terms_text;
    }
}
