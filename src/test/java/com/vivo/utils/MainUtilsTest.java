/*
 * Robolectric tests for MainUtils. They cover the copy of the app's data folder to external
 * storage, the storage-permission request, the Umeng event report, the music volume switch, the ad
 * and mistake odds, the debug-only logging and the no-network guard. Each test builds its own
 * files, activity or shadow state, calls one MainUtils entry point and checks the visible effect
 * on the file system, the Robolectric shadows or the audio service. The tests share the static
 * MainUtils.is_debug and Parms.adsCtr, which some tests change, so reset puts them back after
 * every test.
 */
package com.vivo.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // Restores the statics that logsOnlyWhileDebug and mistakeRateFollowsAdsCtr change, so a
        // later test in the same run does not inherit them.
        MainUtils.is_debug = Parms.isDebug;
        Parms.adsCtr = -1;
    }

    /**
     * mkdirs lets nested paths such as shared_prefs/game.xml be written in one call, and
     * FileWriter replaces any earlier content.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }

    /**
     * The tests expect the backup under external storage at game_data/<package name>.
     */
    private File backupDir() {
        return new File(Environment.getExternalStorageDirectory(), "game_data/" + app.getPackageName());
    }

    @Test
    public void initBacksUpTheDataFolderWithoutLibFolders() throws Exception {
        // The parent of the files dir is the app's data root, so files/, shared_prefs/ and lib/
        // sit beside each other as on a device.
        File data = new File(app.getFilesDir().getParent());
        write(new File(data, "files/save.dat"), "level 7");
        write(new File(data, "shared_prefs/game.xml"), "<map/>");
        // One lib folder is at the root and one under files/, so the assertions show that lib
        // folders are skipped below the root too.
        write(new File(data, "lib/libgame.so"), "code");
        write(new File(data, "files/lib/libmore.so"), "code");
        // Without a mounted state the backup copies nothing (see
        // backupCopiesNothingWhenStorageIsNotMounted).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // The test expects init alone to run the backup.
        MainUtils.init(app);

        // Compares the content, not just the file's existence, so an empty copy would fail.
        assertEquals("level 7", new String(Files.readAllBytes(new File(backupDir(), "files/save.dat").toPath())));
        assertTrue(new File(backupDir(), "shared_prefs/game.xml").isFile());
        assertFalse(new File(backupDir(), "lib").exists());
        assertFalse(new File(backupDir(), "files/lib").exists());
    }

    @Test
    public void backupCopiesNothingWhenStorageIsNotMounted() throws Exception {
        write(new File(app.getFilesDir(), "save.dat"), "level 7");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);

        // With storage removed, backupSaveData must return the empty string and must not even
        // create the target folder.
        assertEquals("", MainUtils.backupSaveData(app));

        assertFalse(backupDir().exists());
    }

    @Test
    public void permissionsDeniedAreRequestedWithCodeOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Nothing has been granted yet, so the check fails, and the test expects it to start a
        // request rather than just return false.
        assertFalse(MainUtils.isGrantExternalRW(activity));

        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // Order matters: assertArrayEquals expects read before write.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void permissionsGrantedNeedNoRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Permissions granted on the application's shadow also count for the activity built from
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertTrue(MainUtils.isGrantExternalRW(activity));

        // Null means isGrantExternalRW made no request at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void umengEventReachesTheAnalyticsSdk() throws Exception {
        MainUtils.onUmenEvent(app, Parms.AD_VIDEO_SHOW);

        // the SDK takes the event on a thread of its own: save its count until the event is in
        SharedPreferences config = app.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
        // The wait is capped at 100 rounds of 50 ms, about 5 seconds, after which the assertion
        // fails if the count is still 0.
        for (int i = 0; i < 100 && config.getInt("ekvc", 0) == 0; i++) {
            MobclickAgent.onKillProcess(app);
            Thread.sleep(50);
        }
        // Exactly 1, so a duplicated event would also fail.
        assertEquals(1, config.getInt("ekvc", 0));
    }

    @Test
    public void switchSoundSetsTheMusicVolume() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // switch_sound takes no Context, so init runs first.
        MainUtils.init(app);

        MainUtils.switch_sound(true);
        // On is expected to clamp 50 to the stream's maximum; with a maximum of 15 the volume must
        // read 15.
        assertEquals(Math.min(50, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        MainUtils.switch_sound(false);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void adRateBoundsAndRandomRange() {
        for (int i = 0; i < 1000; i++) {
            // Repeated 1000 times because the results are random: rate 0 must never pass, rate 100
            // must always pass, and get_random_int(3) must stay in 0..2.
            assertFalse(MainUtils.can_show_ad_by_rate(0));
            assertTrue(MainUtils.can_show_ad_by_rate(100));
            int n = MainUtils.get_random_int(3);
            assertTrue(n >= 0 && n < 3);
        }
    }

    @Test
    public void mistakeRateFollowsAdsCtr() {
        // Expected rate for each adsCtr from 0 to 6; for example, adsCtr 3 gives 0.5. Delta 0
        // requires exact equality.
        double[] rates = {0, 0, 0.3, 0.5, 0.8, 0.2, 0};
        for (int ctr = 0; ctr < rates.length; ctr++) {
            Parms.adsCtr = ctr;
            assertEquals(rates[ctr], MainUtils.nativeMistakeRate(), 0);
        }
        // At rate 0.8, 1000 draws average 800 with a standard deviation near 13, so the 700..900
        // window leaves about 8 deviations either side.
        Parms.adsCtr = 4;
        int mistakes = 0;
        for (int i = 0; i < 1000; i++) {
            mistakes += MainUtils.mistakeAction() ? 1 : 0;
        }
        assertTrue(mistakes > 700 && mistakes < 900);
    }

    @Test
    public void logsOnlyWhileDebug() {
        Exception e = new Exception("boom");
        MainUtils.show_log("Ads", "hidden");
        MainUtils.showExceptionLog("Ads", e);
        // show_log writes under the tag plus "_Coins" and showExceptionLog under the tag plus
        // "_LONG"; with debug off, neither may log.
        assertTrue(ShadowLog.getLogsForTag("Ads_Coins").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Ads_LONG").isEmpty());

        MainUtils.is_debug = true;
        MainUtils.show_log("Ads", "shown");
        MainUtils.showExceptionLog("Ads", e);
        assertEquals("shown", ShadowLog.getLogsForTag("Ads_Coins").get(0).msg);
        // Plain messages are expected at ERROR level.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("Ads_Coins").get(0).type);
        // The exception log is expected to write one entry per stack frame.
        assertEquals(e.getStackTrace().length, ShadowLog.getLogsForTag("Ads_LONG").size());
    }

    @Test
    public void noNetworkGuardIsSwitchedOff() {
        MainUtils.if_no_net_close_app(app);

        assertNull(ShadowToast.getLatestToast());
        // An idle main looper shows that the guard posted no delayed task either.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
