/*
 * Handles the two buttons of the review screen in ReviewFragment, chosen by the action code.
 * Action 0 parses the trimmed input with the host MainActivity's Pipeline and stores the
 * Suggestion list and mean confidence on the fragment. It then builds one row per suggestion with
 * a word field or label plus tag, relation and feature spinners. Any other action reads those
 * widgets back into the same Suggestion objects, counts changed words, and queues a
 * ContributionRecord on a DependencyDataset executor plus a SyncTask. Both actions share the
 * fragment's suggestions list and four widget lists holding one entry per suggestion at the same
 * index, so a request must run before a submit can do anything.
 */
package unnamed;

import ai.valrovex.grammarcheck.MainActivity;
import ai.valrovex.grammarcheck.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

public final class ContributionClickListener implements View.OnClickListener {
    /**
     * 0 selects the request action; every other value selects submit.
     */
    public final int action;
    public final ReviewFragment fragment;
    public final EditText input;

    public ContributionClickListener(ReviewFragment fragment, EditText input, int action) {
        this.action = action;
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void onClick(final View v) {
        final EditText inputEdit = this.input;
        final ReviewFragment self = this.fragment;
        switch (this.action) {
            case 0: /* RequestSuggestionAction */ {
                final String text = inputEdit.getText().toString().trim();
                // Blank input returns with the previous results left on screen.
                if (text.isEmpty()) return;

                // The model is only taken from a MainActivity host; any other host or a detached
                // fragment yields null and the not-ready toast.
                final Pipeline model = self.getActivity() instanceof MainActivity
                        ? ((MainActivity) self.getActivity()).model : null;
                if (model == null || !model.ready) {
                    Toast.makeText(self.getContext(), self.getString(R.string.model_not_ready), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A ready model with no stage also gives a null result, which is handled as no
                // suggestions.
                final CheckResult result = model.ready && model.stage != null
                        ? model.stage.parse(text) : null;

                if (result == null || result.suggestions.isEmpty()) {
                    // The previous text's rows are dropped, so a submit cannot pair them with
                    // this text.
                    self.suggestions = null;
                    self.resultLabel.setVisibility(View.GONE);
                    self.resultsView.setVisibility(View.GONE);
                    Toast.makeText(self.getContext(), self.getString(R.string.no_suggestions), Toast.LENGTH_SHORT).show();
                    return;
                }

                self.suggestions = result.suggestions;

                // Each row's confidence is the mean of its three probabilities, and the rows are
                // then averaged: rows with means 0.6 and 0.8 give 0.7. A NaN or negative average
                // becomes 0, and anything above 1 is capped at 1.
                double confidenceSum = 0.0;
                if (self.suggestions != null && !self.suggestions.isEmpty()) {
                    for (Suggestion suggestion : self.suggestions) {
                        confidenceSum += (suggestion.uposProb + suggestion.deprelProb + suggestion.headProb) / 3.0;
                    }
                    double rawAverage = confidenceSum / self.suggestions.size();
                    self.averageConfidence = (Double.isNaN(rawAverage) || rawAverage < 0) ? 0.0 : Math.min(rawAverage, 1.0);
                } else {
                    self.averageConfidence = 0.0;
                }

                // Old rows and all widget lists are cleared together, so index i in every list
                // again refers to suggestion i.
                self.suggestionsContainer.removeAllViews();
                self.wordSpinners.clear();
                self.relationSpinners.clear();
                self.featureSpinners.clear();
                self.editTexts.clear();

                final int actionMode = self.mode;
                final boolean includeRelations = CategoryUtils.hasRelations(actionMode);

                // The TreeSet removes duplicate labels and sorts them, so spinner positions follow
                // alphabetical order, not the model's index order; rows are matched by label text
                // below.
                final ArrayList<String> uposLabels = new ArrayList<>(new TreeSet<>(model.idxToUpos.values()));
                final ArrayList<String> relationLabels = includeRelations
                        ? new ArrayList<>(new TreeSet<>(model.idxToDeprel.values()))
                        : null;
                // Feature choices exist only in edit mode: position 0 is the editing label and
                // position i+1 names suggestion i by form and xpos, so three suggestions give four
                // entries.
                final ArrayList<String> featureLabels = CategoryUtils.isEditMode(actionMode)
                        ? new ArrayList<>() : null;
                if (featureLabels != null) {
                    featureLabels.add(self.getString(R.string.editing));
                    for (Suggestion suggestion : self.suggestions) {
                        featureLabels.add(suggestion.form + " " + suggestion.xpos);
                    }
                }

                // Colours and strings are looked up once here rather than once per row.
                final int primaryColor = ColorResources.getColor(self.requireContext(), R.color.textColorPrimary);
                final int secondaryColor = ColorResources.getColor(self.requireContext(), R.color.textColorSecondary);
                final String valueTemplate = self.getString(R.string.value_format);
                final String hintValue = self.getString(R.string.hint_value);

                for (Suggestion suggestion : self.suggestions) {
                    LinearLayout row = new LinearLayout(self.getContext());
                    row.setOrientation(LinearLayout.VERTICAL);
                    // Six density-independent pixels converted to pixels, e.g. 12 on a screen with
                    // density 2.0.
                    int rowPadding = Math.round(6 * self.requireContext().getResources().getDisplayMetrics().density);
                    row.setPadding(0, rowPadding, 0, rowPadding);

                    TextView wordView = new TextView(self.getContext());
                    wordView.setText(suggestion.form + "  " + suggestion.xpos);
                    wordView.setTextColor(primaryColor);
                    wordView.setTextSize(15);
                    row.addView(wordView);

                    Context ctx = self.requireContext();
                    String editedText = suggestion.editedText;
                    // A missing or empty edited word is shown as _, and in edit mode that _
                    // becomes the field's starting text.
                    String displayValue = editedText == null || editedText.isEmpty()
                            ? "_" : editedText;

                    if (CategoryUtils.isEditMode(actionMode)) {
                        EditText editField = new EditText(ctx);
                        editField.setText(displayValue);
                        editField.setHint(hintValue);
                        editField.setTextColor(primaryColor);
                        editField.setTextSize(13);
                        editField.setSingleLine(true);
                        row.addView(editField);
                        self.editTexts.add(editField);
                    } else {
                        TextView labelOnly = new TextView(ctx);
                        labelOnly.setText(String.format(valueTemplate, displayValue));
                        labelOnly.setTextColor(secondaryColor);
                        labelOnly.setTextSize(12);
                        row.addView(labelOnly);
                        // The null placeholder keeps editTexts aligned with suggestions and tells
                        // submit that this row has no word to read.
                        self.editTexts.add(null);
                    }

                    LinearLayout selectorsRow = new LinearLayout(self.getContext());
                    selectorsRow.setOrientation(LinearLayout.HORIZONTAL);

                    // A tag missing from the label list falls back to the first sorted label, and
                    // submit will write that label into the row even if the user never touches the
                    // spinner.
                    int uposIndex = uposLabels.indexOf(suggestion.upos);
                    if (uposIndex < 0) uposIndex = 0;
                    Spinner uposSpinner = Checks.createSpinner(self.requireContext(), uposLabels, uposIndex);
                    LinearLayout.LayoutParams uposLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                    uposLp.gravity = Gravity.CENTER_VERTICAL;
                    selectorsRow.addView(uposSpinner, uposLp);
                    self.wordSpinners.add(uposSpinner);

                    Spinner relationSpinner = null;
                    if (includeRelations) {
                        int relationIndex = relationLabels.indexOf(suggestion.deprel);
                        if (relationIndex < 0) relationIndex = 0;
                        relationSpinner = Checks.createSpinner(self.requireContext(), relationLabels, relationIndex);
                        LinearLayout.LayoutParams relationLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        relationLp.gravity = Gravity.CENTER_VERTICAL;
                        selectorsRow.addView(relationSpinner, relationLp);
                    }
                    // null is added when relations are off so the list stays aligned; submit then
                    // leaves deprel unchanged.
                    self.relationSpinners.add(relationSpinner);

                    Spinner featureSpinner = null;
                    if (CategoryUtils.isEditMode(actionMode)) {
                        // featIndex is clamped into the label range: with four labels, 7 becomes 3
                        // and -1 becomes 0.
                        int maxRef = Math.max(suggestion.featIndex, 0);
                        int clampedRef = Math.min(maxRef, featureLabels.size() - 1);
                        featureSpinner = Checks.createSpinner(self.requireContext(), featureLabels, clampedRef);
                        LinearLayout.LayoutParams featureLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        featureLp.gravity = Gravity.CENTER_VERTICAL;
                        selectorsRow.addView(featureSpinner, featureLp);
                    }
                    self.featureSpinners.add(featureSpinner);

                    row.addView(selectorsRow);
                    self.suggestionsContainer.addView(row);
                }

                String resultsTitle;
                int activeMode = self.mode;
                // Edit mode takes precedence over the relations check; every non-edit title gets
                // the edit hint on a second line.
                if (CategoryUtils.isEditMode(activeMode)) {
                    resultsTitle = self.getString(R.string.contribute_results_correction);
                } else if (CategoryUtils.hasRelations(activeMode)) {
                    resultsTitle = self.getString(R.string.contribute_results_full);
                } else {
                    resultsTitle = self.getString(R.string.contribute_results_tag);
                }
                if (!CategoryUtils.isEditMode(self.mode)) {
                    resultsTitle = resultsTitle + "\n" + self.getString(R.string.contribute_edit_hint);
                }
                self.resultLabel.setText(resultsTitle);
                self.resultLabel.setVisibility(View.VISIBLE);
                self.suggestionsContainer.setVisibility(View.VISIBLE);
                self.resultsView.setVisibility(View.VISIBLE);
                return;
            }
            default: /* SubmitCorrectionAction */ {
                // The input is read again at submit time, so the record's raw text is whatever the
                // field holds now.
                String original = inputEdit.getText().toString().trim();
                // Without a prior successful request, or after an empty result cleared the list,
                // submit does nothing.
                if (self.suggestions == null) return;

                ArrayList<String> originalWords = new ArrayList<>(self.suggestions.size());
                ArrayList<String> reviewedWords = new ArrayList<>(self.suggestions.size());
                ArrayList<Suggestion> suggestions = self.suggestions;
                ArrayList<Spinner> uposSpinners = self.wordSpinners;
                ArrayList<Spinner> relationSpinners = self.relationSpinners;
                ArrayList<Spinner> featSpinners = self.featureSpinners;
                ArrayList<EditText> editFields = self.editTexts;

                originalWords.clear();
                reviewedWords.clear();
                for (Suggestion suggestion : suggestions) {
                    // Snapshots the words before the edits are written back into the same
                    // Suggestion objects. Taking the snapshot later would make every row look
                    // unchanged.
                    originalWords.add(TextNormalizer.normalize(suggestion.editedText));
                }

                for (int scanIdx = 0; scanIdx < suggestions.size(); scanIdx++) {
                    Suggestion row = suggestions.get(scanIdx);
                    // Spinner choices are written into each row as the loop runs, so they stay
                    // changed even if a later row's word aborts the submit; only editedText waits
                    // for the second loop.
                    row.upos = (String) uposSpinners.get(scanIdx).getSelectedItem();

                    Spinner relSpinner = relationSpinners.get(scanIdx);
                    if (relSpinner != null) {
                        row.deprel = (String) relSpinner.getSelectedItem();
                    }

                    Spinner featSel = featSpinners.get(scanIdx);
                    if (featSel != null) {
                        row.featIndex = featSel.getSelectedItemPosition();
                    }

                    EditText editField = editFields.get(scanIdx);
                    // Rows without a field keep their stored word, so original and reviewed match
                    // and these rows never count as changed; spinner changes are not counted
                    // either.
                    String reviewed = row.editedText;
                    if (editField != null) {
                        String rawEdited = editField.getText() != null
                                ? editField.getText().toString().trim() : "";
                        String fixEdited = TextNormalizer.normalize(rawEdited);
                        // The first invalid word aborts the whole submit before any edited word
                        // is written back, so a later submit still compares with the snapshot.
                        if (!TextNormalizer.pattern.matcher(TextNormalizer.normalize(fixEdited)).matches()) {
                            Toast.makeText(self.getContext(),
                                    self.getString(R.string.contribute_word_invalid),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        reviewed = fixEdited;
                    }

                    // Every row adds one reviewed word, so once the loop completes reviewedWords
                    // has the same length as originalWords.
                    reviewedWords.add(TextNormalizer.normalize(reviewed));
                }
                for (int scanIdx = 0; scanIdx < suggestions.size(); scanIdx++) {
                    if (editFields.get(scanIdx) != null) suggestions.get(scanIdx).editedText = reviewedWords.get(scanIdx);
                }

                int changed = 0;
                if (originalWords.size() == reviewedWords.size()) {
                    for (int swIdx = 0; swIdx < originalWords.size(); swIdx++) {
                        String lhs = TextNormalizer.normalize(originalWords.get(swIdx));
                        String rhs = TextNormalizer.normalize(reviewedWords.get(swIdx));
                        if (!lhs.equals(rhs)) changed++;
                    }
                }

                // With four rows, no changes give model, all four give human, and one to three
                // give mixed. When the rows were built outside edit mode no word can change, so
                // the source is model.
                String reviewSource = changed == 0
                        ? "model"
                        : (changed == originalWords.size() ? "human" : "mixed");
                // The correction text is built from the suggestions after the new choices were
                // written into them.
                String correction = CamMath.buildCorrection(original, self.suggestions, reviewSource);

                String label = self.getString(R.string.label_suggested_correction);
                Pipeline activeModel = self.getActivity() instanceof MainActivity
                        ? ((MainActivity) self.getActivity()).model : null;
                Map labelMap = activeModel != null ? activeModel.labelMap : null;
                // The pack version comes from the model's labelMap under the key version, or is
                // unknown when the model, map or key is missing.
                Object ver = labelMap != null ? labelMap.get("version") : null;
                String modelVer = ver != null ? String.valueOf(ver) : "unknown";
                double confidence = self.averageConfidence;

                // Each submit gets a fresh random clientRef, a millisecond timestamp and the
                // PENDING state; optIn is set true and piiScrubbed false.
                ContributionRecord record = new ContributionRecord();
                record.clientRef     = UUID.randomUUID().toString();
                record.rawText       = original;
                record.conlluDraft   = correction;
                record.lang          = label;
                record.packVersion   = modelVer;
                record.optIn         = true;
                record.piiScrubbed   = false;
                record.parserConfidence = confidence;
                record.sdkTier       = "modern";
                record.createdAt     = System.currentTimeMillis();
                record.uploadState   = "PENDING";

                // The record is written on the dataset's executor, so this handler returns before
                // the write finishes.
                DependencyDataset dataset = new DependencyDataset(
                        self.requireContext().getApplicationContext(), 14);
                ((ExecutorService) dataset.executor).execute(
                        new DatasetTask(dataset, record, 3));

                SharedPreferences prefs = self.requireContext().getApplicationContext().getSharedPreferences(
                        "valrovex_ladder", Context.MODE_PRIVATE);
                // The accepted counter is raised as soon as the task is queued, not after it
                // succeeds; apply saves it in the background.
                int accepted = prefs.getInt("accepted_contributions", 0) + 1;
                prefs.edit().putInt("accepted_contributions", accepted).apply();

                SyncExecutorHolder holder = new SyncExecutorHolder(
                        self.requireContext(), 4);
                holder.executor.execute(
                        new SyncTask(holder, 1, 0));

                Toast.makeText(self.getContext(), self.getString(R.string.contribute_sent), Toast.LENGTH_SHORT).show();
                self.reset();
                return;
            }
        }
    }
}
