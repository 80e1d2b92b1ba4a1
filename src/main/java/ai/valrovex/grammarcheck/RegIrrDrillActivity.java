/*
 * Runs a category-choice and fill-in drill over items loaded in the background. onCreate binds the
 * views, disables the controls and starts ConjugationListLoader. setMode empties the queue,
 * refills it with the current mode's unmastered items in shuffled order and shows the first one.
 * showNextItem takes items off the queue one at a time, and each answer goes through recordResult,
 * which updates the per-mode counters and mastered set in preferences, shows the result panel and
 * refreshes the progress line. The mode field selects both the item list and every preference key,
 * so it must be set before the queue is rebuilt.
 */
package ai.valrovex.grammarcheck;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import unnamed.AlertBuilder;
import unnamed.ButtonClickListener;
import unnamed.CategoryUtils;
import unnamed.ChipClickListener;
import unnamed.ColorResources;
import unnamed.EditorActionListener;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.Preconditions;

/**
 * Drill with two modes: mode 1 asks the learner to pick a category chip for a highlighted answer,
 * and mode 2 asks them to type the missing word. Attempts, correct answers and mastered items are
 * stored per mode in "valrovex_regirr".
 */
public class RegIrrDrillActivity extends AppCompatActivity {

    // Read by BackgroundTask 13; the number is not used there.
    public static final int MAX_ITEMS = 0;

    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Items for each mode, kept whole: setMode filters out mastered ones when queuing, while
     * updateProgress counts the full list as the total.
     */
    public final ArrayList recogniseItems = new ArrayList<>();
    public final ArrayList produceItems = new ArrayList<>();
    /**
     * Items still to show in this pass; showNextItem takes from the front, and setMode clears and
     * refills it.
     */
    public final ArrayDeque queue = new ArrayDeque<>();
    /**
     * 1 means recognise; modeKey and showNextItem treat any other value as produce.
     */
    public int mode = 1;
    /**
     * Set by recordResult and cleared for each new item; submitTypedAnswer checks it so that an
     * item is scored only once.
     */
    public boolean answered;
    public boolean wasCorrect;

    public MaterialButton recogniseButton, produceButton, checkButton, answerButton;
    public TextView progressText, questionText, hintText;
    public TextView feedbackView, answerText, levelBadge, typeBadge;
    public LinearLayout optionsLayout;
    public EditText answerInput;
    public View resultPanel;
    public ImageView celebrationImage;
    public RatedDrill current;
    public AlertBuilder celebrationHelper;

