package kkhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import kkstub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host of the start command (bin/start): on Robolectric it starts the stub
 * server, points the app at it (system property {@code kk.server}), launches the manifest's
 * launcher activity, starts each activity the app starts and finishes those it finishes, and
 * offers what a user does on a screen: tap, type, back, wait, print the screen, save a PNG.
 */
public final class AppHost {

    private static StubServer server;

    /** Starts the stub server once per JVM; call before the app's Application is created. */
    public static synchronized String startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(0, Paths.get("stubs/server/data"));
            System.setProperty("kk.server", server.url());
        }
        return server.url();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** An activity started for a result: its caller and the intent that started it. */
    private final Map<Activity, Map.Entry<Activity, Intent>> requests = new HashMap<>();
    private CharSequence lastToast;
    /** The start's host also does a phone's part: a status bar, permission answers, toasts ending. */
    private boolean phone;
    /** The user's answer to the next permission request: Deny instead of Allow. */
    private boolean denyNext;
    /** The system's toast queue: how many of the shown toasts it took, the one showing, its end. */
    private int toastsTaken;
    private Toast showingToast;
    private long toastEnds;
    /** The activity whose content the soft keyboard shortens (adjustResize), and by how much. */
    private Activity keyboardOver;
    private int keyboardHeight;

    /**
     * Does a phone's part: a status bar above the app's windows, permission requests answered as a
     * user tapping "Allow", and each toast ended after its duration.
     */
    public AppHost phone() {
        phone = true;
        // a phone's window has a status bar at its top, and the app's content lies below it
        Object systemUi = ReflectionHelpers.callStaticMethod(getClass().getClassLoader(),
                "org.robolectric.shadows.SystemUi", "systemUiForDefaultDisplay");
        ReflectionHelpers.callInstanceMethod(systemUi, "setStatusBarBehavior", ClassParameter.from(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "org.robolectric.shadows.SystemUi$StatusBarBehavior"),
                ReflectionHelpers.getStaticField(systemUi.getClass(), "STANDARD_STATUS_BAR")));
        return this;
    }

    /** The next permission request is answered as a user tapping "Deny". */
    public void denyNextPermissionRequest() {
        denyNext = true;
    }

    /** Starts the app as the launcher does, then lets it run until idle. */
    public AppHost launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        // A device has its data and external storage directories; Robolectric names them but
        // doesn't make them, and a missing directory reports no free space.
        Environment.getDataDirectory().mkdirs();
        Environment.getExternalStorageDirectory().mkdirs();
        // and its shared storage is mounted (Robolectric reports it removed)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start(intent);
        settle();
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            list.add(c.get());
        }
        return list;
    }

    public boolean isFinished() {
        return stack.isEmpty();
    }

    /** Runs what is due on the main thread, starting and finishing activities as the app asks. */
    public void settle() {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric hands the started intents back newest first; they start in the order
            // the app started them. Its record of request codes comes in the same order.
            Deque<IntentForResult> started = new ArrayDeque<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.push(top() == null ? new IntentForResult(next, -1)
                        : shadowOf(top()).getNextStartedActivityForResult());
            }
            if (!started.isEmpty()) {
                for (IntentForResult next : started) {
                    Activity caller = top();
                    if (phone && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                        answerPermissions(next.intent);
                        continue;
                    }
                    start(next.intent);
                    if (next.requestCode >= 0 && caller != null && top() != caller) {
                        requests.put(top(), Map.entry(caller, next.intent));
                    }
                }
                continue;
            }
            if (!removeFinished() && !keyboard() && !(phone && runToasts())) {
                return;
            }
        }
    }

    /**
     * Answers a permission request as the system's dialog does: the caller pauses under it, then
     * gets each permission's answer and resumes. Permissions already granted are granted again
     * without asking; the others as the user answers (Allow, or Deny once after the deny command).
     */
    private void answerPermissions(Intent request) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        boolean deny = denyNext;
        denyNext = false;
        for (int i = 0; i < names.length; i++) {
            if (!deny) {
                shadowOf(app).grantPermissions(names[i]);
            }
            results[i] = app.checkSelfPermission(names[i]);
        }
        System.out.println("(permission request " + String.join(", ", names) + ": "
                + (deny ? "Deny" : "Allow") + ")");
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        stack.peek().pause();
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, answer);
        stack.peek().resume();
    }

    /**
     * The soft keyboard of a phone: while the app shows it (showSoftInput), the top activity's content
     * is shorter by the keyboard's height (adjustResize; a window set to adjustPan or adjustNothing
     * keeps its size); when the app hides it, or another activity comes in front, which hides it,
     * the content grows back. Returns whether the content changed.
     */
    private boolean keyboard() {
        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        Activity top = top();
        boolean shown = shadowOf(keyboard).isSoftInputVisible();
        if (shown && keyboardOver != null && keyboardOver != top) {
            keyboard.hideSoftInputFromWindow(keyboardOver.getWindow().getDecorView().getWindowToken(), 0);
            shown = false;
        }
        int height = 0;
        if (shown && top != null) {
            int adjust = top.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
            if (adjust != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    && adjust != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
                height = top.getResources().getDisplayMetrics().heightPixels * 2 / 5;
            }
        }
        if (height == keyboardHeight) {
            return false;
        }
        View content = (height > 0 ? top : keyboardOver).findViewById(android.R.id.content);
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(),
                content.getPaddingBottom() + height - keyboardHeight);
        keyboardOver = height > 0 ? top : null;
        keyboardHeight = height;
        return true;
    }

    /**
     * The system's toast queue: the toasts shown show one at a time, in order, each for its
     * duration (2 s short, 3.5 s long) or until it is cancelled. A toast with its own view has the
     * view added to the window manager of the view's context and removed from it at the end.
     * Returns whether a toast began or ended.
     */
    private boolean runToasts() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        if (showingToast != null
                && (SystemClock.uptimeMillis() >= toastEnds || shadowOf(showingToast).isCancelled())) {
            View view = showingToast.getView();
            if (view != null && view.getParent() != null) {
                ((WindowManager) view.getContext().getSystemService(Activity.WINDOW_SERVICE))
                        .removeViewImmediate(view);
            }
            showingToast = null;
            return true;
        }
        while (showingToast == null && toastsTaken < shown.size()) {
            Toast next = shown.get(toastsTaken++);
            if (shadowOf(next).isCancelled()) {
                continue;
            }
            showingToast = next;
            toastEnds = SystemClock.uptimeMillis() + (next.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
            View view = next.getView();
            if (view != null && view.getParent() == null) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.TYPE_TOAST, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
                params.gravity = next.getGravity();
                params.setTitle("Toast");
                ((WindowManager) view.getContext().getSystemService(Activity.WINDOW_SERVICE)).addView(view, params);
            }
            return true;
        }
        return false;
    }

    /** Lets the given time pass: the clock moves on and the network threads get real time. */
    public void waitFor(long millis) {
        long step = 50;
        for (long passed = 0; passed < millis; passed += step) {
            try {
                Thread.sleep(step / 2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            settle();
        }
    }

    /**
     * Taps the view with that id name, or else with that text, or else with that content
     * description (the first visible match that a finger can tap, else the first), as a finger on
     * its centre does: see {@link #fingerTarget}.
     */
    public void tap(String what) {
        View view = find(what, false, v -> fingerTarget(v, false) != null);
        if (view == null) {
            throw new IllegalArgumentException("nothing to tap: " + what);
        }
        if (view instanceof EditText && view.isEnabled() && view.onCheckIsTextEditor()) {
            // as a finger's tap on a text field: the first takes the focus, a later one clicks it;
            // the focused field shows the keyboard
            if (!(view.isFocusableInTouchMode() && !view.isFocused() && view.requestFocus())) {
                view.performClick();
            }
            if (view.isFocused()) {
                ((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
            }
            settle();
            return;
        }
        View target = fingerTarget(view, false);
        (target != null ? target : view).performClick();
        settle();
    }

    /** Long-presses the view with that id name, or else with that text, as a finger does. */
    public void longTap(String what) {
        View view = find(what, false, v -> fingerTarget(v, true) != null);
        if (view == null) {
            throw new IllegalArgumentException("nothing to long-press: " + what);
        }
        View target = fingerTarget(view, true);
        (target != null ? target : view).performLongClick();
        settle();
    }

    /**
     * The view that a finger on the centre of the match reaches: the match or its nearest parent
     * that takes the click (or long click), else the match's topmost child under that point that
     * does (a button whose listener is on its inner text, a pager's page); null if none does.
     */
    private static View fingerTarget(View match, boolean longClick) {
        for (View v = match; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (longClick ? v.isLongClickable() : v.isClickable()) {
                return v;
            }
        }
        int[] at = new int[2];
        match.getLocationOnScreen(at);
        return under(match, at[0] + match.getWidth() / 2, at[1] + match.getHeight() / 2, longClick);
    }

    /** The innermost, topmost view in that view's tree under the point that takes the (long) click. */
    private static View under(View view, int x, int y, boolean longClick) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int[] at = new int[2];
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                child.getLocationOnScreen(at);
                if (child.getVisibility() == View.VISIBLE && x >= at[0] && x < at[0] + child.getWidth()
                        && y >= at[1] && y < at[1] + child.getHeight()) {
                    View hit = under(child, x, y, longClick);
                    if (hit != null) {
                        return hit;
                    }
                }
            }
        }
        return (longClick ? view.isLongClickable() : view.isClickable()) ? view : null;
    }

    /**
     * Drags a finger up across the shown part of the view with that id name or text, from near its
     * bottom to near its top, through the window as a device does: the list under it scrolls (and
     * flings) towards its end, or a list at its end is pulled up.
     */
    public void swipeUp(String what) {
        View view = find(what, false);
        if (view == null) {
            throw new IllegalArgumentException("nothing to swipe: " + what);
        }
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX();
        float from = shown.top + shown.height() * 0.8f;
        float to = shown.top + shown.height() * 0.2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN
                    : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + step * 16L, action,
                    x, from + (to - from) * step / 10f, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        settle();
    }

    public void type(String what, String text) {
        View view = find(what, true);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no text field: " + what);
        }
        ((EditText) view).setText(text);
        settle();
    }

    /** Presses the keyboard's action key (search, go, done...) in the text field with that id name. */
    public void enter(String what) {
        View view = find(what, true);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no text field: " + what);
        }
        EditText field = (EditText) view;
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        settle();
    }

    /**
     * Does what the shown web page's script does: navigates to a URL (the older bridge's
     * kkmhhybrid:// commands), or with "call NAME EVENT PARAMS" calls its JS interface as
     * NAME.call(EVENT, "host", PARAMS); answers the last script the app handed the page.
     */
    public String page(String how) throws ReflectiveOperationException {
        List<View> views = new ArrayList<>();
        collect(top().getWindow().getDecorView(), views);
        WebView web = (WebView) views.stream().filter(v -> v instanceof WebView).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no web page"));
        String[] parts = how.split("\\s+", 4);
        if (parts[0].equals("call")) {
            Object bridge = shadowOf(web).getJavascriptInterface(parts[1]);
            bridge.getClass().getMethod("call", String.class, String.class, String.class)
                    .invoke(bridge, parts[2], "host", parts.length > 3 ? parts[3] : "{}");
        } else {
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, how);
        }
        waitFor(1000);
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** Recreates the top activity, as a configuration change does (its state is saved and restored). */
    public Activity recreate() {
        Activity old = top();
        stack.peek().recreate();
        // the new instance carries on the request the old one was started for
        Map.Entry<Activity, Intent> request = requests.remove(old);
        if (request != null) {
            requests.put(top(), request);
        }
        settle();
        return top();
    }

    /** Gives the top activity's window the input focus, as a device does for the window in front. */
    public void focus() {
        stack.peek().windowFocusChanged(true);
        settle();
    }

    /**
     * Presses the back key. Where the page leaves back to Activity.onBackPressed (no callback of
     * its own takes it), a device's task manager finishes the page through its finish(); Robolectric's
     * Activity.onBackPressed only marks the page finished, so the host takes that part.
     */
    public void back() {
        Activity top = top();
        if (top instanceof ComponentActivity
                && !((ComponentActivity) top).getOnBackPressedDispatcher().hasEnabledCallbacks()) {
            OnBackPressedCallback finish = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    top.finish();
                }
            };
            ((ComponentActivity) top).getOnBackPressedDispatcher().addCallback(finish);
            top.onBackPressed();
            finish.remove();
        } else if (top != null) {
            top.onBackPressed();
        }
        settle();
    }

    /** The visible screen as text: one line a view (class, id name, text), dialogs after it. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        if (top == null) {
            return "(no activity: the app has ended)\n";
        }
        out.append("activity ").append(top.getClass().getName()).append('\n');
        print(top.getWindow().getDecorView(), 1, out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                out.append("dialog ").append(dialog.getClass().getName()).append('\n');
                print(dialog.getWindow().getDecorView(), 1, out);
            }
        }
        for (View window : windows()) {
            out.append(window.getClass().getName().contains("Popup") ? "popup\n" : "window\n");
            print(window, 1, out);
        }
        if (phone) {
            if (showingToast != null && showingToast.getView() != null) {
                out.append("toast\n");
                print(showingToast.getView(), 1, out);
            } else if (showingToast != null) {
                CharSequence text = ReflectionHelpers.getField(shadowOf(showingToast), "text");
                out.append("toast \"").append(text).append("\"\n");
            }
            return out.toString();
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            out.append("toast \"").append(toast).append("\"\n");
            lastToast = toast;
        }
        return out.toString();
    }

    public void png(String file) throws IOException {
        View root = top().getWindow().getDecorView();
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public View find(String what, boolean fieldsOnly) {
        return find(what, fieldsOnly, v -> true);
    }

    /**
     * The view with that id name, or else that text, or else that content description: of each
     * kind's matches, the first that is preferred, else the first. Dialogs are searched first, then
     * the other windows above the activity, then the activity.
     */
    private View find(String what, boolean fieldsOnly, Predicate<View> preferred) {
        List<View> views = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                collect(dialog.getWindow().getDecorView(), views);
            }
        }
        for (View window : windows()) {
            collect(window, views);
        }
        if (top() != null) {
            collect(top().getWindow().getDecorView(), views);
        }
        List<Predicate<View>> kinds = List.of(v -> what.equals(idName(v)),
                v -> v instanceof TextView && what.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim()),
                v -> what.equals(String.valueOf(v.getContentDescription())) || what.equals("@" + iconName(v)));
        for (Predicate<View> kind : kinds) {
            View first = null;
            for (View v : views) {
                if (kind.test(v) && (!fieldsOnly || v instanceof EditText)) {
                    if (preferred.test(v)) {
                        return v;
                    }
                    first = first == null ? v : first;
                }
            }
            if (first != null) {
                return first;
            }
        }
        return null;
    }

    /**
     * The other windows the app shows over the top activity, the topmost first: popups and the
     * views it adds through the window manager (the activities', the dialogs' and the system
     * toast's windows aside, and those of the activities below).
     */
    private List<View> windows() {
        List<View> skip = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            skip.add(c.get().getWindow().peekDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null) {
                skip.add(dialog.getWindow().peekDecorView());
            }
        }
        List<View> windows = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context owner = root.getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            boolean toast = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_TOAST;
            if (!skip.contains(root) && !toast && (!(owner instanceof Activity) || owner == top())) {
                windows.add(0, root);
            }
        }
        return windows;
    }

    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(app.getPackageManager());
        }
        if (component == null) {
            System.out.println("(no activity for " + intent + ")");
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getClass() == type && !c.get().isFinishing()) {
                // an activity already running gets the intent, as singleTask/clear-top do: as on
                // Android, the top pauses, the activity restarts if it was stopped, gets the
                // intent and resumes, then those that were above it end
                stack.peek().pause();
                List<ActivityController<? extends Activity>> above = new ArrayList<>();
                while (stack.peek() != c) {
                    above.add(stack.pop());
                }
                if (!above.isEmpty()) {
                    c.restart();
                }
                c.newIntent(intent).resume();
                for (int i = 0; i < above.size(); i++) {
                    // the one on top was paused; those under it were stopped when it started
                    (i == 0 ? above.get(i).stop() : above.get(i)).destroy();
                }
                return;
            }
        }
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) {
            below.pause();
        }
        // a copy: Robolectric names the component in the intent it gets, and the caller's result
        // is matched with the intent as the app started it
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, new Intent(intent));
        stack.push(controller);
        controller.setup();
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
    }

    private boolean removeFinished() {
        boolean removed = false;
        ActivityController<? extends Activity> top = stack.peek();
        List<Runnable> results = new ArrayList<>();
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> c = it.next();
            if (c.get().isFinishing()) {
                it.remove();
                if (c == top) {
                    c.pause();
                }
                // as Android does, the caller gets the result it asked for (setResult, or cancelled)
                Map.Entry<Activity, Intent> request = requests.remove(c.get());
                if (request != null) {
                    int code = shadowOf(c.get()).getResultCode();
                    Intent data = shadowOf(c.get()).getResultIntent();
                    results.add(() -> {
                        if (activities().contains(request.getKey())) {
                            shadowOf(request.getKey()).receiveResult(request.getValue(), code, data);
                        }
                    });
                }
                c.stop().destroy();
                removed = true;
            }
        }
        // the caller that comes back to the top restarts, gets its results, then resumes
        boolean back = removed && !stack.isEmpty() && stack.peek() != top;
        if (back) {
            stack.peek().restart();
        }
        results.forEach(Runnable::run);
        if (back) {
            stack.peek().resume();
        }
        return removed;
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void print(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        line.append(view.getClass().getSimpleName());
        String id = idName(view);
        if (id != null) {
            line.append(" #").append(id);
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                line.append(" hint \"").append(((EditText) view).getHint()).append('"');
            }
        }
        String icon = iconName(view);
        if (icon != null) {
            line.append(" @").append(icon);
        }
        if (view.isSelected()) {
            line.append(" [selected]");
        }
        boolean boring = id == null && !(view instanceof TextView) && view instanceof ViewGroup
                && ((ViewGroup) view).getChildCount() == 1;
        if (!boring) {
            out.append("  ".repeat(depth)).append(line).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), boring ? depth : depth + 1, out);
            }
        }
    }

    /** The drawable's resource name of an image with no id name (a tool bar's icon button). */
    private static String iconName(View view) {
        if (!(view instanceof ImageView) || idName(view) != null || ((ImageView) view).getDrawable() == null) {
            return null;
        }
        int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
        return res > 0 ? view.getResources().getResourceEntryName(res) : null;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() <= 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
