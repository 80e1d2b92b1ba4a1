package ai.valrovex.grammarcheck;

import ai.valrovex.grammarcheck.data.AppDatabase;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActionRunnable;
import unnamed.ApiService;
import unnamed.BackendConfig;
import unnamed.BackgroundTask;
import unnamed.ExpenseWriteLock;
import unnamed.HttpClient;
import unnamed.LocalService;
import unnamed.MainThreadExecutor;
import unnamed.OfflineStub;
import unnamed.PlaceholderOutput;
import unnamed.Regions;
import unnamed.ServiceContainer;
import unnamed.SessionStore;
import unnamed.SigningCertificate;
import unnamed.SyncingService;
import unnamed.TableInfo;

/**
 * Application entry point: builds the shared services used by the activities,
 * with a backend when one is configured and local placeholders otherwise.
 */
public class ValrovexApp extends Application {
    public ServiceContainer services;

    @Override
    public final void onCreate() {
        super.onCreate();
        String url;
        // Debuggable builds always use the backend. Other builds use it only when the signing
        // certificate's SHA-256 matches. A mismatch, a null fingerprint or an exception all leave
        // the url empty.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            // Release builds use the backend only when signed with the release certificate.
            try {
                String signature = SigningCertificate.sha256(this);
                // The comparison ignores case, so the hex case of the computed fingerprint does
                // not matter.
                if (signature != null && RELEASE_SIGNATURE_SHA256.equalsIgnoreCase(signature)) {
                    url = REAL_BACKEND;
                } else {
                    url = "";
                }
            } catch (Exception e) {
                e.getMessage();
                url = "";
            }
        } else {
            url = REAL_BACKEND;
        }

        // 3 remains the region if parsing throws.
        int region = 3;
        try {
            region = Regions.parse("EU");
        } catch (IllegalArgumentException | NullPointerException e) {
            // keep the default region
        }

        PlaceholderOutput output = new PlaceholderOutput();
        // This one instance backs the local points and progress services offline, and the points
        // SyncingService online.
        ExpenseWriteLock dateChain = new ExpenseWriteLock(this, output);
        TableInfo scheduler = new TableInfo();
        // The task is queued on this single thread before any service is built, so it runs before
        // later work on this executor.
        Executor executor = Executors.newSingleThreadExecutor();
        scheduler.set = executor;
        // The set is backed by a ConcurrentHashMap, so it can be touched from more than one
        // thread.
        scheduler.context = Collections.newSetFromMap(new ConcurrentHashMap<>());
        scheduler.data = AppDatabase.getInstance(this).dao();
        scheduler.output = output;
        executor.execute(new ActionRunnable(16, scheduler));

        BackendConfig config;
        // An empty url reaches BackendConfig as null rather than as an empty endpoint.
        if (url.isEmpty()) {
            config = new BackendConfig(region, null);
        } else {
            config = new BackendConfig(region, url);
        }

        ServiceContainer c;
        if (!config.hasBackend()) {
            ServiceContainer builder = new ServiceContainer(config);
            builder.api = new OfflineStub(24);
            builder.points = dateChain;
            builder.drills = new PlaceholderOutput();
            builder.progress = new LocalService(this, dateChain);
            builder.contributions = scheduler;
            builder.overlay = new PlaceholderOutput();
            builder.feedback = new PlaceholderOutput();
            builder.settings = new PlaceholderOutput();
            c = new ServiceContainer(builder);
        } else {
            SessionStore store = new SessionStore(this);
            HttpClient http = new HttpClient(config.endpoint, 2);
            // This single thread is shared by every remote service except the account service,
            // which gets its own executor.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            MainThreadExecutor mainExecutor = new MainThreadExecutor();
            ApiService accountService = new ApiService(http, store, Executors.newSingleThreadExecutor(), mainExecutor);
            SyncingService pointsService = new SyncingService(dateChain, http, store, output, executorService, mainExecutor, 3);
            SyncingService contributionService = new SyncingService(scheduler, http, store, output, executorService, mainExecutor, 2);
            ApiService drillService = new ApiService(http, store, output, executorService, mainExecutor, 1);
            ApiService progressService = new ApiService(http, store, output, executorService, mainExecutor, 0);
            ApiService overlayService = new ApiService(http, store, output, executorService, mainExecutor, 3);
            ApiService feedbackService = new ApiService(http, store, output, executorService, mainExecutor, 1);
            ApiService settingsService = new ApiService(http, store, output, executorService, mainExecutor, 2);
            ServiceContainer builder = new ServiceContainer(config);
            builder.api = accountService;
            builder.points = pointsService;
            builder.drills = drillService;
            builder.progress = progressService;
            builder.contributions = contributionService;
            builder.overlay = overlayService;
            builder.feedback = feedbackService;
            builder.settings = settingsService;
            c = new ServiceContainer(builder);
        }

        services = c;
        Context appContext = getApplicationContext();
        String lang = appContext.getString(R.string.ui_language);
        // The container is assigned to services before this thread starts, so the task receives
        // the finished container.
        new Thread(new BackgroundTask(appContext, lang, c, 2), "i18n-overlay").start();
    }

    /** SHA-256 fingerprint of the release signing certificate, lowercase hex. */
    private static final String RELEASE_SIGNATURE_SHA256 = "ec428d1ab7f0ae0b0f04967eff3f87124ff6a051c646c2c4dfa112abb677f3bc";
    private static final String REAL_BACKEND = "https://eu.backend.example";
}
