package ai.valrovex.grammarcheck;

import android.os.Bundle;
import android.view.View;

import unnamed.ActionRunnable;
import unnamed.FragmentHost;
import unnamed.ItemData;
import unnamed.ModeClickListener;

/**
 * Screen with an optional pro features card.
 */
public class TranslateActivity extends FragmentHost {

    public String title;
    public boolean upsellHidden;

    @Override public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_translate);
        findViewById(R.id.back).setOnClickListener(new ModeClickListener(5, this));
        title = getString(R.string.translate_title);
        ValrovexApp app = (ValrovexApp) getApplication();
        ItemData services = app.services;
        boolean noUser = services.auth.currentUser() == null;
        this.upsellHidden = !services.subscription.isActive() || !noUser;
        findViewById(R.id.proFeaturesCard).setVisibility(upsellHidden ? View.GONE : View.VISIBLE);

        // The catalogue loads on a named background thread.
        new Thread(new ActionRunnable(19, this), "i18n-catalog").start();
    }
}
