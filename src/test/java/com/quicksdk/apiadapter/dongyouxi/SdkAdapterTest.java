/*
 * Checks SdkAdapter against Host's channel: what init reports and when it sets canLogin, how
 * declining the instruction dialog ends, and the exit type and result chosen from the Activity's
 * orientation. The first test also checks that a channel relogin request after login drops the
 * user.
 */
package com.quicksdk.apiadapter.dongyouxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SdkAdapterTest {
    private Host host;
    private final SdkAdapter adapter = SdkAdapter.getInstance();

    @Before
    public void setUp() {
        host = new Host();
    }

    // The only successful init in this class, so the two-second wait has not run yet.
    @Test
    public void initSucceedsThenAllowsLoginAfterTheWaitAndRegistersRelogin() throws InterruptedException {
        adapter.init(host.activity);
        assertEquals(Collections.singletonList("init ok"), host.events);
        assertFalse(adapter.canLogin);
        Thread.sleep(1000);
        // One second after init the flag must still be false, which tells apart a delayed release
        // from an immediate one.
        assertFalse(adapter.canLogin);
        // Gives the release up to five more seconds in 100 ms steps before the test asserts.
        for (int i = 0; i < 50 && !adapter.canLogin; i++) {
            Thread.sleep(100);
        }
        assertTrue(adapter.canLogin);

        UserAdapter.getInstance().login(host.activity);
        host.channel.reLogin();
        // The relogin request logs out, so no user is stored and a "logout ok" line follows the
        // login.
        assertNull(UserAdapter.getInstance().getUserInfo(host.activity));
        assertEquals(Arrays.asList("init ok", "login ok test_player", "logout ok"), host.events);
    }

    @Test
    public void channelInitFailureReachesInitNotifier() {
        host.channel.initFailure = "no network";
        adapter.init(host.activity);
        assertEquals(Collections.singletonList("init failed no network|"), host.events);
    }

    @Test
    public void declinedInstructionDialogReachesExitNotifier() {
        host.channel.declineInstruction = true;
        adapter.init(host.activity);
        // A declined instruction dialog reports only a finished exit; no init line appears.
        assertEquals(Collections.singletonList("exit ok"), host.events);
    }

    @Test
    public void exitInPortraitSendsTypeOneAndReportsConfirmedExit() {
        host.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        adapter.exit(host.activity);
        // In portrait the channel is sent exit type 1; the landscape test expects 0.
        assertEquals(1, host.channel.exitType);
        assertEquals(Collections.singletonList("exit ok"), host.events);
    }

    @Test
    public void exitInLandscapeSendsTypeZeroAndCancelReachesNoNotifier() {
        host.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        host.channel.exitAnswer = "cancel";
        adapter.exit(host.activity);
        assertEquals(0, host.channel.exitType);
        // A cancelled exit reaches no notifier, so the game keeps running without being told
        // anything.
        assertEquals(Collections.emptyList(), host.events);
    }

    @Test
    public void adapterFacts() {
        assertTrue(adapter.isShowExitDialog());
        assertEquals("4", adapter.getSdkSubVersion());
        // Fixed values the adapter reports.
        assertEquals("4.2.1-261008", adapter.getChannelSdkVersion());
    }
}
