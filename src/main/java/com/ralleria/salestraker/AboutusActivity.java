package com.ralleria.salestraker;

/**
 * About us page: what the app is, shown as the support page shows its text.
 */
public class AboutusActivity extends SupportActivity {

    /**
     * Only the title and the text resource differ from the support page.
     */
    @Override
    protected int titleRes() {
        return R.string.screen_title_about;
    }

    @Override
    protected int textRes() {
        return R.string.screen_about_text;
    }
}
