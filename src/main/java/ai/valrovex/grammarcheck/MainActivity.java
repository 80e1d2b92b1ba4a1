package ai.valrovex.grammarcheck;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActivityTask;
import unnamed.AlertBuilder;
import unnamed.AuthResult;
import unnamed.BackgroundTask;
import unnamed.CamMath;
import unnamed.CelebrationAction;
import unnamed.CelebrationHelper;
import unnamed.ContributeCancelListener;
import unnamed.ContributeListener;
import unnamed.DatabaseDelegate;
import unnamed.DependencyDataset;
import unnamed.DependencyFallback;
import unnamed.DependencySearchFragment;
import unnamed.ExamplesListener;
import unnamed.MainClickListener;
import unnamed.ModeClickListener;
import unnamed.OnnxParser;
import unnamed.ParserStage;
import unnamed.Pipeline;
import unnamed.Preconditions;
import unnamed.PointsInfo;
import unnamed.ServiceContainer;
import unnamed.SplashHandler;
import unnamed.SyncExecutorHolder;

/**
 * Main screen: bottom navigation, account caption, points and celebration
 * mascot, and routing of OPEN requests from intents to the right screen.
 */
public class MainActivity extends AppCompatActivity {
    public static final int RESERVED;
    public Pipeline model;
    public ServiceContainer services;
    public CelebrationHelper celebration;
    public DependencyDataset flywheelClient;

