/*
 * Robolectric tests of how RewardUtils reports reward results to Unity, read back from the log
 * lines of the UnityPlayer stub. Every test gets a fresh RewardUtils.onCreate. Timed sends are
 * driven by advancing the paused main looper with idleFor. The tests check immediate and 500 ms
 * delayed rewards, replacement of a pending reward, failure reports for each type, holding while
 * Parms.launchPause is set, and the toast for a failure message.
 */
package com.vivo.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardUtilsTest {

    @Before
    public void create() {
        RewardUtils.onCreate(RuntimeEnvironment.getApplication());
    }

    @After
    public void reset() {
        MainUtils.is_debug = Parms.isDebug;
        // launchPause is set by rewardFailedIsHeldWhileLaunchPaused and must not leak into other
        // tests.
        Parms.launchPause = false;
    }

    /** The messages that reached the Unity stand-in, as "object.method(message)". */
    private static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void idleFor(long ms) {
        // Moves the main looper's clock forward, running only the tasks that fall due within ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void giveRewardSendsCloudAtOnce() {
        RewardUtils.giveReward(3, false);

        // Sent before any looper time passes; types 2 and 3 both produce the same message.
        assertEquals(List.of("Cloud.giveReward(1111)"), unityMessages());
    }

    @Test
    public void delayedRewardComesAfter500msAndANewerOneReplacesIt() {
        RewardUtils.giveReward(1, true);
        idleFor(300);
        // The first reward is due at 500; this one, sent at 300, is due at 800.
        RewardUtils.giveReward(2, true);
        idleFor(499);
        assertEquals(List.of(), unityMessages());

        // Now at 800 ms, one message has arrived.
        idleFor(1);
        assertEquals(List.of("Cloud.giveReward(1111)"), unityMessages());
        idleFor(1000);
        // No second message even after 1000 more ms, so the newer call cancelled the first one.
        assertEquals(1, unityMessages().size());
    }

    @Test
    public void rewardFailedLogsKnownTypesAndSendsEveryTypeFromZero() {
        MainUtils.is_debug = true;
        for (int type = -1; type <= 9; type++) {
            RewardUtils.rewardFailed(type);
        }

        // Nine of the eleven types are logged, yet all ten from 0 to 9 are sent; -1 is neither
        // logged nor sent.
        assertEquals(9, ShadowLog.getLogsForTag("RewardUtils_xyz_Coins").size());
        List<String> expected = new ArrayList<>();
        for (int type = 0; type <= 9; type++) {
            expected.add("LongClass.rewardFailed(" + type + ")");
        }
        assertEquals(expected, unityMessages());
    }

    @Test
    public void rewardFailedIsHeldWhileLaunchPaused() {
        Parms.launchPause = true;
        RewardUtils.rewardFailed(4);
        idleFor(2000);
        // Held for the whole 2 seconds while paused.
        assertEquals(List.of(), unityMessages());

        Parms.launchPause = false;
        idleFor(500);
        // Arrives within 500 ms of clearing the flag, with no new call.
        assertEquals(List.of("LongClass.rewardFailed(4)"), unityMessages());
    }

    @Test
    public void rewardFailedWithMessageShowsAToast() {
        RewardUtils.rewardFailed(2, "no video");

        assertEquals("no video", ShadowToast.getTextOfLatestToast());
        // The message variant still sends the same Unity call as rewardFailed(2).
        assertEquals(List.of("LongClass.rewardFailed(2)"), unityMessages());
    }
}