    @Override public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_regirr_drill);

        findViewById(R.id.back).setOnClickListener(new ButtonClickListener(this, 0));
        recogniseButton = findViewById(R.id.recogniseButton);
        produceButton = findViewById(R.id.produceButton);
        progressText = findViewById(R.id.progressText);
        questionText = findViewById(R.id.questionText);
        hintText = findViewById(R.id.hintText);
        optionsLayout = findViewById(R.id.optionsLayout);
        answerInput = findViewById(R.id.answerInput);
        checkButton = findViewById(R.id.checkButton);
        answerButton = findViewById(R.id.answerButton);
        resultPanel = findViewById(R.id.resultPanel);
        feedbackView = findViewById(R.id.feedbackTitle);
        answerText = findViewById(R.id.answerText);
        levelBadge = findViewById(R.id.levelBadge);
        typeBadge = findViewById(R.id.typeBadge);
        celebrationImage = findViewById(R.id.celebrationImage);
        // The helper is created with the result of Preconditions.isEntitled for "celebrations";
        // showCelebration reads its items and calls pickDrawable.
        celebrationHelper = AlertBuilder.forCelebrations(this,
                Preconditions.isEntitled(((ValrovexApp) getApplication()).services, "celebrations"));

        recogniseButton.setOnClickListener(new ButtonClickListener(this, 1));
        produceButton.setOnClickListener(new ButtonClickListener(this, 2));
        checkButton.setOnClickListener(new ButtonClickListener(this, 3));
        answerButton.setOnClickListener(new ButtonClickListener(this, 4));
        answerInput.setOnEditorActionListener(new EditorActionListener(2, this));

        // Everything starts disabled under a loading text, so no answer can be scored before the
        // item lists are filled.
        recogniseButton.setEnabled(false);
        produceButton.setEnabled(false);
        checkButton.setEnabled(false);
        answerButton.setEnabled(false);
        answerInput.setEnabled(false);
        questionText.setText(R.string.regirr_loading);

        // Loading runs on its own thread, and the loader is given this activity.
        new Thread(new ConjugationListLoader(this)).start();
    }

    /**
     * Shows the front item of the queue in the current mode, or the completion state once the
     * queue is empty.
     */
    public final void showNextItem() {
        current = (RatedDrill) queue.pollFirst();
        answered = false;
        wasCorrect = false;

        // Empty queue: hide the answer controls, show the completion text and try to show the
        // celebration image.
        if (current == null) {
            questionText.setText(R.string.regirr_complete);
            hintText.setText("");
            optionsLayout.setVisibility(View.GONE);
            answerInput.setVisibility(View.GONE);
            checkButton.setVisibility(View.GONE);
            resultPanel.setVisibility(View.GONE);
            showCelebration();
            return;
        }

        // Clears what the previous item left behind: typed text, the result panel, and any
        // celebration image still animating or showing.
        answerInput.setText("");
        resultPanel.setVisibility(View.GONE);
        celebrationImage.animate().cancel();
        celebrationImage.setVisibility(View.GONE);
        celebrationImage.setImageDrawable(null);

        // Restores the accent colour, because recordResult turns the answer button green after a
        // correct answer.
        int accent = ColorResources.get(this, R.color.accent_500);
        answerButton.setTextColor(accent);
        answerButton.setStrokeColor(ColorStateList.valueOf(accent));

        boolean recognise = mode == 1;
        optionsLayout.setVisibility(recognise ? View.VISIBLE : View.GONE);
        answerInput.setVisibility(recognise ? View.GONE : View.VISIBLE);
        checkButton.setVisibility(recognise ? View.GONE : View.VISIBLE);

        DrillCatalog.DrillItem drill = current.drill;
        if (recognise) {
            // Null context counts as empty, and a separating space is added only next to non-empty
            // text. For example, left "Ich", answer "habe" and no right text give "Ich habe", with
            // the highlight spanning characters 4 to 8.
            String left = drill.left != null ? drill.left : "";
            String right = drill.right != null ? drill.right : "";
            SpannableStringBuilder b = new SpannableStringBuilder();
            if (!left.isEmpty()) b.append(left).append(' ');
            int start = b.length();
            b.append(drill.ans);
            int end = b.length();
            b.setSpan(new ForegroundColorSpan(ColorResources.get(this, R.color.accent_500)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            b.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!right.isEmpty()) b.append(' ').append(right);
            questionText.setText(b);
            hintText.setText(R.string.chip_category_prompt);
            optionsLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            boolean first = true;
            // One chip is made for each of categories 1, 2 and 3. Its label follows
            // CategoryUtils.kindOf: 0 gives the regirr label, 1 the vsrecog label and anything
            // else the depdrill label.
            for (int cat : new int[]{1, 2, 3}) {
                MaterialButton chip = (MaterialButton) inflater.inflate(R.layout.item_drill_chip, optionsLayout, false);
                int labelRes = CategoryUtils.kindOf(cat);
                chip.setText(labelRes != 0 ? (labelRes != 1 ? R.string.drill_cat_depdrill : R.string.drill_cat_vsrecog) : R.string.drill_cat_regirr);
                // Every chip after the first gets an 8dp start margin, for example 16px at density
                // 2.0.
                if (!first && chip.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) chip.getLayoutParams();
                    lp.setMarginStart(Math.round(8.0f * getResources().getDisplayMetrics().density));
                }
                // Each chip's listener carries its own category number.
                chip.setOnClickListener(new ChipClickListener(this, cat, 1));
                optionsLayout.addView(chip);
                first = false;
            }
        } else {
            // Produce mode shows the sentence with a blank where the answer goes, and puts the
            // item's hint into regirr_hint.
            questionText.setText(drill.left + "   _____   " + drill.right);
            hintText.setText(getString(R.string.regirr_hint, drill.hint));
        }
    }

    /**
     * Fades and scales the celebration image in over 350 ms. It does nothing when there is no
     * helper, the helper has no items, or pickDrawable returns null.
     */
    public final void showCelebration() {
        AlertBuilder helper = this.celebrationHelper;
        if (helper == null || ((ArrayList) helper.items).isEmpty()) return;
        Drawable image = helper.pickDrawable(this);
        if (image == null) return;
        celebrationImage.setImageDrawable(image);
        celebrationImage.setVisibility(View.VISIBLE);
        celebrationImage.setAlpha(0.0f);
        celebrationImage.setScaleX(0.8f);
        celebrationImage.setScaleY(0.8f);
        celebrationImage.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(350L).start();
    }

    /**
     * Scores the current item: updates the counters, records mastery on success, then fills in and
     * shows the result panel.
     */
    public final void recordResult(boolean correct) {
        answered = true;
        wasCorrect = correct;
        SharedPreferences prefs = getSharedPreferences("valrovex_regirr", MODE_PRIVATE);

        // Attempts always rise by one, and correct rises only on success, under mode-suffixed keys
        // such as "attempts_recognise". apply writes asynchronously.
        prefs.edit()
                .putInt("attempts_" + modeKey(), prefs.getInt("attempts_" + modeKey(), 0) + 1)
                .putInt("correct_" + modeKey(), prefs.getInt("correct_" + modeKey(), 0) + (correct ? 1 : 0))
                .apply();

        if (correct) {
            RatedDrill item = current;
            // loadMastered returns a copy, and add changes only that copy. add returns false for a
            // key already present, so the set is written back only when the mastery is new.
            HashSet set = loadMastered();
            if (set.add(itemKey(item))) {
                SharedPreferences prefs2 = getSharedPreferences("valrovex_regirr", MODE_PRIVATE);
                prefs2.edit().putStringSet("mastered_" + modeKey(), set).apply();
            }
            // The green answer button marks success; showNextItem sets it back to the accent
            // colour.
            int green = ColorResources.get(this, R.color.success_fg);
            answerButton.setTextColor(green);
            answerButton.setStrokeColor(ColorStateList.valueOf(green));
            showCelebration();
        }

        feedbackView.setVisibility(View.VISIBLE);
        feedbackView.setText(correct ? R.string.feedback_correct : R.string.feedback_incorrect);
        feedbackView.setTextColor(ColorResources.get(this, correct ? R.color.success_fg : R.color.error_fg));
        answerText.setText(getString(R.string.answer_prefix, current.drill.ans));

        levelBadge.setVisibility(View.VISIBLE);
        RatedDrill item = current;
        TextView badge = levelBadge;
        // Badge text and tint both follow CategoryUtils.kindOf of the item's rating: 0 gives
        // regirr in the success colour, 1 vsrecog in the warning colour, and anything else
        // depdrill in the accent colour.
        int rating = item.rating;
        int catRes = CategoryUtils.kindOf(rating);
        badge.setText(catRes != 0 ? (catRes != 1 ? R.string.result_depdrill : R.string.result_vsrecog) : R.string.result_regirr);
        int tintRes = CategoryUtils.kindOf(rating);
        levelBadge.setBackgroundTintList(ColorStateList.valueOf(ColorResources.get(this,
                tintRes != 0 ? (tintRes != 1 ? R.color.accent_500 : R.color.warn_fg) : R.color.success_fg)));

        typeBadge.setVisibility(View.VISIBLE);
        TextView typeB = typeBadge;
        // The type badge uses the same kind: 0 maps to vocab, 1 to recognise and anything else to
        // produce.
        int rating2 = item.rating;
        int catRes2 = CategoryUtils.kindOf(rating2);
        typeB.setText(catRes2 != 0 ? (catRes2 != 1 ? R.string.result_produce : R.string.result_recognise) : R.string.result_vocab);
        resultPanel.setVisibility(View.VISIBLE);
        // Refreshed last, so the line shows the counters and mastered set that were just written.
        updateProgress();
    }

    /**
     * Returns a mutable copy of this mode's stored mastered keys, or an empty set when none are
     * stored. The copy is needed because the set from getStringSet must not be changed in place.
     */
    public final HashSet loadMastered() {
        SharedPreferences prefs = getSharedPreferences("valrovex_regirr", MODE_PRIVATE);
        return new HashSet(prefs.getStringSet("mastered_" + modeKey(), new HashSet()));
    }

    public final String modeKey() {
        return mode == 1 ? "recognise" : "produce";
    }

    /**
     * Ignored when there is no item, outside produce mode, or once the item is answered. The input
     * is trimmed and compared ignoring case, so " Habe " matches "habe".
     */
    public final void submitTypedAnswer() {
        if (current == null || mode != 2 || answered) return;
        String input = answerInput.getText().toString().trim();
        recordResult(input.equalsIgnoreCase(current.drill.ans));
    }

    /**
     * Switches mode: highlights the chosen mode button, rebuilds the queue from that mode's
     * unmastered items in shuffled order, then updates the progress line and shows the first item.
     */
    public final void setMode(int newMode) {
        mode = newMode;
        int accent = ColorResources.get(this, R.color.accent_500);
        int secondary = ColorResources.get(this, R.color.text_secondary);
        boolean isRecognise = mode == 1;
        recogniseButton.setTextColor(isRecognise ? accent : secondary);
        recogniseButton.setStrokeColor(ColorStateList.valueOf(isRecognise ? accent : secondary));
        produceButton.setTextColor(isRecognise ? secondary : accent);
        produceButton.setStrokeColor(ColorStateList.valueOf(isRecognise ? secondary : accent));

        ArrayDeque deque = queue;
        deque.clear();
        // Mastery is read for the new mode, because modeKey already reflects the updated field.
        HashSet mastered = loadMastered();
        ArrayList pool = new ArrayList<>();
        Iterator it = (mode == 1 ? recogniseItems : produceItems).iterator();
        while (it.hasNext()) {
            RatedDrill item = (RatedDrill) it.next();
            if (!mastered.contains(itemKey(item))) pool.add(item);
        }
        Collections.shuffle(pool);
        deque.addAll(pool);
        updateProgress();
        showNextItem();
    }

    /**
     * The mastery key joins mode, answer and left context, for example "produce|habe|Ich". Items
     * sharing the same answer and left context therefore count as one.
     */
    public final String itemKey(RatedDrill item) {
        return modeKey() + "|" + item.drill.ans + "|" + item.drill.left;
    }

    /**
     * Formats the mastered count, the list total, correct answers and attempts for the current
     * mode into regirr_progress.
     */
    public final void updateProgress() {
        List pool = mode == 1 ? recogniseItems : produceItems;
        int total = pool.size();
        SharedPreferences prefs = getSharedPreferences("valrovex_regirr", MODE_PRIVATE);
        TextView textView = progressText;
        Object[] args = {
                loadMastered().size(), total,
                prefs.getInt("correct_" + modeKey(), 0),
                prefs.getInt("attempts_" + modeKey(), 0)
        };
        textView.setText(getString(R.string.regirr_progress, args));
    }
}
