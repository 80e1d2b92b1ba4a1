/*
 * Shows the onboarding screen and hands its two actions to shared listeners: the continue button
 * goes to ModeClickListener with code 2, and the skip link goes to ClickHandler, which is also
 * given the disclosure checkbox.
 */
package ai.valrovex.grammarcheck;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.widget.CheckBox;

import unnamed.ClickHandler;
import unnamed.ModeClickListener;

public class OnboardingActivity extends AppCompatActivity {

    @Override public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_onboarding);
        CheckBox disclosure = findViewById(R.id.acceptDisclosure);
        findViewById(R.id.agreeContinue).setOnClickListener(new ModeClickListener(2, this));
        findViewById(R.id.skipLink).setOnClickListener(new ClickHandler(this, disclosure, 2));
    }
}
