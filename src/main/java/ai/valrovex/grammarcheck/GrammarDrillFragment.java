/*
 * Runs the grammar drill screen: it shows one drill at a time from a shuffled queue and checks the
 * answer given for it. onViewCreated binds the views, disables the controls and starts a loader
 * thread. DrillsLoadedRunnable later sets drillSet, fills drillsByCategory and calls
 * selectCategory. selectCategory builds pendingQueue from the category's unmastered drills, and
 * showNextDrill takes the next one and switches between gender buttons, minimal-pair buttons and
 * typed entry. Answers come in through GenderOptionListener, MinimalPairListener or
 * checkTypedAnswer, and each one updates counters and mastered keys that are stored in
 * SharedPreferences under keys suffixed with currentCategory.
 */
package ai.valrovex.grammarcheck;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ActionRunnable;
import unnamed.AlertBuilder;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import unnamed.CamMath;
import unnamed.CategoryUtils;
import unnamed.ColorResources;
import unnamed.DeprelLabels;
import unnamed.EditorActionListener;
import unnamed.FragmentClickListener;
import androidx.fragment.app.FragmentActivity;
import unnamed.OptInClickListener;
import unnamed.OptOutClickListener;
import unnamed.Preconditions;
import unnamed.ProNudgeClickListener;
import unnamed.SyncExecutorHolder;
import unnamed.SyncTask;

public class GrammarDrillFragment extends Fragment {

    /**
     * The order matters: DrillsLoadedRunnable selects the first category in this order that has
     * drills, and it falls back to index 0, "gender", when none do.
     */
    public static final String[] CATEGORIES = {"gender", "plural", "case", "conj", "minimal_pair"};
    /**
     * This preferences file holds the per-category keys "mastered_", "attempts_" and "correct_",
     * plus the "pro_nudge_shown" flag that is written only once.
     */
    private static final String PREFS_NAME = "valrovex_drills";

    public View divider;
    public LinearLayout plainGroup;
    public ImageButton genderTab;
    public ImageButton pluralTab;
    public ImageButton caseTab;
    public ImageButton conjTab;
    public ImageButton pairTab;
    public EditText answerInput;
    public Button actionButton;
    public Button submitButton;
    public LinearLayout genderButtons;
    public LinearLayout pairButtons;
    public TextView questionView;
    public TextView promptView;
    public TextView statsView;
    public ImageView pictureView;
    public View feedbackPanel;
    public TextView statusView;
    public TextView answerText;
    public TextView explanationView;
    public TextView levelBadge;
    public TextView levelHintView;
    public AlertBuilder celebrationAnimation;
    /**
     * These are the layout's own values for actionButton, captured in onViewCreated before any
     * change, so that typed-entry mode can restore them after a choice mode has made the button
     * compact.
     */
    public int actionMinWidth;
    public int actionPaddingStart;
    public int actionPaddingEnd;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public DrillCatalog drillSet;
    /**
     * A LinkedHashMap keeps the CATEGORIES insertion order. Drills whose type is not one of the
     * categories never get a list and are dropped.
     */
    public final LinkedHashMap<String, List<DrillCatalog.DrillItem>> drillsByCategory = new LinkedHashMap<>();

    /**
     * All stats, mastered and attempt keys use this value as their suffix, so it must be set
     * before any of them are read or written.
     */
    public String currentCategory = "gender";
    public DrillCatalog.DrillItem currentDrill;
    /**
     * Holds the still-unmastered drills of currentCategory in shuffled order. showNextDrill
     * removes one item per call, and when the queue is empty it takes the completion path.
     */
    public final java.util.ArrayDeque<DrillCatalog.DrillItem> pendingQueue =
            new java.util.ArrayDeque<>();
    /**
     * Blocks a second answer to the same drill, and showNextDrill resets it for every new drill.
     */
    public boolean answered;
    public boolean lastCorrect;

