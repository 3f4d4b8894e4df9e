/*
 * Drives MainActivity under Robolectric from launch to row clicks. The store's JSON answer is
 * planted in Volley's disk cache, so the activity's request is served without a network. await
 * then pumps the main looper until the delivery shows up. The tests check the rows and the
 * permission and install-settings requests that follow, the error paths, Play links and their web
 * fallback, storage gating on download rows, ButterKnife bindings and BuildConfig. Each test
 * builds its own activity.
 */
package com.britetro.appmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/** The app's jobs, run through MainActivity; every hidden literal is as the stand-ins hand it back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORE = "ScKit-5f581425fc22d7dfb33231fa177d97f31203c5cb1b551ebdb41ad475f062315677b44d672a5dc8cc784e174483fd9d0f";
    /**
     * Their order matches the eight ProgItem constructor arguments, so app() can pair keys with
     * values by position.
     */
    private static final String[] KEYS = {"ScKit-b11ddf15a80c8690ba4f8619b11453a6", "ScKit-6f34922166eb3437b1fa9d1a7a288081",
            "ScKit-784e984b1af0ccb133e8dc2df13a6532", "ScKit-0a0fb1065a22fa12ab8645342e20f375", "ScKit-bb0dd395977c28383a4f020892fd30ff",
            "ScKit-30ce4b4e203d82f83858e128f6230bfe", "ScKit-c51b88ddbd11a90de6124ed3ca336415", "ScKit-d059880590987186c14c1b0888ee89ba"};
    /**
     * gPlay value that marks a row as a Play app; other rows here use "0".
     */
    private static final String PLAY_MARKER = "ScKit-ac12381dccc11d74458713c3fc6a306c";
    private static final String PLAY_ACTION = "ScKit-8eecdf71132058cf2f6f803ca732524a56b7437e706c45b4ee4fe266bd8dfa3f";
    private static final String STORAGE = "ScKit-c8d5dcd42ad848a46d3d55a20d910aea313004aa39ee78c61dca81f84416a58d8d6548994bfca74aeae98095e46c64df";
    private static final String INSTALL_SETTING = "ScKit-688e9d753bd5b3855219ee1fdfa33e0e8a7982dd39ed47f4263e9e7fe766fb303f7c6039fdf80f696fe54a0698b0df7f";
    private static final String ERROR_TAG = "ScKit-17b4da62b83058d6625d62c1a98b65d6";

    private MainActivity activity;
    private RecyclerView list;

    private static JSONObject app(String name, String link, String gPlay) throws Exception {
        // For app("One", "one.app", PLAY_MARKER) this gives id "1", name "One", an empty
        // description, poster "poster-One", link "one.app", version "1.0", an empty size and the
        // Play marker.
        String[] values = {"1", name, "", "poster-" + name, link, "1.0", "", gPlay};
        JSONObject app = new JSONObject();
        for (int i = 0; i < KEYS.length; i++) app.put(KEYS[i], values[i]);
        return app;
    }

    /** Seeds Volley's disk cache with a fresh answer for the store's address, then starts the app. */
    private void startWithAnswer(String body) {
        // "volley" is the cache folder Volley.newRequestQueue uses by default, so the activity's
        // queue reads this entry.
        DiskBasedCache cache = new DiskBasedCache(new File(RuntimeEnvironment.getApplication().getCacheDir(), "volley"));
        cache.initialize();
        Cache.Entry entry = new Cache.Entry();
        entry.data = body.getBytes();
        // With both limits at the maximum, the entry never expires and never needs refreshing, so
        // Volley answers from it alone.
        entry.ttl = entry.softTtl = Long.MAX_VALUE;
        cache.put(STORE, entry);
        start();
    }

    private void startWithCatalogue(JSONObject... apps) {
        startWithAnswer(new JSONArray(Arrays.asList(apps)).toString());
        // Rows are counted as laid-out children, one per app. An empty catalogue therefore returns
        // at once.
        await(() -> list.getChildCount() == apps.length);
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_apps);
    }

    /** Volley answers on its own threads and delivers on the main looper. */
    private static void await(BooleanSupplier done) {
        // Gives up after 200 rounds of 25 ms, about five seconds, without failing; the caller's
        // assertions then report what did not arrive.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Runs the tasks queued on the main looper, where Volley posts its results.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String title(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.prog_name)).getText().toString();
    }

    @Test
    public void catalogueShowsRowsThenAsksForPermissionsAndInstallSetting() throws Exception {
        startWithCatalogue(app("One", "one.app", PLAY_MARKER), app("Two", "two.app", "0"));

        assertEquals("One", title(0));
        assertEquals("Two", title(1));
        ShadowActivity shadow = shadowOf(activity);
        // The three-permission request comes after the rows load, and the install-settings screen
        // is the next activity started.
        assertEquals(3, shadow.getLastRequestedPermission().requestedPermissions.length);
        assertEquals(INSTALL_SETTING, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void allowedInstallsOpenNoSetting() throws Exception {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // With installs already allowed, the activity must not open the settings screen.
        packageManager.setCanRequestPackageInstalls(true);
        try {
            startWithCatalogue(app("One", "one.app", PLAY_MARKER));
        } finally {
            packageManager.setCanRequestPackageInstalls(false); // Robolectric keeps this flag across tests
        }
        assertNotEquals(INSTALL_SETTING, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void unreachableStoreIsLoggedAndShowsNoRows() {
        // No cached answer is planted, so the store request fails. It should produce one error
        // log, no adapter and no permission request.
        start();
        await(() -> !ShadowLog.getLogsForTag(ERROR_TAG).isEmpty());

        assertEquals(1, ShadowLog.getLogsForTag(ERROR_TAG).size());
        assertNull(list.getAdapter());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void badJsonShowsNoList() {
        // The JSON failure shows up only as text on standard error, so stderr is captured here and
        // restored in finally.
        PrintStream stderr = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            startWithAnswer("{not a list");
            await(() -> printed.toString().contains("JSONException"));
        } finally {
            System.setErr(stderr);
        }
        assertTrue(printed.toString().contains("JSONException"));
        assertNull(list.getAdapter());
    }

    @Test
    public void playRowOpensMarketLinkThenFallsBackToWebLink() throws Exception {
        startWithCatalogue(app("One", "one.app", PLAY_MARKER));
        ShadowActivity shadow = shadowOf(activity);
        // Drains the install-settings intent started at launch, so the next call returns the
        // intent from the click.
        shadow.getNextStartedActivity();

        list.getChildAt(0).performClick();
        Intent market = shadow.getNextStartedActivity();
        assertEquals(PLAY_ACTION, market.getAction());
        assertEquals(Uri.parse("market://details?id=one.app"), market.getData());

        // With no app for market: links, the web link is opened instead.
        Intent web = new Intent(PLAY_ACTION, Uri.parse("https://play.google.com/store/apps/details?id=one.app"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // Once startActivity throws for an intent that nothing resolves, the market intent fails.
        // Only the web intent has a resolver, so the second click lands on it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(0).performClick();
        assertEquals(web.getData(), shadow.getNextStartedActivity().getData());
    }

    @Test
    public void downloadRowAsksForStorageFirstAndSkipsAnEmptyLink() throws Exception {
        // An empty link with gPlay "0" makes a download row.
        startWithCatalogue(app("Two", "", "0"));
        ShadowActivity shadow = shadowOf(activity);
        Object firstRequest = shadow.getLastRequestedPermission();

        list.getChildAt(0).performClick();
        // Without storage granted, the click makes a fresh permission request and shows no dialog.
        assertNotSame(firstRequest, shadow.getLastRequestedPermission());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Object secondRequest = shadow.getLastRequestedPermission();
        list.getChildAt(0).performClick();
        // Once storage is granted, no new request is made, and the empty link still opens no
        // dialog.
        assertSame(secondRequest, shadow.getLastRequestedPermission());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bindingsSetFieldsAndUnbindOnlyOnce() throws Exception {
        startWithCatalogue(app("One", "one.app", "0"));
        ProgAdapter.ProgViewHolder row = (ProgAdapter.ProgViewHolder) list.getChildViewHolder(list.getChildAt(0));
        assertSame(list, activity.mProgramsRV);
        assertNotNull(row.progImageView);

        // A second bind returns its own Unbinder. Unbinding it clears the activity's fields, and
        // unbinding it again throws IllegalStateException.
        Unbinder activityBinding = ButterKnife.bind(activity);
        activityBinding.unbind();
        assertNull(activity.mProgramsRV);
        assertThrows(IllegalStateException.class, activityBinding::unbind);

        Unbinder rowBinding = ButterKnife.bind(row, row.itemView);
        // Rebinding the row finds the same views, so the title bound earlier is still there.
        assertEquals("One", row.progTitle.getText().toString());
        rowBinding.unbind();
        assertNull(row.progTitle);
        assertNull(row.progImageView);
        assertThrows(IllegalStateException.class, rowBinding::unbind);
    }

    @Test
    public void buildConfigLoads() {
        // Pins the build's version code at 4.
        assertEquals(4, BuildConfig.VERSION_CODE);
        assertNotNull(BuildConfig.APPLICATION_ID);
        assertNotNull(BuildConfig.VERSION_NAME);
    }
}