    static {
        RESERVED = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Splash screen setup, with a separate implementation from API 31.
        if (Build.VERSION.SDK_INT >= 31) {
            new SplashHandler(this).run();
        } else {
            new ActivityTask(this, 6).run();
        }

        // Splash setup runs before super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // ONNX model setup; ready stays false if anything below fails.
        Pipeline modelInstance = new Pipeline();
        modelInstance.charToIdx = new HashMap<>();
        modelInstance.reserved = 20;
        modelInstance.maxSeqLen = 128;
        // ready turns true only after the model, vocab, metadata and decoder are all set. Callers
        // should check it before using the model.
        modelInstance.ready = false;
        model = modelInstance;

        try {
            // The schema version used below is read from config only after these loads.
            modelInstance.loadArchInfo(this);
            modelInstance.loadModel(this);
            modelInstance.loadVocab(this);

            // Model metadata
            try (InputStream is = getAssets().open("metadata.json")) {
                Gson gson = new Gson();
                TypeToken typeToken = new ObjectMapTypeToken();
                InputStreamReader reader = new InputStreamReader(is);
                Type type = typeToken.getType();
                TypeToken<?> typeKey = TypeToken.get(type);

                // labelMap holds the whole metadata.json map, the same file AboutActivity reads.
                modelInstance.labelMap = (Map) gson.fromJson(reader, typeKey);
            }

            // Decoder chosen by the model's schema version
            DatabaseDelegate config = modelInstance.config;
            // A missing config or a null version counts as "v1". For example, "v2b" maps to
            // OnnxParser mode 1. Unknown versions get DependencyFallback rather than failing.
            String schemaVer = (config != null) ? config.version : "v1";
            if (schemaVer == null) schemaVer = "v1";
            ParserStage newStage;

            switch (schemaVer) {
                case "v2b":
                    newStage = new OnnxParser(modelInstance, 1);
                    break;
                case "v3":
                    newStage = new OnnxParser(modelInstance, 2);
                    break;
                case "v1":
                    newStage = new OnnxParser(modelInstance, 0);
                    break;
                default:
                    newStage = new DependencyFallback(0);
                    break;
            }

            modelInstance.stage = newStage;

            modelInstance.ready = true;

        } catch (Exception e) {
            // Any load failure leaves ready false and shows one long toast. The screen still
            // opens.
            Toast.makeText(this, getString(R.string.metadata_missing_toast), Toast.LENGTH_LONG).show();
        }

        BottomNavigationView nav = findViewById(R.id.bottomNav);
        nav.setOnItemSelectedListener(new ExamplesListener(this));
        // Only select the default tab on a fresh create; on re-create the selection is restored.
        if (savedInstanceState == null) nav.setSelectedItemId(R.id.nav_drill);

        // Handle an OPEN request from the launching intent.
        handleIntent(getIntent());

        findViewById(R.id.btnGoogleSignIn).setOnClickListener(new MainClickListener(this, 0));
        findViewById(R.id.btnAccount).setOnClickListener(new MainClickListener(this, 1));

        // Celebration mascot, configured by the "celebrations" feature flag.
        services = ((ValrovexApp) getApplication()).services;
        ImageView ivCheer = findViewById(R.id.ivCheer);
        boolean mascoto = Preconditions.isFeatureEnabled(services, "celebrations");
        CelebrationHelper helper = new CelebrationHelper();
        helper.context = getApplicationContext();
        helper.view = ivCheer;
        helper.set = AlertBuilder.forCelebrations(this, mascoto);
        celebration = helper;
        // The outer client runs on a single-thread executor, so uploads queued by repeated resumes
        // run one at a time.
        flywheelClient = new DependencyDataset(new DependencyDataset(getApplicationContext(), 14), Executors.newSingleThreadExecutor(), 15);

        findViewById(R.id.tvAccountName).setOnClickListener(new MainClickListener(this, 2));
        findViewById(R.id.btnDismiss).setOnClickListener(new MainClickListener(this, 3));
        findViewById(R.id.btnContribute).setOnClickListener(new MainClickListener(this, 4));
        // Entries to the screens that no other control opens.
        findViewById(R.id.btnAbout).setOnClickListener(new ModeClickListener(0, this));
        findViewById(R.id.btnQuests).setOnClickListener(new ModeClickListener(1, this));
        findViewById(R.id.btnTranslate).setOnClickListener(new ModeClickListener(3, this));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Legal consent comes first, then the intro, then onboarding.
        SharedPreferences legal = getApplicationContext().getSharedPreferences("valrovex_legal", MODE_PRIVATE);
        // A missing value reads as 0, so the first launch always opens consent mode. Raising 2
        // forces everyone to accept again. Each check returns, so one resume launches at most one
        // of legal, intro or onboarding.
        if (legal.getInt("accepted_version", 0) < 2) {
            startActivity(new Intent(this, LegalActivity.class).putExtra("ai.valrovex.grammarcheck.LEGAL_CONSENT", true));
            return;
        }
        SharedPreferences intro = getApplicationContext().getSharedPreferences("valrovex_intro", MODE_PRIVATE);
        if (!intro.getBoolean("seen", false)) {
            startActivity(new Intent(this, IntroActivity.class));
            return;
        }
        SharedPreferences onb = getApplicationContext().getSharedPreferences("valrovex_onboarding", MODE_PRIVATE);
        if (!onb.getBoolean("complete", false)) {
            startActivity(new Intent(this, OnboardingActivity.class));
            return;
        }
        // Mascot greeting: one random quote at most once per day.
        Context appCtx = getApplicationContext();
        SharedPreferences mascotPrefs = appCtx.getSharedPreferences("valrovex_mascot", MODE_PRIVATE);
        String today = SyncExecutorHolder.today();
        // The null default makes the first resume greet. The date is stored before a quote is
        // picked, so an empty quote array still counts as greeted today.
        if (!today.equals(mascotPrefs.getString("last_greet_date", null))) {
            mascotPrefs.edit().putString("last_greet_date", today).apply();
            String[] mascotQuotes = appCtx.getResources().getStringArray(R.array.mascot_quotes);
            Random random = new Random();
            String line = "";
            if (mascotQuotes != null && mascotQuotes.length != 0) {
                int index = random.nextInt(mascotQuotes.length);
                if (mascotQuotes.length != 0) {
                    index = Math.floorMod(index, mascotQuotes.length);
                    line = mascotQuotes[index];
                    if (line == null) line = "";
                }
            }
            // Empty or null entries show no toast.
            if (!line.isEmpty()) Toast.makeText(appCtx, line, Toast.LENGTH_SHORT).show();
        }
        updatePointsView();
        // The account is refreshed only with a backend and a signed-in account.
        if (services.config.hasBackend() && services.api.getUser() != null) {
            services.api.fetchToken(new ActivityTask(this, 4));
        }
        // Contributed data upload when opted in, on a backend and signed in.
        DependencyDataset client = flywheelClient;
        ServiceContainer container = services;
        boolean optedIn = getSharedPreferences("valrovex_flywheel", MODE_PRIVATE).getBoolean("opted_in", false);
        // An upload needs opt-in, a backend and a signed-in account. An unset container skips it.
        if (container != null && optedIn && container.config.hasBackend()) {
            AuthResult account = container.api.getUser();
            if (account != null) {
                BackgroundTask task = new BackgroundTask(client, container, account.id, 1);
                ((ExecutorService) client.executor).execute(task);
            }
        }
    }

