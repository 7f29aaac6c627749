package com.norvalin.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.lzy.okgo.OkGo;
import com.norvalin.cropimage.ImageSelectorActivity;
import com.norvalin.standin.Server;
import com.norvalin.standin.lock.LockGateway;
import com.norvalin.util.OkHttpUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;

/** Drives the app as a phone would, for the start and the tests: launches activities, follows the ones the app
 *  starts and finishes, taps and types on the shown views, lets the main looper and the requests to the server
 *  stand-in settle after each step, and prints the screen. */
public class Phone {
    private static Server last;
    public final Server server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    private final List<Integer> requestCodes = new ArrayList<Integer>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<ActivityController<? extends Activity>>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
    private final List<String> started = new ArrayList<String>();
    private final List<String> notes = new ArrayList<String>();
    private final Set<BluetoothAdapter.LeScanCallback> heard = new HashSet<BluetoothAdapter.LeScanCallback>();
    private LockGateway gateway;
    private Canvas canvas;
    private int toastsSeen, serviceStarts;

    public Phone(Server server) {
        this.server = server;
        server.useAsProxy();
        pictures();
    }

    /** A phone against the default stand-in (stubs/server, -Dstandin.data=FILE) on a free loopback port. */
    public static Phone start() throws Exception {
        return start(Server.fromSettings());
    }

