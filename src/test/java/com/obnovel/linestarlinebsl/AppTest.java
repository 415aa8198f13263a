package com.obnovel.linestarlinebsl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.Model.LoginResponse;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;
import com.obnovel.linestarlinebsl.Storage.SharedPrefrense;
import com.obnovel.linestarlinebsl.Storage.SharedPrefrenseSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: a stub server of its own per test, the app pointed at it, and the
 * steps a user takes (start a screen, wait for the server's answer, read what the screen shows).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    private HttpServer erring;
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, seed());
        Variables.BaseUrl = "http://127.0.0.1:" + server.port() + "/";
        // The stores keep the first context they are given for the life of the process.
        for (Class<?> store : new Class<?>[]{SharedPrefrense.class, SharedPrefrenseSystem.class}) {
            Field instance = store.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void stopServer() {
        server.stop();
        if (erring != null) {
            erring.stop(0);
        }
    }

    /** Points the app at a server that answers every call with an error status and no body. */
    protected void serverAnswersErrors() throws IOException {
        erring = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        erring.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        erring.start();
        Variables.BaseUrl = "http://127.0.0.1:" + erring.getAddress().getPort() + "/";
    }

    /** Points the app at a port where no server listens, so every call fails. */
    protected static void serverUnreachable() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            Variables.BaseUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** The dialogs showing now. */
    protected static int dialogsShowing() {
        int showing = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            showing += dialog.isShowing() ? 1 : 0;
        }
        return showing;
    }

    /** Wi-Fi and mobile data both connected, or both not. */
    protected static void online(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true,
                    connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }

    /** The user leaves a screen for another one and comes back to it. */
    protected void leaveAndReturn(Activity screen) {
        controllers.get(screen).pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system destroys a screen the user has left. */
    protected void destroy(Activity screen) {
        controllers.get(screen).pause().stop().destroy();
    }

    /** The stub server's data for this test; tests change it before the server starts. */
    protected JsonObject seed() {
        return StubServer.seed();
    }

    /** Stores the settings and the seed's user through the server, as the login screen does. */
    protected void logIn() throws Exception {
        SharedPrefrenseSystem.getmInstance(RuntimeEnvironment.getApplication()).SaveAllowSection(
                NetworkClient.getmInstance().getApi().getAllowSystem(Variables.app_id).execute().body());
        LoginResponse login = NetworkClient.getmInstance().getApi()
                .login("demo", "demo123", Variables.app_id).execute().body();
        SharedPrefrense.getmInstance(RuntimeEnvironment.getApplication()).SaveUser(login.getUser());
    }

    /** Runs the main looper until the condition holds, the server answering meanwhile. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts a screen as the system does. The server's answers wait until its first frames are
     * drawn (its menu made), as on a phone, where the network is slower than the first frame.
     */
    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        server.hold();
        try {
            ActivityController<T> controller = Robolectric.buildActivity(screen,
                    intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
            T activity = controller.get();
            controllers.put(activity, controller);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity;
        } finally {
            server.release();
        }
    }

    protected <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent());
    }

    /** The screen the given one started last, launched with the intent it was given. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return launch(expected, intent);
    }

    protected static void click(Activity activity, int id) {
        assertTrue("no view " + id, activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The texts a view tree shows, joined by " | ". */
    protected static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** The text of the dialog shown last, once one with text shows (the loader has none). */
    protected static String dialogText() {
        waitFor("a dialog", () -> !shownDialogText().isEmpty());
        return shownDialogText();
    }

    private static String shownDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : text(dialog.getWindow().getDecorView());
    }

    /** Waits until a game screen's wallet menu shows the server's balance, and returns it. */
    protected static int balanceShown(Activity game) {
        waitFor("the balance", () -> {
            TextView wallet = game.getWindow().getDecorView().findViewById(R.id.wallet_am);
            return wallet != null && wallet.getText().toString().endsWith("/-");
        });
        TextView wallet = game.getWindow().getDecorView().findViewById(R.id.wallet_am);
        return Integer.parseInt(wallet.getText().toString().replace("/-", ""));
    }

    /** Picks the first date of a game screen's date dialog, then the Open session if offered. */
    protected static void pickDateAndOpen(Activity game) {
        click(game, R.id.play_date);
        clickInDialog(R.id.d_first_row);
        click(game, R.id.game_type);
        Dialog types = ShadowDialog.getLatestDialog();
        clickInDialog(types.findViewById(R.id.open).getVisibility() == View.VISIBLE ? R.id.open : R.id.close);
    }

    protected static void clickInDialog(int id) {
        assertTrue("no view " + id, ShadowDialog.getLatestDialog().findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays out a list so that its rows exist, and returns row i. */
    protected static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildAt(i);
    }
}
