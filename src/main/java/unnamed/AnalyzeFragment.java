/*
 * Parses the text in an input field with the host activity's pipeline, then fills a results screen
 * from the token list it returns: one row per token, a confidence summary, tree statistics,
 * subject-verb-object lines and noun phrases. onViewCreated binds every view field and attaches
 * listeners to the analyze, paste and clear buttons and to the editor action. It then fills up to
 * five example sentences, so analyze and loadExamples both depend on that binding. Each call of
 * analyze clears and rebuilds its panels and keeps the result and its text in parseResult and
 * lastText. The first successful run also shows an explainer dialog once, remembered in shared
 * preferences.
 */
package unnamed;

import ai.valrovex.grammarcheck.MainActivity;
import ai.valrovex.grammarcheck.R;
import ai.valrovex.grammarcheck.TreeView;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnalyzeFragment extends Fragment
{
    /**
     * Each view field is bound in onViewCreated and is null before the view exists.
     */
    public EditText inputField;
    public TreeView treeView;
    public View placeholderView;
    public LinearLayout examplesLayout;
    public View resultsView;
    public LinearLayout tokenList;
    public TextView summaryText;
    public TextView statsText;
    public View relationsContainer;
    public LinearLayout relationsLayout;
    public View phrasesContainer;
    public LinearLayout phrasesLayout;

    /**
     * Replaced only by a successful parse, so a failed attempt leaves the previous result in
     * place.
     */
    public CheckResult parseResult;
    /**
     * The trimmed input that produced parseResult.
     */
    public String lastText;

    // Render "" and null as the placeholder "_".
    public static String orUnderscore(String s)
    {
        return (s == null || s.isEmpty()) ? "_" : s;
    }

    // Two dp in pixels (relation/phrase row padding).
    public final int twoDp()
    {
        // Example: density 2.625 gives 5.25, which rounds to 5 px; density 1 gives 2 px.
        return Math.round(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Rebuilds every result panel from one parse. It returns with no change for blank input, and
     * with a toast when there is no ready model or no result.
     */
    public final void analyze()
    {
        // Trimming turns whitespace-only input into a no-op.
        String text = inputField.getText().toString().trim();
        if (text.isEmpty()) return;

        // Only a MainActivity host supplies the pipeline; any other host falls into the not-ready
        // toast.
        Pipeline pipeline = getActivity() instanceof MainActivity
            ? ((MainActivity) getActivity()).model : null;
        if (pipeline == null || !pipeline.ready)
        {
            Toast.makeText(getContext(), Strings.get("msg_model_not_ready", getString(R.string.msg_model_not_ready)), Toast.LENGTH_SHORT).show();
            return;
        }

        ParserStage parser = pipeline.stage;
        // A missing parser stage is reported the same way as a parse that returns null.
        CheckResult result = parser != null ? parser.parse(text) : null;
        if (result == null)
        {
            Toast.makeText(getContext(), Strings.get("msg_parse_failed", getString(R.string.msg_parse_failed)), Toast.LENGTH_SHORT).show();
            return;
        }

        // Stored only after both checks, so the early returns above keep the old result and text.
        parseResult = result;
        lastText = text;

        // Tree view
        treeView.setParse(result);

        // Token list
        tokenList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ArrayList<Suggestion> suggestions = result.suggestions;
        for (Suggestion suggestion : suggestions)
        {
            // Each row shows the token's index, form, upos tag tinted by PosColors, deprel and
            // head arrow, with head 0 written as →root. Inflating with attachToRoot false keeps
            // the parent's layout params, and addView below attaches the row.
            View row = inflater.inflate(R.layout.item_suggestion, tokenList, false);
            ((TextView) row.findViewById(R.id.position)).setText(String.valueOf(suggestion.index));
            ((TextView) row.findViewById(R.id.word)).setText(suggestion.form);
            TextView posTag = (TextView) row.findViewById(R.id.pos_tag);
            posTag.setText(suggestion.upos);
            posTag.setBackgroundTintList(ColorStateList.valueOf(PosColors.colorFor(suggestion.upos)));
            ((TextView) row.findViewById(R.id.token_feature)).setText(suggestion.deprel);
            ((TextView) row.findViewById(R.id.suggested_word)).setText(
                suggestion.head == 0 ? "\u2192root" : "\u2192" + suggestion.head);
            // The listener gets this fragment, the whole result and this row's token, with mode 1.
            row.setOnClickListener(new TokenClickListener(this, result, suggestion, 1));
            tokenList.addView(row);
        }

        // Confidence is shown together with the token count, so an empty list shows a count of 0.
        summaryText.setText(getString(R.string.analyze_confidence, result.confidence, suggestions.size()));

        // Tree statistics: token count, depth, mean head distance and counted relations.
        int count = suggestions.size();
        DependencyEdge edge;
        // With no tokens, every statistic is zero.
        if (count == 0)
        {
            edge = new DependencyEdge(0, 0, 0.0, 0);
        }
        else
        {
            int maxIndex = 0;
            for (Suggestion suggestion : suggestions)
            {
                if (suggestion.index > maxIndex) maxIndex = suggestion.index;
            }
            // heads maps a token index to its head. Slot 0 and any index with no token stay 0,
            // which the walk below reads as the root; indices outside 1..maxIndex are never
            // stored.
            int[] heads = new int[maxIndex + 1];
            for (Suggestion suggestion : suggestions)
            {
                int index = suggestion.index;
                if (index >= 1 && index <= maxIndex) heads[index] = suggestion.head;
            }
            int relationCount = 0;
            int edgeCount = 0;
            long distanceSum = 0L;
            int maxDepth = 0;
            for (Suggestion suggestion : suggestions)
            {
                int node = suggestion.index;
                int depth = 0;
                // Walk up to the root; the step limit stops on cycles.
                for (int step = 0; node != 0 && step <= count; step++)
                {
                    // Example: token 1 has head 2 and token 2 has head 0. Token 1 steps 1→2→0 for
                    // depth 2 and token 2 gets depth 1, so maxDepth is 2. A cycle 1→2→1 with count
                    // 2 stops after three steps, so depth never exceeds count + 1.
                    depth++;
                    // A head outside 1..maxIndex ends the walk as if it were the root.
                    node = (node >= 1 && node <= maxIndex) ? heads[node] : 0;
                }
                if (depth > maxDepth) maxDepth = depth;
                int head = suggestion.head;
                // Root attachments add no distance and are left out of the mean.
                if (head != 0)
                {
                    // Example: token 4 with head 1 adds 3.
                    distanceSum += Math.abs(suggestion.index - head);
                    edgeCount++;
                }
                // Relation label without its subtype (the part after ':').
                String relation = suggestion.deprel;
                if (relation == null)
                {
                    relation = "";
                }
                else
                {
                    int colon = relation.indexOf(':');
                    // Example: "nsubj:pass" becomes "nsubj"; a label without ':' is kept whole.
                    if (colon >= 0) relation = relation.substring(0, colon);
                }
                // Counts the tokens whose base label is in DependencyEdge.clausalLabels.
                if (DependencyEdge.clausalLabels.contains(relation)) relationCount++;
            }
            // Example: distances 3 and 1 over two non-root edges give 2.0. With no such edges the
            // mean is 0.0 instead of a division by zero.
            double meanDistance = edgeCount > 0 ? (double) distanceSum / edgeCount : 0.0;
            edge = new DependencyEdge(count, maxDepth, meanDistance, relationCount);
        }
        // The four statistics are carried in a DependencyEdge and read back through its headIndex,
        // dependentIndex, score and relationType fields, in the argument order of analyze_stats.
        statsText.setText(getString(R.string.analyze_stats,
            edge.headIndex, edge.dependentIndex, edge.score, edge.relationType));

        // Subject-Verb-Object relations.
        relationsLayout.removeAllViews();
        // Subject-verb-object triples are keyed by the head token that a subject or object
        // attaches to.
        ArrayList<Relation> relations = new ArrayList<>();
        if (suggestions.size() != 0)
        {
            int maxIndex = 0;
            for (Suggestion suggestion : suggestions)
            {
                if (suggestion.index > maxIndex) maxIndex = suggestion.index;
            }
            // Slot h holds the form of the first subject whose head is h, and separately the form
            // of the first such object.
            String[] subjects = new String[maxIndex + 1];
            String[] objects = new String[maxIndex + 1];
            for (Suggestion suggestion : suggestions)
            {
                int head = suggestion.head;
                if (head >= 1 && head <= maxIndex)
                {
                    String relation = suggestion.deprel;
                    if (relation == null)
                    {
                        relation = "";
                    }
                    else
                    {
                        int colon = relation.indexOf(':');
                        if (colon >= 0) relation = relation.substring(0, colon);
                    }
                    // Only the first nsubj/csubj and the first obj/iobj per head are kept. obj and
                    // iobj share one slot, so whichever comes first in the list wins.
                    if (relation.equals("nsubj") || relation.equals("csubj"))
                    {
                        if (subjects[head] == null) subjects[head] = suggestion.form;
                    }
                    else if (relation.equals("obj") || relation.equals("iobj"))
                    {
                        if (objects[head] == null) objects[head] = suggestion.form;
                    }
                }
            }
            // Builds one triple per token that has a subject, in list order, with that token's
            // form as the verb; the object may be null. Example: She (nsubj→2), reads (2), books
            // (obj→2) gives She / reads / books.
            for (Suggestion suggestion : suggestions)
            {
                int index = suggestion.index;
                if (index >= 1 && index <= maxIndex && subjects[index] != null)
                {
                    relations.add(new Relation(subjects[index], suggestion.form, objects[index]));
                }
            }
        }
        // Rows from an earlier run were removed above, so an empty result hides the section
        // instead of leaving old rows.
        if (relations.isEmpty())
        {
            relationsContainer.setVisibility(View.GONE);
        }
        else
        {
            relationsContainer.setVisibility(View.VISIBLE);
            for (Relation relation : relations)
            {
                TextView row = new TextView(getContext());
                // Uses the three-part string when there is an object and the two-part string
                // otherwise.
                row.setText(relation.object != null
                    ? getString(R.string.analyze_relation_obj, relation.subject, relation.verb, relation.object)
                    : getString(R.string.analyze_relation_novobj, relation.subject, relation.verb));
                row.setTextColor(ColorResources.getColor(requireContext(), R.color.textColor2));
                row.setTextSize(13);
                row.setPadding(0, twoDp(), 0, twoDp());
                relationsLayout.addView(row);
            }
        }

        // Extracted phrases.
        phrasesLayout.removeAllViews();
        ArrayList<String> phrases = new ArrayList<>();
        if (suggestions.size() != 0)
        {
            int maxIndex = 0;
            for (Suggestion suggestion : suggestions)
            {
                if (suggestion.index > maxIndex) maxIndex = suggestion.index;
            }
            // Looks up a token by index; if two tokens share an index, the later one wins.
            Suggestion[] byIndex = new Suggestion[maxIndex + 1];
            for (Suggestion suggestion : suggestions)
            {
                int index = suggestion.index;
                if (index >= 1 && index <= maxIndex) byIndex[index] = suggestion;
            }
            // Keeps phrases in the order first seen and rejects repeats.
            Set<String> seen = new LinkedHashSet<>();
            for (Suggestion suggestion : suggestions)
            {
                String tag = suggestion.upos;
                // Only NOUN and PROPN tokens start a phrase.
                if (!"NOUN".equals(tag) && !"PROPN".equals(tag)) continue;
                String relation = suggestion.deprel;
                if (relation == null)
                {
                    relation = "";
                }
                else
                {
                    int colon = relation.indexOf(':');
                    if (colon >= 0) relation = relation.substring(0, colon);
                }
                // A noun whose base relation is in StopWords.excludedRelations starts no phrase.
                if (StopWords.excludedRelations.contains(relation)) continue;

                // Grow the phrase from the noun through dependents with phrase relations.
                HashSet<Integer> members = new HashSet<>();
                // The phrase starts from the noun's own index. Each pass adds every dependent
                // whose head is already a member and whose base relation is in
                // StopWords.phraseRelations, and the loop stops after a pass that adds nothing.
                members.add(suggestion.index);
                boolean grew = true;
                int pass = 0;
                while (grew)
                {
                    // Caps the loop at suggestions.size() + 1 passes.
                    if (pass++ > suggestions.size()) break;
                    grew = false;
                    for (Suggestion dependent : suggestions)
                    {
                        int head = dependent.head;
                        // Membership is by index, so a token is added at most once, and a head
                        // outside 1..maxIndex never matches.
                        if (head >= 1 && head <= maxIndex && members.contains(head) && !members.contains(dependent.index))
                        {
                            String dependentRelation = dependent.deprel;
                            if (dependentRelation == null)
                            {
                                dependentRelation = "";
                            }
                            else
                            {
                                int colon = dependentRelation.indexOf(':');
                                if (colon >= 0) dependentRelation = dependentRelation.substring(0, colon);
                            }
                            if (StopWords.phraseRelations.contains(dependentRelation))
                            {
                                members.add(dependent.index);
                                grew = true;
                            }
                        }
                    }
                }
                ArrayList<Integer> ordered = new ArrayList<>(members);
                // Sorting by index puts the words back in sentence order. Example: members {5, 3,
                // 4} join the forms of 3, 4 and 5 with spaces.
                Collections.sort(ordered);
                StringBuilder builder = new StringBuilder();
                for (Integer member : ordered)
                {
                    int index = member;
                    // Indices with no token in byIndex are skipped.
                    if (index >= 1 && index <= maxIndex && byIndex[index] != null)
                    {
                        if (builder.length() > 0) builder.append(' ');
                        builder.append(byIndex[index].form);
                    }
                }
                String phrase = builder.toString().trim();
                // seen.add returns false for a repeat, so the same phrase reached from two nouns
                // appears once.
                if (!phrase.isEmpty() && seen.add(phrase)) phrases.add(phrase);
            }
        }
        if (phrases.isEmpty())
        {
            phrasesContainer.setVisibility(View.GONE);
        }
        else
        {
            phrasesContainer.setVisibility(View.VISIBLE);
            for (String phrase : phrases)
            {
                TextView row = new TextView(getContext());
                row.setText(phrase);
                row.setTextColor(ColorResources.getColor(requireContext(), R.color.textColor2));
                row.setTextSize(13);
                row.setPadding(0, twoDp(), 0, twoDp());
                phrasesLayout.addView(row);
            }
        }

        // The results replace the placeholder only after every panel is filled.
        placeholderView.setVisibility(View.GONE);
        resultsView.setVisibility(View.VISIBLE);

        // Show the model explainer dialog only once.
        SharedPreferences sp =
            requireContext().getSharedPreferences("valrovex_analyze", Context.MODE_PRIVATE);
        // The flag is saved before the dialog is built, so the dialog is never offered again. This
        // holds even when the fragment is detached at this point and no dialog appears.
        if (!sp.getBoolean("model_explainer_shown", false))
        {
            sp.edit().putBoolean("model_explainer_shown", true).apply();
            if (isAdded())
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                String title = Strings.get("dialog_model_explainer_title", getString(R.string.dialog_model_explainer_title));
                builder.setTitle(title);
                builder.setMessage(Strings.get("dialog_model_explainer_message", getString(R.string.dialog_model_explainer_message)));
                // A null listener lets the OK button simply close the dialog.
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();
            }
        }
    }

    // Pick a few random sample sentences to seed the input box.
    public final void loadExamples()
    {
        // Reads examples.json as a list of maps, keeps each non-empty "text" value, shuffles them
        // and keeps at most five.
        Context ctx = requireContext();
        ArrayList<String> picks = new ArrayList<>();
        try
        {
            InputStream is = ctx.getAssets().open("examples.json");
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // Gson parses the asset with the Type held by a TypeSource.
            Type type = new TypeSource().type;
            List<Map<String, Object>> items = (List<Map<String, Object>>) gson.fromJson(new InputStreamReader(is),
                type);
            is.close();
            if (items != null)
            {
                ArrayList<String> texts = new ArrayList<>();
                for (Map<String, Object> m : items)
                {
                    Object t = m.get("text");
                    // A "text" value that is not a String throws ClassCastException, which the
                    // catch below absorbs. picks is filled only after this loop, so it then stays
                    // empty.
                    if (t != null && !((String) t).isEmpty()) texts.add((String) t);
                }
                // Shuffling gives a different sample each time the view is created.
                Collections.shuffle(texts);
                for (String t : texts)
                {
                    picks.add(t);
                    // Stops at five; a file with fewer usable texts yields all of them.
                    if (picks.size() == 5) break;
                }
            }
        }
        catch (Exception e)
        {
            // missing asset or bad JSON: just show nothing
        }
        // With no picks, the whole placeholder is hidden and no rows are built.
        if (picks.isEmpty())
        {
            placeholderView.setVisibility(View.GONE);
            return;
        }
        LinearLayout layout = examplesLayout;
        // The examples share the main screen's listener class; ClickHandler mode 1 reads its fragment.
        ExamplesListener loader = new ExamplesListener((MainActivity) requireActivity());
        loader.fragment = this;
        Context layoutContext = layout.getContext();
        // Clearing first makes a repeated call replace the example rows rather than append to
        // them.
        layout.removeAllViews();
        // 12 dp in pixels, also halved for the bottom margin. Example: density 3 gives 36 px of
        // padding and an 18 px margin.
        int padding = Math.round(layoutContext.getResources().getDisplayMetrics().density * 12.0F);
        for (String example : picks)
        {
            TextView view = new TextView(layoutContext);
            view.setText(example);
            view.setTextColor(ColorResources.getColor(layoutContext, R.color.textColor1));
            view.setTextSize(14);
            view.setBackgroundResource(R.drawable.example_background);
            view.setPadding(padding, padding, padding, padding);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = padding / 2;
            view.setLayoutParams(params);
            view.setClickable(true);
            view.setFocusable(true);
            // Each example row passes its own text and the shared loader to ClickHandler in mode
            // 1.
            view.setOnClickListener(new ClickHandler(loader, example, 1));
            layout.addView(view);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With attachToRoot false, the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_analyze, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Every field that analyze and loadExamples use is bound here, so neither may run before
        // this method.
        inputField = (EditText) view.findViewById(R.id.input_text);
        treeView = (TreeView) view.findViewById(R.id.tree_view);
        placeholderView = view.findViewById(R.id.placeholder);
        examplesLayout = (LinearLayout) view.findViewById(R.id.examples_container);
        resultsView = view.findViewById(R.id.results_scroll);
        tokenList = (LinearLayout) view.findViewById(R.id.token_list);
        summaryText = (TextView) view.findViewById(R.id.summary_text);
        statsText = (TextView) view.findViewById(R.id.stats_text);
        relationsContainer = view.findViewById(R.id.relations_container);
        relationsLayout = (LinearLayout) view.findViewById(R.id.relations_container_layout);
        phrasesContainer = view.findViewById(R.id.phrases_container);
        phrasesLayout = (LinearLayout) view.findViewById(R.id.phrases_container_layout);

        CategoryUtils.applyStyle((TextView) view.findViewById(R.id.results_heading), 2);

        view.findViewById(R.id.analyze_button).setOnClickListener(new ClickListener(this, 0));

        view.findViewById(R.id.paste_button).setOnClickListener(new ClickListener(this, 1));

        view.findViewById(R.id.clear_button).setOnClickListener(new ClickListener(this, 2));

        inputField.setOnEditorActionListener(new EditorActionListener(3, this));

        // Called last because it needs examplesLayout and placeholderView, which are bound above.
        loadExamples();
    }
}
