package com.zalnono.vanilla;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.PersistableBundle;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import backend.stub.BackendServer;
import device.stub.ShadowJobScheduler;

/**
 * Does the host's part of running the app under Robolectric, as Android would: the backend
 * stand-in on the port the app's settings name, the activity an intent resolves to through the
 * manifest, and each activity the app starts after it; the app's own classes do the rest.
 */
public class AppHost {

    public static final int BACKEND_PORT = 8080;

    public final BackendServer backend;
    /** The activities started, oldest first: Android's back stack as far as the app needs it. */
    private final List<Entry> stack = new ArrayList<>();
    /** The activity started last: Robolectric hands out the activities the app starts through any of them. */
    private Activity anyActivity;

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry caller;
        final Intent intent;
        final int requestCode;
        boolean paused;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Entry caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** Whether settle() also runs the services and jobs the app starts (see runBackgroundWork). */
    private boolean background;
    private final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private int startId;
    /** When each scheduled job was first seen. */
    private final Map<Integer, Long> jobsSeen = new LinkedHashMap<>();

    private AppHost(BackendServer backend) {
        this.backend = backend;
    }

    /**
     * Starts the backend stand-in (or none: the server is down), then the app and its content
     * providers, which Android creates when the app starts. Robolectric creates the application
     * when it is first used (lazyApplication in robolectric.properties), here: as on a device, the
     * servers are up before the app starts.
     */
    public static AppHost start(boolean withBackend) throws IOException {
        // a device has been on for a while when the app starts: Robolectric's clock starts at
        // 100 ms after boot, and the app's one-click buttons drop any click before 600 ms
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        BackendServer backend = null;
        if (withBackend) {
            backend = new BackendServer();
            backend.start(BACKEND_PORT);
        }
        installProviders();
        return new AppHost(backend);
    }

    private static boolean providersInstalled;

    private static void installProviders() {
        if (providersInstalled) {
            return; // one process: its providers and the singletons they set up stay
        }
        providersInstalled = true;
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                @SuppressWarnings("unchecked")
                Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(provider.name);
                Robolectric.setupContentProvider(type, provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition, String what) {
        await(condition, what, 10);
    }

    /** The same for what the app itself makes wait (a timer of its own): fails after the seconds given. */
    public static void await(BooleanSupplier condition, String what, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Waited in vain for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void stop() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            destroy(stack.get(i));
        }
        stack.clear();
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
        if (backend != null) {
            backend.stop();
        }
    }

    /** The launcher activity, as the home screen starts it. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    /** The activity a VIEW intent for the link resolves to. */
    public Activity openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    /** Starts the activity the intent resolves to and lets the app run until the screens settle. */
    public Activity open(Intent intent) {
        start(intent, -1);
        return settle();
    }

    /** Back, as the user presses it on the top activity. */
    public Activity back() {
        top().onBackPressed();
        return settle();
    }

