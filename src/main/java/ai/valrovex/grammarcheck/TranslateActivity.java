/*
 * Shows the translate screen and keeps its title string. The pro features card is shown only when
 * a backend is configured and api.getUser returns null. ActionRunnable 19 then runs on a thread
 * named "i18n-catalog".
 */
package ai.valrovex.grammarcheck;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.view.View;

import unnamed.ActionRunnable;
import unnamed.ServiceContainer;
import unnamed.ModeClickListener;

public class TranslateActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public String title;
    public boolean upsellHidden;

    @Override public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_translate);
        findViewById(R.id.back).setOnClickListener(new ModeClickListener(5, this));
        title = getString(R.string.translate_title);
        ValrovexApp app = (ValrovexApp) getApplication();
        ServiceContainer services = app.services;
        boolean noUser = services.api.getUser() == null;
        // For example, a backend with a null user gives false, so the card shows; a non-null user
        // or no backend hides it.
        this.upsellHidden = !services.config.hasBackend() || !noUser;
        findViewById(R.id.proFeaturesCard).setVisibility(upsellHidden ? View.GONE : View.VISIBLE);

        new Thread(new ActionRunnable(19, this), "i18n-catalog").start();
    }
}
