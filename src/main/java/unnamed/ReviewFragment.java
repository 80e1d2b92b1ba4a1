package unnamed;

import ai.valrovex.grammarcheck.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * The contribution screen: a sentence is checked by the parser, its suggestions become
 * editable rows, and the reviewed rows are submitted as a flywheel draft (ContributionClickListener
 * 0 and 1). mode says which controls a row gets (CategoryUtils.isEditMode / hasRelations); the
 * argument "mode" overrides the default, which is the full edit form.
 */
public final class ReviewFragment extends Fragment {
    public ArrayList<Suggestion> suggestions;
    public double averageConfidence;
    public int mode = 3;
    public EditText input;
    public LinearLayout suggestionsContainer;
    public TextView resultLabel;
    public View resultsView;
    // One entry per suggestion in each list, null where the row has no such control.
    public final ArrayList<Spinner> wordSpinners = new ArrayList<>();
    public final ArrayList<Spinner> relationSpinners = new ArrayList<>();
    public final ArrayList<Spinner> featureSpinners = new ArrayList<>();
    public final ArrayList<EditText> editTexts = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() != null) mode = getArguments().getInt("mode", mode);
        input = view.findViewById(R.id.reviewInput);
        suggestionsContainer = view.findViewById(R.id.reviewSuggestions);
        resultLabel = view.findViewById(R.id.reviewResultLabel);
        resultsView = view.findViewById(R.id.reviewResults);
        view.findViewById(R.id.btnRequestSuggestions).setOnClickListener(new ContributionClickListener(this, input, 0));
        view.findViewById(R.id.btnSubmitCorrection).setOnClickListener(new ContributionClickListener(this, input, 1));
    }

    /** Clears the form after a submit. */
    public final void reset() {
        input.setText("");
        suggestions = null;
        averageConfidence = 0.0;
        suggestionsContainer.removeAllViews();
        wordSpinners.clear();
        relationSpinners.clear();
        featureSpinners.clear();
        editTexts.clear();
        resultLabel.setVisibility(View.GONE);
        resultsView.setVisibility(View.GONE);
    }
}
