/*
 * Lets the user search a dependency dataset built from the bundled example sentences, either by
 * browsing every relation of one word or by typing a query. onViewCreated binds the views, builds
 * one chip per relation label, picks the starting relation from the "rel" argument, and starts a
 * worker thread that fills mDataset. Until mDataset is set, and again after the view is destroyed,
 * both showWordGroups and showResults only show a toast. showWordGroups groups the entries
 * touching a word into categories of chips. onSearchSubmitted prefixes the query with the selected
 * relation key and passes it to showResults, which lists up to 100 matching entries along with
 * their sentences.
 */
package unnamed;

import ai.valrovex.grammarcheck.MainActivity;
import ai.valrovex.grammarcheck.R;

import android.content.res.ColorStateList;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class DependencySearchFragment extends Fragment {

    /**
     * Null until the background task delivers it, and reset to null in onDestroyView. Its second
     * part holds the entries and its first part holds the sentences they point into.
     */
    public DependencyDataset mDataset;
    /**
     * The index into mRelationKeys and mRelationLabels of the highlighted relation chip.
     */
    public int mSelectedRelation = 0;
    public String[] mRelationKeys;
    public String[] mRelationLabels;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EditText etKeyword;
    public AutoCompleteTextView etWord;
    public EditText etQuery;
    public Button btnSearch;
    public Button btnClear;
    public Button btnHelp;
    public TextView tvStatus;
    public TextView tvHint;
    public TextView tvCount;
    public LinearLayout llHeaderInfo;
    public LinearLayout llGroupChips;
    public LinearLayout llRelationChips;
    public LinearLayout llResults;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131492925, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        etKeyword = view.findViewById(R.id.etKeyword);
        etWord = view.findViewById(R.id.etWord);
        etQuery = view.findViewById(R.id.etQuery);
        btnSearch = view.findViewById(R.id.btnSearch);
        btnClear = view.findViewById(R.id.btnClear);
        btnHelp = view.findViewById(R.id.btnHelp);
        tvStatus = view.findViewById(R.id.tvStatus);
        tvHint = view.findViewById(R.id.tvHint);
        tvCount = view.findViewById(R.id.tvCount);
        llHeaderInfo = view.findViewById(R.id.llHeaderInfo);
        llGroupChips = view.findViewById(R.id.llGroupChips);
        llRelationChips = view.findViewById(R.id.llRelationChips);
        llResults = view.findViewById(R.id.llResults);

        CategoryUtils.bind((TextView) view.findViewById(R.id.btnFeatureDetail), 2);

        // mRelationLabels and mRelationKeys are parallel arrays. Chip i shows label i, and
        // selecting it makes key i the query prefix.
        mRelationLabels = getResources().getStringArray(2130903043);
        mRelationKeys = getResources().getStringArray(2130903044);

        llRelationChips.removeAllViews();
        for (int i = 0; i < mRelationLabels.length; i++) {
            TextView chip = createChip(2131100441, mRelationLabels[i]);
            // The chip's index i is given to the listener so the click can be tied to this
            // relation.
            chip.setOnClickListener(new IndexClickListener(this, i, 2));
            llRelationChips.addView(chip);
        }
        // Colors the chips right after they are built, so chip 0, the default selection, is
        // highlighted before any argument is read.
        updateChipColors();

        BaseBundle args = getArguments();
        // The "rel" argument is matched against the keys ignoring case, and the first hit wins. If
        // nothing matches, or the argument is missing or empty, selection stays at 0.
        String rel = args == null ? null : args.getString("rel");
        if (rel != null && !rel.isEmpty()) {
            for (int i = 0; i < mRelationKeys.length; i++) {
                if (rel.equalsIgnoreCase(mRelationKeys[i])) {
                    mSelectedRelation = i;
                    updateChipColors();
                    break;
                }
            }
        }

        btnSearch.setOnClickListener(new SearchFragmentClickListener(this, 0));
        btnClear.setOnClickListener(new SearchFragmentClickListener(this, 1));
        etWord.setOnItemClickListener(new WordSuggestionClickListener(this));
        etWord.setOnEditorActionListener(new SearchEditorActionListener(this, 0));
        btnHelp.setOnClickListener(new SearchFragmentClickListener(this, 2));
        etQuery.setOnEditorActionListener(new SearchEditorActionListener(this, 1));

        // The dataset is parsed from the shipped example sentences on a worker thread; the
        // default kind of BackgroundTask posts it back as ActionRunnable2 26.
        Pipeline model = getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).model : null;
        // When the host is not MainActivity or has no model yet, a fresh Pipeline is used instead.
        new Thread(new BackgroundTask(this, model != null ? model : new Pipeline(), exampleText(), 26)).start();
    }

    /** The "text" of every entry of examples.json, one sentence per line. */
    public final String exampleText() {
        StringBuilder text = new StringBuilder();
        try {
            // Any failure to open or parse the asset ends in the catch block, leaving whatever
            // text was appended up to that point.
            InputStream is = requireContext().getAssets().open("examples.json");
            JSONArray items = new JSONArray(Checks.readFully(is));
            is.close();
            for (int i = 0; i < items.length(); i++) {
                // An entry without "text" still adds an empty line. For example, [{"text":"A"},{}]
                // yields "A\n\n".
                text.append(items.getJSONObject(i).optString("text", "")).append('\n');
            }
        } catch (Exception e) {
            // No examples: the dataset stays empty and the summary shows 0 sentences.
        }
        return text.toString();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the dataset makes later searches show the not-ready toast instead of reading
        // stale data.
        mDataset = null;
    }

    /**
     * Every chip starts with the unselected background tint. For relation chips, updateChipColors
     * replaces it later.
     */
    public final TextView createChip(int colorRes, String text) {
        TextView chip = new TextView(getContext());
        chip.setText(text);
        chip.setTextSize(13);
        chip.setTextColor(ColorResources.getColor(requireContext(), colorRes));
        chip.setBackgroundResource(2131230858);
        chip.setBackgroundTintList(ColorStateList.valueOf(
                ColorResources.getColor(requireContext(), 2131100420)));
        chip.setGravity(Gravity.CENTER);
        chip.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = dpToPx(6);
        chip.setLayoutParams(lp);
        return chip;
    }

    /**
     * Rounds to the nearest pixel. For example, at density 1.5, 6 dp becomes 9 px, and at density
     * 2, 12 dp becomes 24 px.
     */
    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Assumes every child of llRelationChips is a TextView chip. The selected index gets the
     * accent background and contrasting text, and all other chips get the plain colors.
     */
    public final void updateChipColors() {
        for (int i = 0; i < llRelationChips.getChildCount(); i++) {
            TextView chip = (TextView) llRelationChips.getChildAt(i);
            boolean selected = (i == mSelectedRelation);
            int bgColor = selected ? 2131099687 : 2131100420;
            int fgColor = selected ? 2131099681 : 2131100441;
            chip.setBackgroundTintList(ColorStateList.valueOf(
                    ColorResources.getColor(requireContext(), bgColor)));
            chip.setTextColor(ColorResources.getColor(requireContext(), fgColor));
        }
    }

    public final void showWordGroups(String word) {
        // Clears old groups first, so the not-ready and empty-word cases both leave the area
        // blank.
        llGroupChips.removeAllViews();

        if (mDataset == null) {
            Toast.makeText(getContext(), getString(2131820985), Toast.LENGTH_SHORT).show();
            return;
        }
        if (word.isEmpty()) return;

        DependencyDataset ds = mDataset;
        // Trimmed and lower-cased with Locale.ROOT, so case in the input or the data never blocks
        // a match and the result does not depend on device locale.
        String wordLower = word.trim().toLowerCase(Locale.ROOT);
        ArrayList<RelationGroup> groups = new ArrayList<>();
        if (ds != null) {
            if (!wordLower.isEmpty()) {
                // Maps a category to a map of words to RelationItem, both filled through
                // Checks.addCount.
                LinkedHashMap<String, Map<String, RelationItem>> relationCounts = new LinkedHashMap<>();
                for (DependencyEntry e : (ArrayList<DependencyEntry>) ds.second) {
                    // When the word is the head, the dependent is counted under a category derived
                    // from the relation.
                    if (wordLower.equals(e.head.toLowerCase(Locale.ROOT))) {
                        String depRaw = (e.relation != null) ? e.relation : "";
                        // The subtype after the colon is dropped before mapping. For example,
                        // "nmod:poss" becomes "nmod", which falls in "nom".
                        int colonIdx = depRaw.indexOf(':');
                        String dep = (colonIdx >= 0) ? depRaw.substring(0, colonIdx) : depRaw;
                        String catKey;
                        if (dep == null) {
                            catKey = "other";
                        } else {
                            switch (dep) {
                                case "nsubj":
                                case "csubj":
                                    catKey = "subj";
                                    break;
                                case "obj":
                                case "iobj":
                                case "ccomp":
                                case "xcomp":
                                    catKey = "obj";
                                    break;
                                case "advmod":
                                case "amod":
                                case "nummod":
                                case "advcl":
                                    catKey = "mod";
                                    break;
                                case "obl":
                                    catKey = "obl";
                                    break;
                                case "nmod":
                                case "appos":
                                case "acl":
                                    catKey = "nom";
                                    break;
                                case "det":
                                case "case":
                                case "mark":
                                case "aux":
                                case "cop":
                                    catKey = "mark";
                                    break;
                                default:
                                    catKey = "other";
                                    break;
                            }
                        }
                        Checks.addCount(relationCounts, catKey, e.dependent);
                    }

                    // When the word is the dependent, its head is counted under "gov", except when
                    // the head is the "ROOT" marker. An entry whose head and dependent both equal
                    // the word counts in both places.
                    if (e.dependent != null && wordLower.equals(e.dependent.toLowerCase(Locale.ROOT)) && !"ROOT".equals(e.head)) {
                        Checks.addCount(relationCounts, "gov", e.head);
                    }
                }
                // Groups come out in the fixed order of the first eight entries of
                // Checks.categoryOrder, not in the order they were first seen.
                String[] categories = Checks.categoryOrder;
                for (int i = 0; i < 8; i++) {
                    String cat = categories[i];
                    Map<String, RelationItem> items = relationCounts.get(cat);
                    if (items != null && !items.isEmpty()) {
                        RelationGroup group = new RelationGroup(cat);
                        group.items.addAll(items.values());
                        // Each group's items are sorted with ItemComparator mode 1 before display.
                        Collections.sort(group.items, new ItemComparator(1));
                        groups.add(group);
                    }
                }
            }
        }

        // If the dataset has no entry touching the word, a single message naming the word is shown
        // instead of groups.
        if (groups.isEmpty()) {
            TextView tvNoGroups = new TextView(getContext());
            tvNoGroups.setText(getString(2131820732, word));
            tvNoGroups.setTextColor(ColorResources.getColor(requireContext(), 2131100442));
            tvNoGroups.setTextSize(13);
            tvNoGroups.setPadding(0, dpToPx(8), 0, 0);
            llGroupChips.addView(tvNoGroups);
            return;
        }

        for (RelationGroup group : groups) {
            ViewGroup container = llGroupChips;
            String label;
            String cat = group.category;
            // Any category not listed here, including "other", gets the fallback label.
            switch (cat) {
                case "subj":
                    label = getString(2131821010);
                    break;
                case "obj":
                    label = getString(2131821007);
                    break;
                case "mod":
                    label = getString(2131821005);
                    break;
                case "obl":
                    label = getString(2131821008);
                    break;
                case "nom":
                    label = getString(2131821006);
                    break;
                case "mark":
                    label = getString(2131821004);
                    break;
                case "gov":
                    label = getString(2131821003);
                    break;
                default:
                    label = getString(2131821009);
                    break;
            }
            TextView sectionHeader = new TextView(getContext());
            sectionHeader.setText(label);
            sectionHeader.setTextColor(ColorResources.getColor(requireContext(), 2131100442));
            sectionHeader.setTextSize(12);
            sectionHeader.setAllCaps(true);
            sectionHeader.setPadding(0, dpToPx(10), 0, dpToPx(2));
            container.addView(sectionHeader);

            LinearLayout flowWrap = new LinearLayout(getContext());
            flowWrap.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams wrapLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flowWrap.setLayoutParams(wrapLp);

            // Each group gets one horizontally scrolling row of chips, without a scrollbar,
            // instead of wrapping onto new lines.
            HorizontalScrollView sv = new HorizontalScrollView(getContext());
            sv.setHorizontalScrollBarEnabled(false);
            LinearLayout inner = new LinearLayout(getContext());
            inner.setOrientation(LinearLayout.HORIZONTAL);
            sv.addView(inner);
            flowWrap.addView(sv);

            for (Object element : group.items) {
                RelationItem it = (RelationItem) element;
                TextView chip = createChip(2131099687, getString(2131820709, it.word, it.count));
                // The listener receives the category, the searched word and the chip's word, so a
                // tap can build a follow-up search.
                chip.setOnClickListener(new RelationChipClickListener(this, group.category, word, it.word, 1));
                inner.addView(chip);
            }

            llGroupChips.addView(flowWrap);
        }
    }

    public final void onSearchSubmitted() {
        String query = etQuery.getText().toString().trim();
        if (query.isEmpty()) return;
        String direction = "";
        // The bounds check keeps an out-of-range selection from throwing. In that case the query
        // is sent without a prefix.
        if (mSelectedRelation >= 0 && mSelectedRelation < mRelationKeys.length) {
            direction = mRelationKeys[mSelectedRelation];
        }
        // For example, key "obj" with query "apple" becomes "obj:apple". An empty key leaves the
        // query as typed.
        String finalQuery = !direction.isEmpty() ? direction + ":" + query : query;
        showResults(finalQuery);
    }

    public final void showResults(String query) {
        if (mDataset == null) {
            Toast.makeText(getContext(), getString(2131820985), Toast.LENGTH_SHORT).show();
            return;
        }

        DependencyDataset ds = mDataset;
        ArrayList<SearchHit> results = new ArrayList<>();
        if (ds != null && query != null) {
            String q = query.trim();
            if (!q.isEmpty()) {
                // '>' takes precedence over ':'. Only when there is no '>' is a colon read as a
                // relation separator.
                int arrowIdx = q.indexOf('>');
                int colonIdx = q.indexOf(':');
                for (DependencyEntry e : (ArrayList<DependencyEntry>) ds.second) {
                    boolean match;
                    if (arrowIdx >= 0) {
                        // "head>dependent" query
                        String govQ = q.substring(0, arrowIdx).trim();
                        String depQ = q.substring(arrowIdx + 1).trim();
                        match = QueryMatcher.fieldMatches(govQ, e.head) && QueryMatcher.fieldMatches(depQ, e.dependent);
                    } else if (colonIdx >= 0) {
                        // "relation:dependent" query, relation compared without its subtype
                        String relQ = q.substring(0, colonIdx).trim();
                        String depQ = q.substring(colonIdx + 1).trim();
                        String raw = (e.relation != null) ? e.relation : "";
                        int ci = raw.indexOf(':');
                        String base = ci >= 0 ? raw.substring(0, ci) : raw;
                        match = QueryMatcher.fieldMatches(relQ, base) && QueryMatcher.fieldMatches(depQ, e.dependent);
                    } else {
                        // With no separator, an entry matches if the text is contained in its head
                        // or its dependent.
                        match = QueryMatcher.fieldContains(q, e.head) || QueryMatcher.fieldContains(q, e.dependent);
                    }
                    if (match) {
                        // e.sentenceIndex indexes ds.first, which holds the sentences.
                        results.add(new SearchHit(e, (String) ((ArrayList) ds.first).get(e.sentenceIndex)));
                    }
                    // Checked after each entry, so the list stops at exactly 100 hits and later
                    // entries are never scanned.
                    if (results.size() >= 100) break;
                }
            }
        }

        // Old results are cleared and the count line is shown even when nothing matched.
        llResults.removeAllViews();
        tvCount.setVisibility(View.VISIBLE);
        if (results.isEmpty()) {
            tvCount.setText(2131820986);
        } else {
            // The count is capped by the 100-hit limit, so it shows at most 100.
            tvCount.setText(getString(2131820730, results.size()));
            for (SearchHit hit : results) {
                ViewGroup rowContainer = llResults;
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setBackgroundResource(2131230857);
                int pad = dpToPx(12);
                row.setPadding(pad, pad, pad, pad);
                LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowLp.bottomMargin = dpToPx(6);
                row.setLayoutParams(rowLp);

                TextView tvHeader = new TextView(getContext());
                tvHeader.setText(getString(2131820711, hit.head, hit.relation, hit.dependent));
                tvHeader.setTextColor(ColorResources.getColor(requireContext(), 2131099687));
                tvHeader.setTextSize(14);
                row.addView(tvHeader);

                TextView tvExample = new TextView(getContext());
                tvExample.setText(hit.sentence);
                tvExample.setTextColor(ColorResources.getColor(requireContext(), 2131100442));
                tvExample.setTextSize(13);
                tvExample.setPadding(0, dpToPx(4), 0, 0);
                row.addView(tvExample);

                rowContainer.addView(row);
            }
        }
    }
}
