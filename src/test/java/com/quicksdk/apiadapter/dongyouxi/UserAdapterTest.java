/*
 * Checks UserAdapter's login, silent login, switch account, role report and logout against Host's
 * channel and Connect. It looks at the user the adapter stores, the age and real-name state in the
 * ExtendAdapter singleton, and the lines each step writes to the login, switch and logout
 * notifiers. ExtendAdapter is never reset between tests, so each test sets it up before asserting
 * on it.
 */
package com.quicksdk.apiadapter.dongyouxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.zqhy.sdk.model.GameDataParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserAdapterTest {
    private Host host;
    private final UserAdapter adapter = UserAdapter.getInstance();

    @Before
    public void setUp() {
        host = new Host();
        // Skips the wait after init so logins reach the channel at once; one test turns this off
        // to check that logins are deferred.
        SdkAdapter.getInstance().canLogin = true;
    }

    private UserInfo stored() {
        return adapter.getUserInfo(host.activity);
    }

    private static GameRoleInfo role(String serverId) {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID(serverId);
        role.setServerName("Server " + serverId);
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel("10");
        return role;
    }

    private static String birthDateYearsAgo(int years) {
        return LocalDate.now().minusYears(years).format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    @Test
    public void loginAndSilenceLoginReachLoginNotifierWithTheAnswersAgeAndRealName() {
        // Connect answers with real name "1" and age "17". The test expects that age to be stored
        // as-is and taken as the channel age, with the adult flag set true.
        host.server.answer = Host.answer("1", "17", null);
        adapter.login(host.activity);
        assertEquals("test_player", stored().getUserName());
        assertNotNull(adapter.getUserToken());
        assertEquals(adapter.getUserToken(), stored().getToken());
        assertEquals("17", stored().getAge());
        assertEquals("1", stored().getRealName());
        assertTrue(ExtendAdapter.getInstance().isAdultChannel());
        assertEquals(17, ExtendAdapter.getInstance().getAgeChannel());

        // An age that is not a number is stored as "0" and gives a channel age of 0, and real name
        // "0" clears the adult flag.
        host.server.answer = Host.answer("0", "abc", null);
        adapter.silenceLogin(host.activity);
        assertEquals("0", stored().getAge());
        assertFalse(ExtendAdapter.getInstance().isAdultChannel());
        assertEquals(0, ExtendAdapter.getInstance().getAgeChannel());
        assertEquals(Arrays.asList("login ok test_player", "login ok test_player"), host.events);
    }

    @Test
    public void channelBirthTimeSetsChannelAgeBeforeConnectAnswers() {
        // With Connect silent, only the channel login runs. That login's birth date, 2000-01-01,
        // must already have set the channel age and the adult flag.
        host.server.silent = true;
        adapter.login(host.activity);
        int age = Period.between(LocalDate.parse("2000-01-01"), LocalDate.now()).getYears();
        assertEquals(age, ExtendAdapter.getInstance().getAgeChannel());
        assertTrue(ExtendAdapter.getInstance().isAdultChannel());
    }

    @Test
    public void loginBeforeCanLoginReachesChannelOnlyAfterTheWait() {
        SdkAdapter.getInstance().canLogin = false;
        adapter.login(host.activity);
        // While canLogin is false, one second of main-looper time passes without a channel login,
        // so the login is held back and not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, host.channel.loginCalls);
        SdkAdapter.getInstance().canLogin = true;
        // Once the flag is true, the held login reaches the channel exactly once within the next
        // second and reports normally.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, host.channel.loginCalls);
        assertEquals(Collections.singletonList("login ok test_player"), host.events);
    }

    @Test
    public void channelFailureCancelAndConnectFailureReachLoginNotifier() {
        host.channel.loginAnswer = "fail";
        adapter.login(host.activity);
        host.channel.loginAnswer = "cancel";
        adapter.login(host.activity);
        host.channel.loginAnswer = null;
        host.server.failure = "bad token";
        adapter.login(host.activity);
        // A channel failure passes on its message with an empty trace, and a Connect failure puts
        // a prefix on the message while keeping the failure text as the trace.
        assertEquals(Arrays.asList("login failed denied|", "login cancel",
                "login failed 登录失败:bad token|bad token"), host.events);
    }

    @Test
    public void switchAccountReachesSwitchNotifierWithAdultAgeAndFailures() {
        // With no age in the answer, the age comes from the birth date in extra: 20 years ago
        // gives a channel age of 20 and a stored age of "18".
        host.server.answer = Host.answer("1", null, birthDateYearsAgo(20));
        adapter.switchAccountSuccessed(host.activity, "u2", "player2", "t2");
        // The stored UID is the "u2" passed to switchAccountSuccessed, not a value from Connect's
        // answer.
        assertEquals("18", stored().getAge());
        assertEquals("u2", stored().getUID());
        assertEquals(20, ExtendAdapter.getInstance().getAgeChannel());
        adapter.switchAccountFailed("gone");
        adapter.switchAccountCanceled();
        assertEquals(Arrays.asList("switch ok player2", "switch failed gone|", "switch cancel"), host.events);
    }

    @Test
    public void switchAccountStoresZeroForMinorOrUnreadableBirthTime() {
        // A birth date 15 years ago still sets the channel age to 15, but the stored age becomes
        // "0".
        host.server.answer = Host.answer("1", null, birthDateYearsAgo(15));
        adapter.switchAccountSuccessed(host.activity, "u2", "player2", "t2");
        assertEquals("0", stored().getAge());
        assertEquals(15, ExtendAdapter.getInstance().getAgeChannel());

        // A birth date that can't be read also stores "0"; ExtendAdapter turns a parse failure
        // into age 0.
        host.server.answer = Host.answer("1", null, "not a date");
        adapter.switchAccountSuccessed(host.activity, "u2", "player2", "t2");
        assertEquals("0", stored().getAge());
    }

    @Test
    public void roleReportSendsLoginAndRoleWithOpOneThenTwo() {
        // Logging in first lets the report carry the user name and token.
        adapter.login(host.activity);
        adapter.setGameRoleInfo(host.activity, role("7"), false);
        adapter.setGameRoleInfo(host.activity, role("7"), false);
        GameDataParams first = host.channel.reports.get(0);
        assertEquals("test_player", first.getUsername());
        assertEquals(adapter.getUserToken(), first.getToken());
        assertEquals(7, first.getServerid());
        assertEquals("Server 7", first.getServername());
        assertEquals("r1", first.getRole_id());
        assertEquals("Hero", first.getRole_name());
        assertEquals(10, first.getGame_level());
        // The first report after login is sent with op 1 and the repeat with op 2.
        assertEquals(1, first.getOp());
        assertEquals(2, host.channel.reports.get(1).getOp());
    }

    @Test
    public void roleReportWithServerIdNotANumberSendsZeroServerAndLevel() {
        // A server id of "s1" can't be read as a number, so the test expects both the server id
        // and the level (given as "10") to be sent as 0.
        adapter.setGameRoleInfo(host.activity, role("s1"), false);
        assertEquals(0, host.channel.reports.get(0).getServerid());
        assertEquals(0, host.channel.reports.get(0).getGame_level());
    }

    @Test
    public void logoutDropsUserAndReachesLogoutNotifier() {
        adapter.login(host.activity);
        adapter.logout(host.activity);
        // After logout getUserInfo returns null.
        assertNull(stored());
        assertEquals(Arrays.asList("login ok test_player", "logout ok"), host.events);
    }
}