    private static Phone start(Server s) throws Exception {
        if (last != null) last.stop();
        last = s;
        last.start(0);
        return new Phone(last);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone as the device jobs need it: Bluetooth on with LE, the location and call permissions, on the Wi-Fi "Home",
     *  and the lock gateway stand-in on loopback (lock.broadcast), whose Bluetooth locks answer the app's LE scans. */
    public LockGateway radios() throws IOException {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Home");
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        System.setProperty("lock.broadcast", "127.0.0.1");
        return gateway = LockGateway.start();
    }

    /** Launches the manifest's launcher activity. */
    public Phone launch() {
        Intent i = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (i == null) throw new IllegalStateException("no launcher activity in the manifest");
        return open(i);
    }

    /** Opens a screen as the app would with an intent (extras included). */
    public Phone open(Intent intent) {
        push(intent, -1);
        settle();
        return this;
    }

    public Phone open(Class<? extends Activity> screen) {
        return open(new Intent(app(), screen));
    }

    /** Opens a screen by its class name. */
    public Phone open(String screen) {
        return open(new Intent().setClassName(app(), screen));
    }

    /** Class names of the screens opened so far, in order. */
    public List<String> started() {
        return new ArrayList<String>(started);
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs one command line: tap ID, long ID, type ID TEXT, row LIST N, longrow LIST N, back, wait SECONDS (the clock
     *  and, for the device stand-ins' sockets, real time), screen, seek ID N, date YYYY M D, wechat CODE,
     *  push JSON [SUMMARY], alarm TITLE CONTENT, pull ID down|up. */
    public void run(String line) {
        String c = line.trim().split("\\s+")[0];
        String[] w = line.trim().split("\\s+", c.equals("tap") || c.equals("long") ? 2 : 3);
        if (c.equals("tap")) tap(w[1]);
        else if (c.equals("long")) longTap(w[1]);
        else if (c.equals("type")) type(w[1], w.length > 2 ? w[2] : "");
        else if (c.equals("row")) row(w[1], Integer.parseInt(w[2]), false);
        else if (c.equals("longrow")) row(w[1], Integer.parseInt(w[2]), true);
        else if (c.equals("back")) back();
        else if (c.equals("wait")) waitFor(Double.parseDouble(w[1]), true);
        else if (c.equals("seek")) seek(w[1], Integer.parseInt(w[2]));
        else if (c.equals("date")) date(Integer.parseInt(w[1]), Integer.parseInt(w[2].split("\\s+")[0]), Integer.parseInt(w[2].split("\\s+")[1]));
        else if (c.equals("wechat")) weChat(w[1]);
        else if (c.equals("push")) push(w[1], w.length > 2 ? w[2] : null);
        else if (c.equals("alarm")) alarm(w[1], w.length > 2 ? w[2] : "");
        else if (c.equals("pull")) pull(w[1], w[2].equals("up"));
        else if (!c.equals("screen")) throw new IllegalArgumentException("unknown command: " + c);
    }

    public Phone tap(String id) {
        View v = view(id);
        if (!v.hasOnClickListeners() && shadowOf(v).getOnTouchListener() != null) {
            // a view that acts on touch only: a press and release
            long t = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
            return settle();
        }
        // a tap on a view that takes none lands on the nearest one around it that does, or on its list's line
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> a = (AdapterView<?>) v.getParent();
                int n = a.getPositionForView(v);
                a.performItemClick(v, n, a.getItemIdAtPosition(n));
                return settle();
            }
            v = (View) v.getParent();
        }
        if (v.isEnabled()) v.performClick(); // a disabled view ignores the tap
        settle();
        return this;
    }

    public Phone longTap(String id) {
        view(id).performLongClick();
        settle();
        return this;
    }

    public Phone type(String id, String text) {
        View v = view(id);
        v.requestFocus();
        ((TextView) v).setText(text);
        settle();
        return this;
    }

    public Phone row(String list, int n, boolean longClick) {
        View v = view(list);
        if (v instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) v;
            if (n >= a.getCount()) throw new IllegalArgumentException(list + " has no row " + n);
            View child = a.getChildAt(n - a.getFirstVisiblePosition());
            if (child == null) child = a.getAdapter().getView(n, null, a);
            long id = a.getAdapter().getItemId(n);
            if (!longClick) a.performItemClick(child, n, id);
            else if (a.getOnItemLongClickListener() != null) a.getOnItemLongClickListener().onItemLongClick(a, child, n, id);
        } else if (v instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) v;
            RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(n);
            if (h == null) {
                r.scrollToPosition(n);
                layout(r.getRootView());
                h = r.findViewHolderForAdapterPosition(n);
            }
            if (h == null) throw new IllegalArgumentException(list + " has no row " + n);
            if (longClick) h.itemView.performLongClick();
            else h.itemView.performClick();
        } else if (v instanceof ViewGroup && n < ((ViewGroup) v).getChildCount()) {
            // a group of views that acts as a list (a map's markers): its Nth
            if (longClick) ((ViewGroup) v).getChildAt(n).performLongClick();
            else ((ViewGroup) v).getChildAt(n).performClick();
        } else {
            throw new IllegalArgumentException(list + " is no list");
        }
        settle();
        return this;
    }

    /** The back key, to the top window (dialog, popup or activity). */
    public Phone back() {
        View top = windows().get(windows().size() - 1);
        long now = SystemClock.uptimeMillis();
        top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        settle();
        return this;
    }

    /** Lets the clock run a tenth of a second at a time (timers fire), settling whenever requests or screens move. */
    public Phone waitFor(double seconds) {
        return waitFor(seconds, false);
    }

    /** The same, real time passing too (threads waiting on sockets). */
    public Phone waitFor(double seconds, boolean real) {
        for (long ms = Math.round(seconds * 1000); ms > 0; ms -= 100) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(Math.min(100, ms)));
            if (real) nap(Math.min(100, ms));
            if (working() || follow()) settle();
        }
        return settle();
    }

    /** Lets the main looper and the requests settle, then follows the activities started and finished. */
    public Phone settle() {
        for (int round = 0; round < 50; round++) {
            quiet();
            if (frames() | advertise()) quiet();
            if (!follow()) break;
        }
        return this;
    }

    /** Draws the shown windows, a frame at a time while a view asks for the next one: slides that run from drawing
     *  (a drawer's, a pager's) get there. Spinners, which always ask, don't count. Whether a frame passed. */
    private boolean frames() {
        if (canvas == null) canvas = new Canvas(Bitmap.createBitmap(app().getResources().getDisplayMetrics().widthPixels,
                app().getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888));
        for (int i = 0; activity() != null && i < 40; i++) {
            boolean more = false;
            for (View w : windows()) {
                w.draw(canvas);
                Object next = w.getViewRootImpl() == null ? null : ReflectionHelpers.getField(w.getViewRootImpl(), "mInvalidateOnAnimationRunnable");
                for (View v : next == null ? new ArrayList<View>() : ReflectionHelpers.<List<View>>getField(next, "mViews")) more |= !(v instanceof ProgressBar);
            }
            if (!more) return i > 0;
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(16));
        }
        return true;
    }

    /** The lock gateway's Bluetooth locks (radios()) answer each LE scan the app starts. */
    private boolean advertise() {
        if (gateway == null) return false;
        BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
        heard.retainAll(shadowOf(a).getLeScanCallbacks());
        boolean told = false;
        for (BluetoothAdapter.LeScanCallback cb : new ArrayList<BluetoothAdapter.LeScanCallback>(shadowOf(a).getLeScanCallbacks())) {
            if (!heard.add(cb)) continue;
            for (LockGateway.BleLock l : gateway.locks()) {
                BluetoothDevice d = a.getRemoteDevice(l.address);
                shadowOf(d).setName(l.name);
                cb.onLeScan(d, -60, new byte[0]);
            }
            told = true;
        }
        return told;
    }

    private void quiet() {
        long end = System.currentTimeMillis() + 15000;
        int calm = 0;
        while (calm < 4 && System.currentTimeMillis() < end) {
            ShadowLooper.shadowMainLooper().idle();
            boolean busy = working() || !ShadowLooper.shadowMainLooper().isIdle();
            calm = busy ? 0 : calm + 1;
            nap(busy ? 5 : 10);
        }
    }

    private static void nap(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Work still under way that will end in the main looper: requests the stand-in serves, calls on the app's
     *  OkHttp clients from their enqueue on (queued or running, until the reply is handed to the main thread), any
     *  OkHttp call running on some other client's thread, and the app's own threads (just started, or at work,
     *  sleeping included) that aren't waiting on a device's socket. */
    private boolean working() {
        if (server.busy() > 0) return true;
        for (OkHttpClient c : clients()) {
            if (c.dispatcher().runningCallsCount() + c.dispatcher().queuedCallsCount() > 0) return true;
        }
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            StackTraceElement[] frames = e.getValue();
            if (t == Thread.currentThread() || !t.isAlive()) continue;
            // new Thread().start() has returned, run() not entered yet
            if (frames.length == 0 && t.getName().startsWith("Thread-")) return true;
            boolean app = false;
            for (StackTraceElement f : frames) {
                if (f.getClassName().startsWith("okhttp3.RealCall")) return true;
                app |= appClass(f.getClassName());
            }
            if (app && !onSocket(frames)) return true;
        }
        return false;
    }

    /** The clients of the app's HTTP helpers (OkHttpUtils, which C2BHttpRequest shares, and OkGo), read without
     *  making them. */
    private static List<OkHttpClient> clients() {
        List<OkHttpClient> out = new ArrayList<OkHttpClient>();
        Object utils = ReflectionHelpers.getStaticField(OkHttpUtils.class, "instance");
        if (utils != null) out.add(((OkHttpUtils) utils).getClient());
        Object okGo = ReflectionHelpers.getStaticField(OkGo.class, "instance");
        Object c = okGo == null ? null : ReflectionHelpers.getField(okGo, "okHttpClient");
        if (c != null) out.add((OkHttpClient) c);
        return out;
    }

    private static final Map<String, Boolean> APP = new HashMap<String, Boolean>();

    /** A class of the app's own source (src/main/java), not a stand-in's. */
    private static synchronized boolean appClass(String name) {
        int inner = name.indexOf('$');
        String top = inner < 0 ? name : name.substring(0, inner);
        Boolean b = APP.get(top);
        if (b == null) {
            b = (top.startsWith("com.norvalin.") || top.startsWith("com.calrezo."))
                    && new File("src/main/java/" + top.replace('.', '/') + ".java").isFile();
            APP.put(top, b);
        }
        return b;
    }

    /** The thread waits on a socket (a device's reply, a listener), not on the app's own work. */
    private static boolean onSocket(StackTraceElement[] frames) {
        for (StackTraceElement f : frames) {
            String n = f.getClassName();
            if (n.startsWith("sun.nio.ch.") || n.startsWith("java.net.")) return true;
            if (!n.startsWith("java.") && !n.startsWith("jdk.") && !n.startsWith("sun.")) return false;
        }
        return false;
    }

    private boolean follow() {
        boolean changed = false;
        for (Intent next; (next = shadowOf(app()).getNextStartedService()) != null; ) {
            service(next, true);
            changed = true;
        }
        for (Intent next; (next = shadowOf(app()).getNextStoppedService()) != null; ) {
            service(next, false);
            changed = true;
        }
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            ShadowActivity.IntentForResult r = shadowOf(app()).getNextStartedActivityForResult();
            push(next, r == null ? -1 : r.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            Activity a = c.get();
            if (!a.isFinishing()) continue;
            boolean top = i == stack.size() - 1;
            if (top) c.pause();
            if (top || !stopped.contains(c)) c.stop();
            c.destroy();
            stack.remove(i);
            stopped.remove(c);
            int code = requestCodes.remove(i);
            if (top && !stack.isEmpty()) {
                ShadowActivity s = shadowOf(a);
                if (code >= 0) shadowOf(activity()).callOnActivityResult(code, s.getResultCode(), s.getResultIntent());
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                if (stopped.remove(below)) below.restart();
                below.resume();
            }
            changed = true;
        }
        return changed;
    }

    /** Runs a service the app starts (created once, then a start command per start), or stops it. */
    @SuppressWarnings("unchecked")
    private void service(Intent intent, boolean start) {
        if (intent.getComponent() == null) {
            ResolveInfo r = app().getPackageManager().resolveService(intent, 0);
            if (r == null) return;
            intent.setClassName(r.serviceInfo.packageName, r.serviceInfo.name);
        }
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> c = services.get(name);
        if (!start) {
            if (c != null) services.remove(name).destroy();
            return;
        }
        if (c == null) {
            try {
                c = Robolectric.buildService((Class<? extends Service>) Class.forName(name, true, app().getClassLoader()), intent).create();
            } catch (ClassNotFoundException e) {
                notes.add("(no such service: " + name + ")");
                return;
            }
            services.put(name, c);
        }
        c.withIntent(intent).startCommand(0, ++serviceStarts);
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            shoot(intent, requestCode);
            return;
        }
        if (intent.getComponent() == null) {
            ResolveInfo r = app().getPackageManager().resolveActivity(intent, 0);
            if (r == null || !r.activityInfo.packageName.equals(app().getPackageName())) {
                notes.add("(leaves the app: " + intent + ")");
                return;
            }
            intent.setClassName(r.activityInfo.packageName, r.activityInfo.name);
        }
        started.add(intent.getComponent().getClassName());
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName(), true, app().getClassLoader());
        } catch (ClassNotFoundException e) {
            notes.add("(no such screen: " + intent.getComponent().getClassName() + ")");
            return;
        }
        int from = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 ? 0 : stack.size();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == cls) from = i;
            }
        }
        for (int i = from; i < stack.size(); i++) stack.get(i).get().finish();
        ActivityController<? extends Activity> old = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (old != null) old.pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        requestCodes.add(requestCode);
        c.setup();
        if (old != null) {
            old.stop();
            stopped.add(old);
        }
    }

    /** The shown window roots of the top activity: its own, then its dialogs and popups over it (not the ones a
     *  finished screen left open). */
    private List<View> windows() {
        if (activity() == null) throw new IllegalStateException("no screen");
        List<View> out = new ArrayList<View>();
        View decor = activity().getWindow().getDecorView();
        out.add(decor);
        Set<IBinder> own = new HashSet<IBinder>(Arrays.asList(null, activity().getActivityToken(), decor.getWindowToken()));
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = all.indexOf(decor) + 1; i > 0 && i < all.size(); i++) {
            View w = all.get(i);
            if (w.isShown() && own.contains(((WindowManager.LayoutParams) w.getLayoutParams()).token)) {
                out.add(w);
                own.add(w.getWindowToken());
            }
        }
        return out;
    }

    /** The shown view with this id name (or, failing that, this text; "-" an edit field without id), topmost window first. */
    public View view(String name) {
        List<View> w = windows();
        int id = id(name);
        for (int i = w.size() - 1; i >= 0; i--) {
            View v = find(w.get(i), id, name);
            if (v != null) return v;
        }
        View v = scrolledTo(id, name);
        if (v != null) return v;
        throw new IllegalArgumentException("no view " + name + " on " + activity().getClass().getSimpleName());
    }

    private static int id(String name) {
        boolean android = name.startsWith("android:");
        return app().getResources().getIdentifier(android ? name.substring(8) : name, "id", android ? "android" : app().getPackageName());
    }

    /** Visible, and not a page of a ViewPager other than its current one. */
    private static boolean shows(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (!(v.getParent() instanceof ViewPager)) return true;
        ViewPager.LayoutParams lp = (ViewPager.LayoutParams) v.getLayoutParams();
        return lp.isDecor || (Integer) ReflectionHelpers.getField(lp, "position") == ((ViewPager) v.getParent()).getCurrentItem();
    }

    private static View find(View v, int id, String text) {
        if (!shows(v)) return null;
        if (id != 0 && v.getId() == id) return v;
        if (id == 0 && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (text.equals("-") && v instanceof EditText && v.getId() == View.NO_ID) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), id, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void layout(View root) {
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
    }

    /** Texts of the toasts shown since the phone started. */
    public List<String> toasts() {
        List<String> out = new ArrayList<String>();
        for (Toast t : shadowOf(app()).getShownToasts()) {
            String text = ReflectionHelpers.getField(Shadow.extract(t), "text");
            if (text == null && t.getView() != null) {
                StringBuilder b = new StringBuilder();
                texts(t.getView(), b);
                text = b.toString().trim();
            }
            out.add(text);
        }
        return out;
    }

    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /** The screen: the activity's class, its shown views with an id or text, list rows, dialogs and popups over
     *  it, and the toasts since the last call. */
    public String screen() {
        StringBuilder b = new StringBuilder();
        for (String n : notes) b.append(n).append('\n');
        notes.clear();
        if (activity() == null) return b.append("(no screen: the app has closed)\n").toString();
        b.append("== ").append(activity().getClass().getName()).append('\n');
        List<View> w = windows();
        for (int i = 0; i < w.size(); i++) {
            if (i > 0) b.append(w.get(i).getClass().getSimpleName().contains("Popup") ? "-- popup\n" : "-- dialog\n");
            print(w.get(i), b, "");
        }
        List<String> t = toasts();
        for (int i = toastsSeen; i < t.size(); i++) b.append("toast \"").append(t.get(i)).append("\"\n");
        toastsSeen = t.size();
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    private static void print(View v, StringBuilder b, String indent) {
        if (!shows(v)) return;
        String line = describe(v);
        if (line != null) b.append(indent).append(line).append('\n');
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> a = (AdapterView<?>) v;
            for (int n = 0; n < a.getCount() && n < 50; n++) {
                View row = a.getChildAt(n - a.getFirstVisiblePosition());
                if (row == null) row = a.getAdapter().getView(n, null, a);
                b.append(indent).append("  [").append(n).append("]").append(row(row)).append('\n');
            }
        } else if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            RecyclerView r = (RecyclerView) v;
            RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) r.getAdapter();
            if (r.getChildCount() == 0 && a.getItemCount() > 0) layout(r.getRootView());
            for (int n = 0; n < a.getItemCount() && n < 50; n++) {
                RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(n);
                if (h == null) {
                    // a row scrolled out of sight, bound afresh to be read
                    h = a.createViewHolder(r, a.getItemViewType(n));
                    a.bindViewHolder(h, n);
                }
                b.append(indent).append("  [").append(n).append("]").append(row(h.itemView)).append('\n');
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), b, indent);
        }
    }

    private static String row(View row) {
        StringBuilder b = new StringBuilder();
        StringBuilder inner = new StringBuilder();
        print(row, inner, "");
        for (String l : inner.toString().split("\n")) {
            if (!l.isEmpty()) b.append("  ").append(l);
        }
        return b.toString();
    }

    /** "id Class "text"" with checked/disabled, or null for a view with neither id nor text. */
    private static String describe(View v) {
        String name = null;
        if (v.getId() != View.NO_ID) {
            try {
                String pkg = v.getResources().getResourcePackageName(v.getId());
                name = v.getResources().getResourceEntryName(v.getId());
                if (pkg.equals("android")) name = "android:" + name;
            } catch (RuntimeException e) {
                name = null;
            }
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (name != null && name.startsWith("android:") && text.isEmpty()) name = null;
        if (name == null && text.isEmpty() && !(v instanceof EditText)) return null;
        StringBuilder b = new StringBuilder(name == null ? "-" : name).append(' ').append(v.getClass().getSimpleName());
        if (!text.isEmpty()) b.append(" \"").append(text.replace("\n", "\\n")).append('"');
        if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) b.append(" hint \"").append(((EditText) v).getHint()).append('"');
        if (v instanceof Checkable && ((Checkable) v).isChecked()) b.append(" checked");
        if (!v.isEnabled()) b.append(" disabled");
        return b.toString();
    }

    // What a person does besides tapping and typing, and what other apps send the phone

    private long shownPushes;

    /** Drags a SeekBar to this progress: start tracking, progress changed by the user, stop tracking. */
    public Phone seek(String id, int progress) {
        SeekBar bar = (SeekBar) view(id);
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        if (l != null) l.onStartTrackingTouch(bar);
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, bar, "setProgressInternal", ReflectionHelpers.ClassParameter.from(int.class, progress),
                ReflectionHelpers.ClassParameter.from(boolean.class, true), ReflectionHelpers.ClassParameter.from(boolean.class, false));
        if (l != null) l.onStopTrackingTouch(bar);
        return settle();
    }

    /** Pulls a view (a refresh layout) down at its top, or up at its end (its list scrolled there first, as swipes
     *  would): a press, a drag of half the screen and a release. */
    public Phone pull(String id, boolean up) {
        View v = view(id);
        View content = v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0 ? ((ViewGroup) v).getChildAt(0) : null;
        if (up && content instanceof AbsListView) ((AbsListView) content).setSelection(((AbsListView) content).getCount() - 1);
        else if (up && content instanceof RecyclerView) ((RecyclerView) content).scrollToPosition(((RecyclerView) content).getAdapter().getItemCount() - 1);
        layout(v.getRootView());
        float from = v.getHeight() / 2f, to = up ? 0 : v.getHeight();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, from, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 1, to, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 1, to, 0));
        return settle();
    }

    /** Sets the shown date picker (topmost window first) to this date, the month counted from 1. */
    public Phone date(int year, int month, int day) {
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            DatePicker p = datePicker(w.get(i));
            if (p != null) {
                p.updateDate(year, month - 1, day);
                return settle();
            }
        }
        throw new IllegalArgumentException("no date picker on " + activity().getClass().getSimpleName());
    }

    private static DatePicker datePicker(View v) {
        if (!shows(v)) return null;
        if (v instanceof DatePicker) return (DatePicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            DatePicker p = datePicker(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /** What WeChat sends back when the person allows the login: a SendAuth response with this code, through the
     *  SDK's own channel to the app's WXEntryActivity. */
    public Phone weChat(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test"; // the state the app's request carries, sent back
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = b;
        MMessageActV2.send(activity(), args);
        return settle();
    }

    /** The person opens a push notification: the app's push receiver gets its extras (JSON) and summary. */
    public Phone push(String extraMap, String summary) {
        app().sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app().getPackageName())
                .putExtra("summary", summary).putExtra("extraMap", extraMap));
        return settle();
    }

    /** A push notification shows, as a device's alarm does: the app's notification receiver gets its title and content. */
    public Phone alarm(String title, String content) {
        app().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app().getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_SHOWED).putExtra("msgId", ++shownPushes)
                .putExtra("title", title).putExtra("content", content));
        return settle();
    }

    /** A view with this id or text in a list's line out of sight (a footer below the rows, say), the list scrolled to it. */
    private View scrolledTo(int id, String name) {
        for (View w : windows()) {
            List<View> lists = new ArrayList<View>();
            lists(w, lists);
            for (View list : lists) {
                int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((AbsListView) list).getCount();
                for (int n = 0; n < count; n++) {
                    if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(n);
                    else ((AbsListView) list).setSelection(n);
                    layout(list.getRootView());
                    View v = find(w, id, name);
                    if (v != null) return v;
                }
            }
        }
        return null;
    }

    private static void lists(View v, List<View> out) {
        if (!shows(v)) return;
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null || v instanceof AbsListView && ((AbsListView) v).getAdapter() != null) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
    }

    // What the tests share: the seed account's login, the screen on top, the stand-in's records, toasts, list rows.

    /** Logs in through Login_Activity with the seed's account (13800138000) and this password. */
    public Phone logIn(String password) {
        return open("com.norvalin.activity.main.Login_Activity").type("login_editText1", "13800138000")
                .type("login_editText2", password).tap("login_textView04");
    }

    public Phone logIn() {
        return logIn("123456");
    }

    /** The simple class name of the screen on top ("" once the app has closed). */
    public String on() {
        return activity() == null ? "" : activity().getClass().getSimpleName();
    }

    /** The stand-in's latest record in the collection whose field holds this value, or null. */
    public JsonObject record(String collection, String field, String value) {
        JsonObject found = null;
        for (JsonObject r : server.store.records(collection)) {
            if (r.has(field) && !r.get(field).isJsonNull() && r.get(field).getAsString().equals(value)) found = r;
        }
        return found;
    }

    /** The text a TextView with this id shows. */
    public String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    public String lastToast() {
        List<String> t = toasts();
        return t.get(t.size() - 1);
    }

    /** The printed list row that shows this text. */
    public String rowShowing(String text) {
        String s = screen();
        for (String l : s.split("\n")) {
            if (l.trim().startsWith("[") && l.contains("\"" + text + "\"")) return l;
        }
        throw new AssertionError("no row shows " + text + "\n" + s);
    }

    /** The index of the list row that shows this text. */
    public int rowOf(String text) {
        String l = rowShowing(text);
        return Integer.parseInt(l.substring(l.indexOf('[') + 1, l.indexOf(']')));
    }

    /** The phone's pictures and camera: a few plain pictures in Pictures (taken a day ago), a camera app that answers
     *  MediaStore.ACTION_IMAGE_CAPTURE (shoot), and the media store it writes into. */
    private void pictures() {
        try {
            for (int i = 1; i <= 3; i++) picture("photo" + i + ".png").setLastModified(System.currentTimeMillis() - 86400000L);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ComponentName camera = new ComponentName("standin.camera", "standin.camera.Camera");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter shoots = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        shoots.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(camera, shoots);
        Robolectric.buildContentProvider(Media.class).create("media");
    }

    /** A small plain picture written to the phone's Pictures folder, where the image picker lists it (newest first). */
    public static File picture(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Taps the button that opens the image picker and picks a fresh picture (ticked and 完成 where it takes
     *  several); the picture's file name. */
    public String pickPhoto(String button) throws IOException {
        String name = picture("p" + System.nanoTime() + ".png").getName();
        tap(button).row("gv_images", 0, false);
        if (activity() instanceof ImageSelectorActivity) tap("mSubmit");
        return name;
    }

    /** The camera app: writes a plain picture to the EXTRA_OUTPUT the app gives (or hands back a "data" thumbnail
     *  where it gives none) and answers OK. */
    private void shoot(Intent intent, int requestCode) {
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent result = new Intent();
        if (out == null) {
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.GRAY);
            result.putExtra("data", b);
        } else {
            String path = out.getPath();
            if (!"file".equals(out.getScheme())) {
                Cursor c = app().getContentResolver().query(out, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                c.moveToFirst();
                path = c.getString(0);
                c.close();
            }
            try {
                ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(path));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            result.setData(out);
        }
        notes.add("(camera: picture taken)");
        if (requestCode >= 0) shadowOf(activity()).callOnActivityResult(requestCode, Activity.RESULT_OK, result);
    }

    /** The phone's media store of pictures (MediaStore.Images): each insert a new picture file in DCIM, whose path
     *  its uri's DATA column gives. */
    public static class Media extends ContentProvider {
        private final List<File> files = new ArrayList<File>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dir.mkdirs();
            files.add(new File(dir, "IMG_" + System.currentTimeMillis() + "_" + files.size() + ".jpg"));
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{files.get((int) ContentUris.parseId(uri) - 1).getAbsolutePath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }
}