    /**
     * Two drills are treated as the same for mastery when type, answer and left text all match.
     * For example, type "plural", answer "Häuser" and left "die" give "plural|Häuser|die". A null
     * field is written as "null".
     */
    public static String drillKey(DrillCatalog.DrillItem d) {
        return d.t + "|" + d.ans + "|" + d.left;
    }

    /**
     * Takes the next drill, or shows the completion state when none remain, and sets up the
     * prompt, the input controls and the position of the action button for that drill's mode.
     */
    public final void showNextDrill() {
        currentDrill = pendingQueue.pollFirst();
        answered = false;
        lastCorrect = false;
        // The queue is empty, so every control is hidden and the celebration, the flywheel dialog
        // and the one-time pro nudge are triggered.
        if (currentDrill == null) {
            questionView.setText(R.string.no_mistakes); promptView.setText("");
            genderButtons.setVisibility(View.GONE); pairButtons.setVisibility(View.GONE);
            answerInput.setVisibility(View.GONE); submitButton.setVisibility(View.GONE);
            feedbackPanel.setVisibility(View.GONE); pictureView.setVisibility(View.GONE);
            showCelebration();
            SyncExecutorHolder bg = new SyncExecutorHolder(requireContext(), 4);
            SyncTask task = new SyncTask(bg, 3, 0);
            bg.executor.execute(task);
            FragmentActivity ctx = getActivity();
            if (ctx != null && !ctx.isFinishing()) {
                android.content.SharedPreferences fp = ctx.getSharedPreferences(
                        "valrovex_flywheel", android.content.Context.MODE_PRIVATE);
                // While opt_decided is false, the opt-in dialog appears each time the queue runs
                // out. Once a choice is recorded and opted_in is true, the flywheel shows at most
                // once per 30000 ms.
                if (!fp.getBoolean("opt_decided", false)) {
                    AlertDialog.Builder fb = new AlertDialog.Builder(ctx);
                    fb.setTitle(R.string.flywheel_optin_title);
                    fb.setMessage(R.string.flywheel_optin_msg);
                    fb.setPositiveButton(R.string.flywheel_yes, new OptInClickListener(fp, ctx, 2));
                    fb.setNegativeButton(R.string.flywheel_no, new OptOutClickListener(fp, 1));
                    fb.show();
                } else if (fp.getBoolean("opted_in", false)) {
                    long now = java.lang.System.currentTimeMillis();
                    long last = fp.getLong("last_shown", 0L);
                    // last_shown starts at 0, so the first check always passes, because now minus
                    // 0 is far over 30 seconds.
                    if (now - last >= 30000L) {
                        fp.edit().putLong("last_shown", now).apply();
                        CamMath.showFlywheel(ctx);
                    }
                }
            }
            // The nudge appears at most once ever, and only after finishing the minimal-pair
            // category. The flag is saved before the isAdded check, so a detached fragment also
            // uses it up.
            if ("minimal_pair".equals(currentCategory) &&
                    !requireContext().getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE)
                            .getBoolean("pro_nudge_shown", false)) {
                requireContext().getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE)
                    .edit().putBoolean("pro_nudge_shown", true).apply();
                if (!isAdded()) return;
                AlertDialog.Builder nb = new AlertDialog.Builder(requireContext());
                nb.setTitle(R.string.pro_nudge_title);
                nb.setMessage(R.string.pro_nudge_msg);
                nb.setPositiveButton(R.string.pro_nudge_upgrade, new ProNudgeClickListener(0, this));
                nb.setNegativeButton(android.R.string.cancel, null);
                nb.show();
            }
            // Returning here skips all of the per-drill setup below, because currentDrill is null.
            return;
        }
        questionView.setText(currentDrill.left + "   _____   " + currentDrill.right);
        answerInput.setText(""); feedbackPanel.setVisibility(View.GONE);
        // Cancels any celebration animation still running from the last answer and resets the
        // action button tint from green to the neutral colour.
        pictureView.animate().cancel(); pictureView.setVisibility(View.GONE); pictureView.setImageDrawable(null); tintActionButton(R.color.textDarkSecondary);

        // Determine mode from the current drill
        boolean genderDrill = "gender".equals(currentDrill.t) && drillSet.genderOptions != null && !drillSet.genderOptions.isEmpty();
        boolean minimalPair = "minimal_pair".equals(currentDrill.t);
        boolean choiceButtons = genderDrill || minimalPair;
        genderButtons.setVisibility(genderDrill ? View.VISIBLE : View.GONE);
        pairButtons.setVisibility(minimalPair ? View.VISIBLE : View.GONE);
        answerInput.setVisibility(choiceButtons ? View.GONE : View.VISIBLE);
        submitButton.setVisibility(choiceButtons ? View.GONE : View.VISIBLE);
        plainGroup.setVisibility(choiceButtons ? View.GONE : View.VISIBLE);
        divider.setVisibility(choiceButtons ? View.GONE : View.VISIBLE);

        if (genderDrill) {
            promptView.setText(R.string.drill_prompt_gender);
            // removeAllViews also detaches actionButton if it was in this row, which leaves its
            // parent null so that it gets added again below.
            genderButtons.removeAllViews();
            if (drillSet.genderOptions != null) {
                LayoutInflater inf = LayoutInflater.from(getContext());
                // Every button after the first gets an 8dp start margin, so the options are spaced
                // without a leading gap.
                boolean first = true;
                for (String opt : drillSet.genderOptions) {
                    Button btn = (Button) inf.inflate(
                            R.layout.btn_item, genderButtons, false);
                    btn.setText(opt);
                    if (!first && btn.getLayoutParams()
                            instanceof LinearLayout.LayoutParams)
                        ((LinearLayout.LayoutParams)
                                btn.getLayoutParams()).setMarginStart(dpToPx(8f));
                    btn.setOnClickListener(new GenderOptionListener(this, opt));
                    genderButtons.addView(btn); first = false;
                }
            }
        } else if (minimalPair) {
            promptView.setText(R.string.drill_prompt_minimal);
            pairButtons.removeAllViews();
            java.util.ArrayList<String> opts = new java.util.ArrayList<>();
            opts.add(currentDrill.ans); opts.add(currentDrill.wrong);
            // Shuffling keeps the correct option from always sitting in the same position.
            java.util.Collections.shuffle(opts);
            LayoutInflater inf = LayoutInflater.from(getContext());
            for (String opt : opts) {
                com.google.android.material.button.MaterialButton btn =
                        (com.google.android.material.button.MaterialButton) inf.inflate(
                                R.layout.btn_noun, pairButtons, false);
                btn.setText(currentDrill.left + " " + opt + " " + currentDrill.right);
                // The tag holds only the bare option word, which MinimalPairListener compares with
                // ans, because the visible text also includes the left and right context.
                btn.setTag(opt);
                btn.setOnClickListener(new MinimalPairListener(this));
                pairButtons.addView(btn);
            }
        } else if ("case".equals(currentDrill.t)) {
            promptView.setText(getString(R.string.drill_prompt_case, currentDrill.hint));
        } else if ("plural".equals(currentDrill.t)) {
            promptView.setText(getString(R.string.drill_prompt_plural, currentDrill.hint));
        } else if ("gender".equals(currentDrill.t)) {
            promptView.setText(getString(R.string.drill_prompt_gender_in, currentDrill.hint, currentDrill.head != null ? currentDrill.head : ""));
        } else {
            promptView.setText(getString(R.string.drill_prompt_conj, currentDrill.hint));
        }
        // Move Next button to match the active mode's button row
        ViewGroup activeGroup = genderDrill ? genderButtons
                : (minimalPair ? pairButtons : plainGroup);
        ViewGroup nbParent = (ViewGroup) actionButton.getParent();
        if (nbParent != activeGroup) { 
            if (nbParent != null) nbParent.removeView(actionButton);
            LinearLayout.LayoutParams nbp =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            nbp.setMarginStart(dpToPx(8f));
            activeGroup.addView(actionButton, nbp);
        }
        // Choice rows need a compact button (6dp padding, no minimum width), and typed mode
        // restores the values captured in onViewCreated.
        if (choiceButtons) {
            actionButton.setMinWidth(0); actionButton.setMinimumWidth(0);
            actionButton.setPaddingRelative(dpToPx(6f), actionButton.getPaddingTop(), dpToPx(6f), actionButton.getPaddingBottom());
        } else {
            actionButton.setMinWidth(actionMinWidth); actionButton.setMinimumWidth(actionMinWidth);
            actionButton.setPaddingRelative(actionPaddingStart, actionButton.getPaddingTop(), actionPaddingEnd, actionButton.getPaddingBottom());
        }
    }

    /**
     * Does nothing when the builder is missing, has no items or yields no drawable. Otherwise the
     * picture fades in from alpha 0 and scale 0.8 to full size over 350 ms.
     */
    public final void showCelebration() {
        if (celebrationAnimation == null || ((ArrayList) celebrationAnimation.items).isEmpty()) return;
        Drawable drawable = celebrationAnimation.pickDrawable(requireContext());
        if (drawable == null) return;
        pictureView.setImageDrawable(drawable);
        pictureView.setVisibility(View.VISIBLE);
        pictureView.setAlpha(0f);
        pictureView.setScaleX(0.8f);
        pictureView.setScaleY(0.8f);
        pictureView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(350).start();
    }

    /**
     * Rounds to the nearest pixel; for example, 8dp at density 2.75 gives 22px.
     */
    public final int dpToPx(final float dp) {
        final android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
        return java.lang.Math.round(dp * dm.density);
    }

    /** @param showAnswer whether to show correct answer coloring */
    public final void recordAnswer(final boolean correct, boolean showAnswer)
    {
        answered = true;
        lastCorrect = correct;
        recordAttempt(correct);
        if (correct) {
            markMastered(currentDrill);
            if (showAnswer) {
                // Colour the gender buttons by correctness; disable interaction
                final String ans = currentDrill.ans;
                final int colorCorrect = ColorResources.getColor(requireContext(), R.color.feedbackCorrect);
                final int colorIncorrect = ColorResources.getColor(requireContext(), R.color.feedbackIncorrect);
                for (int i = 0; i < genderButtons.getChildCount(); i++) {
                    final View child = genderButtons.getChildAt(i);
                    // actionButton sits in the same row after it is moved, so it is skipped to
                    // keep its own tint.
                    if (child == actionButton) continue;
                    if (child instanceof com.google.android.material.button.MaterialButton) {
                        final com.google.android.material.button.MaterialButton b =
                                (com.google.android.material.button.MaterialButton) child;
                        // The button's text is compared with the answer, ignoring case, to decide
                        // between the correct and incorrect colour.
                        final boolean isAns = b.getText().toString().equalsIgnoreCase(ans);
                        final int col = isAns ? colorCorrect : colorIncorrect;
                        b.setStrokeColor(android.content.res.ColorStateList.valueOf(col));
                        b.setTextColor(col);
                        b.setClickable(false);
                    }
                }
            }
            tintActionButton(R.color.feedbackCorrect);
            showCelebration();
        }
        showFeedbackStatus(correct);
        showExplanation(currentDrill);
        updateStats();
    }

    /**
     * Saves only when the key is new. The key goes under currentCategory rather than under the
     * drill's own type.
     */
    public final void markMastered(DrillCatalog.DrillItem drill) {
        HashSet<String> mastered = getMasteredSet();
        if (mastered.add(drillKey(drill))) {
            requireContext().getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE)
                    .edit().putStringSet("mastered_" + currentCategory, mastered).apply();
        }
    }

    /**
     * Returns a copy, because a set returned by SharedPreferences must not be modified in place.
     * Changes reach storage only when markMastered writes the copy back.
     */
    public final HashSet<String> getMasteredSet() {
        return new HashSet<>(requireContext().getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE)
                .getStringSet("mastered_" + currentCategory, new HashSet<>()));
    }

    /**
     * Compares the trimmed input with the answer, ignoring case, so " häuser " matches "Häuser".
     * Empty input counts as a wrong attempt.
     */
    public final void checkTypedAnswer() {
        if (currentDrill == null || answered) return;
        // gender option and minimal pair drills are answered through their buttons
        if (("gender".equals(currentDrill.t) && drillSet.genderOptions != null && !drillSet.genderOptions.isEmpty())
                || "minimal_pair".equals(currentDrill.t)) return;
        boolean correct = answerInput.getText().toString().trim()
                .equalsIgnoreCase(currentDrill.ans);
        recordAnswer(correct, false);
    }

    /**
     * Raises both counters in one edit; for example, 4 attempts with 3 correct become 5 and 4
     * after a correct answer, or 5 and 3 after a wrong one.
     */
    public final void recordAttempt(boolean correct) {
        android.content.SharedPreferences prefs = requireContext().getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE);
        int a = prefs.getInt("attempts_" + currentCategory, 0) + 1;
        int c = prefs.getInt("correct_" + currentCategory, 0) + (correct ? 1 : 0);
        prefs.edit().putInt("attempts_" + currentCategory, a).putInt("correct_" + currentCategory, c).apply();
    }

    /**
     * Fills the feedback panel with the answer, an optional level badge and hint, and a
     * dependency-based explanation, then shows the panel in every case.
     */
    public final void showExplanation(final DrillCatalog.DrillItem drill) {
        answerText.setText(getString(R.string.drill_answer, drill.ans));
        // Level badge
        if (drill.feats != null && drill.lemma != null) {
            final int level = CamMath.rateLevel(requireContext(), drill.lemma, drill.upos, drill.feats, drill.ans);
            // Level 4 hides both the badge and the hint, matching the level that
            // ConjugationListLoader leaves out.
            if (level == 4) {
                levelBadge.setVisibility(android.view.View.GONE);
                levelHintView.setVisibility(android.view.View.GONE);
            } else {
                levelBadge.setVisibility(View.VISIBLE);
                // levelIndex results 0 and 1 choose the clearest two texts and colours, and any
                // other index uses the "not clear" text and the secondary colour.
                final int badgeIndex = CategoryUtils.levelIndex(level);
                levelBadge.setText(badgeIndex == 0 ? R.string.level_very_clear
                        : (badgeIndex == 1 ? R.string.level_somehow_clear : R.string.level_not_clear));
                final int tintIndex = CategoryUtils.levelIndex(level);
                levelBadge.setBackgroundTintList(
                        ColorStateList.valueOf(ColorResources.getColor(requireContext(),
                                tintIndex == 0 ? R.color.feedbackCorrect
                                : (tintIndex == 1 ? R.color.feedbackPartial : R.color.textDarkSecondary))));
                levelHintView.setVisibility(View.VISIBLE);
                final int hintIndex = CategoryUtils.levelIndex(level);
                levelHintView.setText(hintIndex == 0 ? R.string.level_hint_very
                        : (hintIndex == 1 ? R.string.level_hint_some : R.string.level_hint_not));
            }
        } else { levelBadge.setVisibility(View.GONE); levelHintView.setVisibility(View.GONE); }
        // The explanation needs both deprel and head. If either is missing or empty, it is hidden.
        if (drill.deprel == null || drill.deprel.isEmpty()
                || drill.head == null || drill.head.isEmpty())
            explanationView.setVisibility(View.GONE);
        else {
            // Drop the relation subtype after ':' and look up a readable label
            String relation = drill.deprel;
            String label = "";
            if (relation == null) {
                relation = "";
            } else {
                // Drops the subtype, so "nsubj:pass" becomes "nsubj". The lookup in
                // DeprelLabels.LABELS then falls back to the bare relation when it has no entry.
                final int colon = relation.indexOf(':');
                if (colon >= 0) relation = relation.substring(0, colon);
            }
            if (!relation.isEmpty()) {
                label = DeprelLabels.LABELS.get(relation);
                if (label == null) label = relation;
            }
            // A head of "ROOT" uses the root wording, which leaves out the head word.
            final String explain = "ROOT".equals(drill.head)
                    ? getString(R.string.drill_explain_root, drill.ans, label)
                    : getString(R.string.drill_explain, drill.ans, label, drill.head);
            explanationView.setVisibility(View.VISIBLE);
            explanationView.setText(explain);
        }
        feedbackPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Ignored until drillSet is loaded. It highlights the chosen tab, requeues the category's
     * unmastered drills in random order and shows the first one. For example, 10 drills with 7
     * mastered queue 3. If all are mastered, the queue is empty and the completion path runs at
     * once.
     */
    public final void selectCategory(String category) {
        if (drillSet == null) return; currentCategory = category;
        int session = ColorResources.getColor(requireContext(), R.color.textDarkSecondary); int def = ColorResources.getColor(requireContext(), R.color.textIconTint);
        genderTab.setColorFilter("gender".equals(currentCategory) ? session : def);
        pluralTab.setColorFilter("plural".equals(currentCategory) ? session : def);
        caseTab.setColorFilter("case".equals(currentCategory) ? session : def);
        conjTab.setColorFilter("conj".equals(currentCategory) ? session : def);
        pairTab.setColorFilter("minimal_pair".equals(currentCategory) ? session : def);
        pendingQueue.clear();
        List<DrillCatalog.DrillItem> cat = drillsByCategory.get(currentCategory);
        if (cat != null) {
            HashSet<String> mastered = getMasteredSet(); ArrayList<DrillCatalog.DrillItem> unmastered = new ArrayList<DrillCatalog.DrillItem>();
            for (DrillCatalog.DrillItem item : cat) { if (!mastered.contains(drillKey(item))) unmastered.add(item); }
            Collections.shuffle(unmastered); pendingQueue.addAll(unmastered);
        }
        updateStats(); showNextDrill();
    }

    /**
     * Called with false during loading and with true by DrillsLoadedRunnable. The dynamic gender
     * and pair buttons are not covered.
     */
    public final void setControlsEnabled(final boolean enabled)
    {
        submitButton.setEnabled(enabled);
        actionButton.setEnabled(enabled);
        answerInput.setEnabled(enabled);
        genderTab.setEnabled(enabled);
        pluralTab.setEnabled(enabled);
        caseTab.setEnabled(enabled);
        conjTab.setEnabled(enabled);
        pairTab.setEnabled(enabled);
    }

    public final void showFeedbackStatus(final boolean correct)
    {
        statusView.setVisibility(View.VISIBLE);
        // The incorrect case uses feedbackStatusIncorrect, a different colour from the
        // feedbackIncorrect used on wrong option buttons.
        statusView.setText(correct ? R.string.feedback_correct
                                   : R.string.feedback_incorrect);
        statusView.setTextColor(ColorResources.getColor(requireContext(),
                correct
                ? R.color.feedbackCorrect : R.color.feedbackStatusIncorrect));
    }

    /**
     * Text colour always changes, and the stroke changes too when the button is a MaterialButton.
     */
    public final void tintActionButton(final int colorRes)
    {
        int color = ColorResources.getColor(requireContext(), colorRes);
        actionButton.setTextColor(color);
        if (actionButton instanceof com.google.android.material.button.MaterialButton)
            ((com.google.android.material.button.MaterialButton) actionButton)
                    .setStrokeColor(android.content.res.ColorStateList.valueOf(color));
    }

    /**
     * An explicit entry in drillSet.available decides first, even against a non-empty list; for
     * example, {"case": false} hides the case tab. Without an entry, a category is available when
     * its list is non-empty.
     */
    public final boolean isCategoryAvailable(String category) {
        if (drillSet != null && drillSet.available != null
                && drillSet.available.containsKey(category))
            return Boolean.TRUE.equals(drillSet.available.get(category));
        final List<?> cat = drillsByCategory.get(category);
        return cat != null && !cat.isEmpty();
    }

    /**
     * The total counts every drill in the category, mastered ones included, so the text reads as
     * mastered out of total, followed by the correct and attempt counters.
     */
    public final void updateStats() {
        List<?> cat = drillsByCategory.get(currentCategory); int total = (cat == null) ? 0 : cat.size();
        android.content.SharedPreferences prefs = requireContext().getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE);
        statsView.setText(getString(R.string.drill_stats, getMasteredSet().size(), total, prefs.getInt("correct_" + currentCategory, 0), prefs.getInt("attempts_" + currentCategory, 0)));
    }

    @Override public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final android.os.Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grammar_drill, container, false);
    }

    /**
     * Binds all the views, captures the original action-button metrics before showNextDrill can
     * change them, and wires the tab, submit, action and editor listeners. It disables the
     * controls and shows loading text before starting the loader thread, so nothing can be used
     * until the data arrives.
     */
    @Override public final void onViewCreated(final View v, final android.os.Bundle savedInstanceState) {
        questionView = v.findViewById(R.id.drillQuestion); promptView = v.findViewById(R.id.drillPrompt); genderButtons = v.findViewById(R.id.genderButtons); pairButtons = v.findViewById(R.id.pairButtons); answerInput = v.findViewById(R.id.answerEntry); submitButton = v.findViewById(R.id.drillOk); actionButton = v.findViewById(R.id.drillSkip); plainGroup = v.findViewById(R.id.plainGroup); divider = v.findViewById(R.id.divider); actionMinWidth = actionButton.getMinWidth(); actionPaddingStart = actionButton.getPaddingStart(); actionPaddingEnd = actionButton.getPaddingEnd();
        genderTab = v.findViewById(R.id.tabGrammatical); pluralTab = v.findViewById(R.id.tabPlural); caseTab = v.findViewById(R.id.tabCase); conjTab = v.findViewById(R.id.tabVerbs); pairTab = v.findViewById(R.id.tabMinimal);
        statsView = v.findViewById(R.id.drillStats); pictureView = v.findViewById(R.id.conjPicture); feedbackPanel = v.findViewById(R.id.feedbackPanel); statusView = v.findViewById(R.id.feedbackStatus); answerText = v.findViewById(R.id.feedbackAnswer); levelBadge = v.findViewById(R.id.levelBadge); levelHintView = v.findViewById(R.id.levelHint); explanationView = v.findViewById(R.id.feedbackExplanation);
        v.findViewById(R.id.btnSentFlag).setVisibility(View.GONE);
        CategoryUtils.applyStyle((TextView) v.findViewById(R.id.btnSimp), 1);
        questionView.setTextSize(16f);
        boolean cel = Preconditions.isFeatureEnabled(
                ((ValrovexApp) requireActivity().getApplication()).services, 
                "celebrations"
        );
        celebrationAnimation = AlertBuilder.forCelebrations(requireContext(), cel);
        
        genderTab.setOnClickListener(new FragmentClickListener(this, 0)); pluralTab.setOnClickListener(new FragmentClickListener(this, 1)); caseTab.setOnClickListener(new FragmentClickListener(this, 2)); conjTab.setOnClickListener(new FragmentClickListener(this, 3)); pairTab.setOnClickListener(new FragmentClickListener(this, 4));
        submitButton.setOnClickListener(new FragmentClickListener(this, 5)); actionButton.setOnClickListener(new FragmentClickListener(this, 6));
        answerInput.setOnEditorActionListener(new EditorActionListener(1, this)); 

        setControlsEnabled(false); questionView.setText(R.string.loading_drill_data); 
        new Thread(new ActionRunnable(4, this)).start();
    }
}
