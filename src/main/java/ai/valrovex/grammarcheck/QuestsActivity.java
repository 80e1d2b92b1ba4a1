/*
 * Shows the quests screen and sends the back and badges buttons to ModeClickListener with codes 4
 * and 7. It keeps the quest list container in a public field, then starts ActionRunnable 14 on a
 * thread named "quests-load" so that work runs off the main thread.
 */
package ai.valrovex.grammarcheck;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.widget.LinearLayout;

import unnamed.ActionRunnable;
import unnamed.ModeClickListener;

public class QuestsActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public LinearLayout questList;

    @Override public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_quests);
        findViewById(R.id.back).setOnClickListener(new ModeClickListener(4, this));
        // Assigned before the loader thread starts, so the container is already bound when that
        // thread runs.
        questList = findViewById(R.id.questList);
        // The badges dialog has no other way in.
        findViewById(R.id.btnBadges).setOnClickListener(new ModeClickListener(7, this));

        new Thread(new ActionRunnable(14, this), "quests-load").start();
    }
}
