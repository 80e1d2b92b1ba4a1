package ai.valrovex.grammarcheck;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import unnamed.IntroClickListener;
import unnamed.IntroPageChangeListener;
import unnamed.IntroPagerAdapter;

/**
 * Three-card intro, launched from MainActivity until it has been seen.
 */
public class IntroActivity extends AppCompatActivity {
    /**
     * Both arrays must have the same length as the dots array below, three entries each.
     */
    public static final int[] PAGE_TITLES = {R.string.intro_title_1, R.string.intro_title_2, R.string.intro_title_3};
    public static final int[] PAGE_SUBTITLES = {R.string.intro_subtitle_1, R.string.intro_subtitle_2, R.string.intro_subtitle_3};
    public ViewPager2 pager;
    public View[] dots;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        pager = findViewById(R.id.pager);
        pager.setAdapter(new IntroPagerAdapter());
        dots = new View[]{findViewById(R.id.dot0), findViewById(R.id.dot1), findViewById(R.id.dot2)};
        for (int d = 0; d < dots.length; d++) {
            // Only the first dot starts active, matching the pager's initial page 0.
            dots[d].setBackgroundResource(d == 0 ? R.drawable.dot_active : R.drawable.dot_inactive);
        }
        MaterialButton btnNext = findViewById(R.id.btnNext);
        // The Next button is also handed to the page-change listener registered below.
        btnNext.setOnClickListener(new IntroClickListener(this, 0));
        findViewById(R.id.btnSkip).setOnClickListener(new IntroClickListener(this, 1));
        pager.registerOnPageChangeCallback(new IntroPageChangeListener(this, btnNext));
    }
}