    /** Routes an OPEN request to the right screen; intents without one change nothing. */
    public final void handleIntent(Intent intent) {
        // A null intent is ignored, and a missing or unknown OPEN value changes nothing.
        if (intent == null) return;
        String openFeature = intent.getStringExtra("ai.valrovex.grammarcheck.OPEN");
        if ("search".equals(openFeature)) {
            // Optional relation name handed to the search screen.
            String searchRel = intent.getStringExtra("ai.valrovex.grammarcheck.SEARCH_REL");
            Fragment f;
            // The "rel" argument is set only when the extra is present.
            if (searchRel != null) {
                f = new DependencySearchFragment();
                Bundle args = new Bundle();
                args.putString("rel", searchRel);
                f.setArguments(args);
            } else {
                f = new DependencySearchFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.container, f, null).commit();
        } else if ("contribute".equals(openFeature)) {
            // Prompts for the contribution opt-in first if still undecided.
            if (!isFinishing()) {
                // This is skipped while finishing, since a dialog cannot be shown on a finishing
                // activity.
                SharedPreferences flywheelPrefs = getSharedPreferences("valrovex_flywheel", MODE_PRIVATE);
                // Undecided opens the dialog, decided-off shows a toast, and opted-in opens the
                // contribution screen.
                if (!flywheelPrefs.getBoolean("opt_decided", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.contribute_title);
                    builder.setMessage(R.string.contribute_msg);
                    builder.setPositiveButton(R.string.contribute_enable, new ContributeListener(flywheelPrefs, this, 1));
                    builder.setNegativeButton(R.string.contribute_cancel, new ContributeCancelListener(flywheelPrefs, 0));
                    builder.show();
                } else if (!flywheelPrefs.getBoolean("opted_in", false)) {
                    Toast.makeText(this, R.string.contribute_off, Toast.LENGTH_SHORT).show();
                } else {
                    CamMath.openContribution(this);
                }
            }
        } else if ("drills".equals(openFeature)) {
            BottomNavigationView nav = findViewById(R.id.bottomNav);
            nav.setSelectedItemId(R.id.nav_drill);
        }
    }

    /**
     * Shows the account caption (or the guest caption when signed out) and the
     * points, and plays the celebration when the credited total grew.
     */
    public final void updatePointsView() {
        AuthResult acct = services.api.getUser();
        ((TextView) findViewById(R.id.tvAccountName)).setText(acct == null ? getString(R.string.mascot_caption_guest) : acct.name);
        // The contribute button is shown only to signed-in users.
        findViewById(R.id.btnContribute).setVisibility(acct == null ? View.GONE : View.VISIBLE);

        PointsInfo points = services.points.summary();
        ((TextView) findViewById(R.id.tvPoints)).setText(getString(R.string.playground_points, points.balance));

        // Pending points count too, so growth in either part triggers a celebration. For example,
        // stored 120 and now 150 stores 150 and animates. Now 100 stores 100 silently, so a later
        // rise to 120 celebrates again.
        long total = points.credited + points.pending;
        CelebrationHelper helper = celebration;
        Context context = helper.context;
        SharedPreferences pointsPrefs = context.getSharedPreferences("valrovex_points", MODE_PRIVATE);
        String KEY_SERVER_CREDITED_CELEBRATED = "server_credited_celebrated";
        // -1 marks that no baseline has been stored yet.
        long celebratedTotal = pointsPrefs.getLong(KEY_SERVER_CREDITED_CELEBRATED, -1L);
        if (celebratedTotal < 0L) {
            // First run: store a baseline without celebrating.
            pointsPrefs.edit().putLong(KEY_SERVER_CREDITED_CELEBRATED, total).apply();
        } else if (total != celebratedTotal) {
            pointsPrefs.edit().putLong(KEY_SERVER_CREDITED_CELEBRATED, total).apply();
            if (total > celebratedTotal) {
                ImageView iv = helper.view;
                // The new total is already stored, so a celebration skipped here is not retried.
                if (iv == null) return;
                AlertBuilder sel = helper.set;
                if (!((ArrayList) sel.items).isEmpty()) {
                    Drawable d = sel.pickDrawable(context);
                    if (d == null) return;
                    iv.setImageDrawable(d);
                    iv.setVisibility(View.VISIBLE);
                    iv.setAlpha(0.0f);
                    iv.setScaleX(0.8f);
                    iv.setScaleY(0.8f);
                    // The image fades and scales in over 350 ms. The posted action runs 1800 ms
                    // after this.
                    iv.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(350).start();
                    iv.postDelayed(new CelebrationAction(helper, 0), 1800);
                }
            }
        }
    }

    /** Syncs through the points service when a backend is configured and an account is signed in. */
    public final void syncContributions() {
        if (services.config.hasBackend() && services.api.getUser() != null) {
            // Syncing happens only with a backend and a signed-in account.
            services.points.sync(new ActivityTask(this, 5));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Uploads already queued still run; the thread ends after them.
        ((ExecutorService) flywheelClient.executor).shutdown();
        if (model != null) {
            try {
                // The session is closed before the environment. Exceptions are swallowed so
                // onDestroy always completes.
                if (model.session != null) model.session.close();
                if (model.env != null) model.env.close();
            } catch (Exception ignored) {}
        }
    }
}
