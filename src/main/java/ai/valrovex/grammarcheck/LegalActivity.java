package ai.valrovex.grammarcheck;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import unnamed.GsonLogger;
import unnamed.LegalClickListener;

/**
 * EULA + Privacy Policy. Launched with the ai.valrovex.grammarcheck.LEGAL_CONSENT
 * extra it shows accept/decline buttons and back leaves the app; otherwise only
 * the back button is shown.
 */
public class LegalActivity extends AppCompatActivity {
    public static final int RESERVED;
    public boolean consentRequired;

    static {
        RESERVED = 0;
    }

    /**
     * In consent mode, back closes the whole task, so the app cannot be used without accepting or
     * declining.
     */
    @Override
    public final void onBackPressed() {
        if (consentRequired) finishAffinity();
        else super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);

        // A missing extra means plain viewing mode with only the back button.
        consentRequired = getIntent().getBooleanExtra("ai.valrovex.grammarcheck.LEGAL_CONSENT", false);

        TextView tvEula = findViewById(R.id.tvEula);
        TextView tvPrivacy = findViewById(R.id.tvPrivacy);
        // Both texts come from bundled assets under legal/.
        tvEula.setText(GsonLogger.readAsset(this, "legal/eula.txt"));
        tvPrivacy.setText(GsonLogger.readAsset(this, "legal/privacy.txt"));

        View toolbar = findViewById(R.id.btnBack);
        View consent = findViewById(R.id.consentBar);
        if (consentRequired) {
            // Consent mode: accept/decline buttons instead of the back button.
            toolbar.setVisibility(View.GONE);
            consent.setVisibility(View.VISIBLE);
            findViewById(R.id.btnAccept).setOnClickListener(new LegalClickListener(this, 0));
            findViewById(R.id.btnDecline).setOnClickListener(new LegalClickListener(this, 1));
        } else {
            consent.setVisibility(View.GONE);
            View.OnClickListener close = new LegalClickListener(this, 2);
            toolbar.setOnClickListener(close);
        }
    }
}