    private void start(Intent intent, int requestCode) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return; // the system's permission dialog: the user leaves it unanswered
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new IllegalStateException("No activity for " + intent);
        }
        Entry caller = topEntry();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry entry : new ArrayList<>(stack)) {
                entry.activity().finish();
            }
        }
        if (caller != null && !caller.paused) {
            caller.controller.pause();
            caller.paused = true;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            stack.add(new Entry(Robolectric.buildActivity(type, intent).setup(), caller, intent, requestCode));
            anyActivity = topEntry().activity();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (caller != null && !caller.activity().isDestroyed() && !caller.stopped) {
            caller.controller.stop();
            caller.stopped = true;
        }
    }

    /**
     * Runs the main looper (and lets the app's network threads answer) until nothing new happens
     * for a while: starts each activity the app asks for, ends the finished ones and hands their
     * result to the activity that asked for it. Returns the activity on top.
     */
    public Activity settle() {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < Long.getLong("host.quiet", 1500)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = false;
            ShadowActivity.IntentForResult next;
            // also what an activity starts as it ends (a deep-linked screen opens the main screen)
            while (anyActivity != null && (next = shadowOf(anyActivity).getNextStartedActivityForResult()) != null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                start(next.intent, next.requestCode);
                changed = true;
            }
            for (Entry entry : new ArrayList<>(stack)) {
                if (entry.activity().isFinishing()) {
                    boolean wasTop = entry == topEntry();
                    destroy(entry);
                    stack.remove(entry);
                    if (entry.requestCode >= 0 && entry.caller != null && stack.contains(entry.caller)) {
                        shadowOf(entry.caller.activity()).receiveResult(entry.intent,
                                shadowOf(entry.activity()).getResultCode(), shadowOf(entry.activity()).getResultIntent());
                    }
                    Entry below = topEntry();
                    if (wasTop && below != null && !below.activity().isFinishing()) {
                        if (below.stopped) {
                            below.controller.restart();
                        }
                        below.controller.resume();
                        below.paused = below.stopped = false;
                    }
                    changed = true;
                }
            }
            if (runBackground()) {
                changed = true;
            }
            if (changed) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return top();
    }

    /**
     * From now on settle() also does the system's part for background work: it creates and starts
     * each service the app starts, and runs the job service of each job that has work enqueued
     * (with device.stub.ShadowJobScheduler and ShadowJobParameters in the test's shadows) or whose
     * delay has passed.
     */
    public AppHost runBackgroundWork() {
        background = true;
        return this;
    }

    /**
     * Google Play services' part on a device where the app has registered for messages: the
     * instance-id store holds the app's token (in the store's plain form: the token alone), which
     * FirebaseInstanceId hands to the app. The no-backup marker tells the store it is not restored.
     */
    public static void registerForMessages(String token) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        new File(app.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").createNewFile();
        String sender = app.getString(app.getResources().getIdentifier("gcm_defaultSenderId", "string", app.getPackageName()));
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|" + sender + "|*", token).commit();
    }

    private boolean runBackground() {
        if (!background) {
            return false;
        }
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null) {
                continue;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
                ServiceController<? extends Service> service = services.get(type);
                if (service == null) {
                    service = Robolectric.buildService(type, intent).create();
                    services.put(type, service);
                }
                service.get().onStartCommand(intent, 0, ++startId);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            changed = true;
        }
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (ShadowJobScheduler.hasWork(job.getId())) {
                runJob(job);
                changed = true;
                continue;
            }
            // A job without work runs once, when its delay has passed (on the wall clock, which the
            // app's own classes read).
            long now = System.currentTimeMillis();
            jobsSeen.putIfAbsent(job.getId(), now);
            if (now >= jobsSeen.get(job.getId()) + job.getMinLatencyMillis()) {
                scheduler.cancel(job.getId());
                jobsSeen.remove(job.getId());
                runJob(job);
                changed = true;
            }
        }
        return changed;
    }

    /** Starts the job's service with the job's parameters, as the system does when the job is due. */
    private void runJob(JobInfo job) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends JobService> type = (Class<? extends JobService>) Class.forName(job.getService().getClassName());
            ServiceController<? extends Service> service = services.get(type);
            if (service == null) {
                service = Robolectric.buildService(type).create();
                services.put(type, service);
            }
            ((JobService) service.get()).onStartJob(parameters(job));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** JobParameters for the job: its id and extras, the rest empty. */
    private static JobParameters parameters(JobInfo job) throws ReflectiveOperationException {
        Constructor<?> constructor = null;
        for (Constructor<?> candidate : JobParameters.class.getDeclaredConstructors()) {
            if (candidate.getParameterCount() > 1) {
                constructor = candidate;
            }
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        boolean idSet = false;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                args[i] = idSet ? 0 : job.getId();
                idSet = true;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == PersistableBundle.class) {
                args[i] = job.getExtras();
            }
        }
        constructor.setAccessible(true);
        return (JobParameters) constructor.newInstance(args);
    }

    private static void destroy(Entry entry) {
        if (entry.activity().isDestroyed()) {
            return;
        }
        if (!entry.paused) {
            entry.controller.pause();
        }
        if (!entry.stopped) {
            entry.controller.stop();
        }
        entry.controller.destroy();
        entry.paused = entry.stopped = true;
    }

    private Entry topEntry() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** The activity on top of the stack. */
    public Activity top() {
        Entry top = topEntry();
        return top == null ? null : top.activity();
    }

    /** The activity, its fragments shown, and the visible texts on screen and in a dialog shown. */
    public String describe() {
        Activity activity = top();
        if (activity == null) {
            return "no activity";
        }
        StringBuilder out = new StringBuilder("activity: ").append(activity.getClass().getName()).append('\n');
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    out.append("fragment: ").append(fragment.getClass().getName()).append('\n');
                }
            }
        }
        out.append("texts:");
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            out.append("\n  ").append(text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("\ndialog:");
            for (String text : visibleTexts(dialog.getWindow().getDecorView())) {
                out.append("\n  ").append(text);
            }
        }
        return out.toString();
    }

    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first visible view under root that shows exactly this text, or null. */
    public static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the anchor and, in the popup menu it opens, the item with this title; returns the titles offered. */
    public List<String> choose(View anchor, String title) {
        anchor.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        List<String> titles = new ArrayList<>();
        MenuItem chosen = null;
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            titles.add(item.getTitle().toString());
            chosen = title.equals(item.getTitle().toString()) ? item : chosen;
        }
        if (chosen == null) {
            throw new AssertionError(title + " is not offered: " + titles);
        }
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(chosen);
        settle();
        return titles;
    }

    /** Draws the top activity's window into a PNG. */
    public void screenshot(File png) throws IOException {
        View decor = top().getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 360;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
