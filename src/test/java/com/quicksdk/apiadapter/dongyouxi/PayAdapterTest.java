/*
 * Checks that PayAdapter.pay fills the PayParams it gives Host's channel from the order, the role,
 * the goods JSON and the logged-in user, and that each way a pay can end produces exactly one pay
 * notifier line. setUp logs in and then clears events, so each list holds only pay lines.
 */
package com.quicksdk.apiadapter.dongyouxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.zqhy.sdk.model.PayParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PayAdapterTest {
    /**
     * The amount "6.005" is there to test rounding: the test expects the channel to get 6.01,
     * rounded to cents.
     */
    private static final String GOODS = "{\"amount\":\"6.005\",\"sign\":\"s1gn\"}";

    private Host host;
    private final PayAdapter adapter = PayAdapter.getInstance();
    private final GameRoleInfo role = new GameRoleInfo();

    @Before
    public void setUp() {
        host = new Host();
        // Forcing canLogin skips the wait after init, so this login reaches the channel at once;
        // the last test shows that a pay without a login fails.
        SdkAdapter.getInstance().canLogin = true;
        UserAdapter.getInstance().login(host.activity);
        host.events.clear();
        role.setServerID("7");
        role.setServerName("Server 7");
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");
    }

    private static OrderInfo order(int count) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        order.setGoodsName("Gem");
        order.setCount(count);
        order.setExtrasParams("extra");
        return order;
    }

    @Test
    public void paidPayReachesPayNotifierWithTheParamsSent() {
        host.channel.payAnswer = "paid";
        // "g-1" is the groupId; the test expects it to be sent as out_trade_no and to come back as
        // the sdk order id in the pay ok line.
        adapter.pay(host.activity, "g-1", GOODS, order(3), role);
        PayParams sent = host.channel.payParams;
        assertEquals(6.01f, sent.amount, 0f);
        assertEquals("test_player", sent.username);
        assertEquals(UserAdapter.getInstance().getUserToken(), sent.token);
        // The role's server id "7" is sent as the int 7.
        assertEquals(7, sent.serverid);
        assertEquals("Server 7", sent.servername);
        assertEquals("r1", sent.role_id);
        assertEquals("Hero", sent.role_name);
        assertEquals("Gem", sent.product_name);
        assertEquals("g-1", sent.out_trade_no);
        assertEquals("s1gn", sent.sign);
        assertEquals(Collections.singletonList("pay ok g-1|cp-1|extra"), host.events);
    }

    @Test
    public void unpaidAndCancelledPayReachPayNotifier() {
        // With no payAnswer, the channel's own pay runs and the test expects a failed pay with
        // message "unpaid" and an empty trace.
        adapter.pay(host.activity, "g-1", GOODS, order(3), role);
        host.channel.payAnswer = "cancel";
        adapter.pay(host.activity, "g-1", GOODS, order(3), role);
        assertEquals(Arrays.asList("pay failed cp-1|unpaid|", "pay cancel cp-1"), host.events);
    }

    @Test
    public void payDetails() {
        // An empty groupId makes the cp order id "cp-1" the trade number, and the adapter keeps it
        // as its order id.
        adapter.pay(host.activity, "", GOODS, order(3), role);
        assertEquals("cp-1", host.channel.payParams.out_trade_no);
        assertEquals("cp-1", adapter.getOrderId());
        // With a count of 3 the description is "3Gem"; with a count of 1 there is no prefix and it
        // is plain "Gem".
        assertEquals("3Gem", adapter.getGoodsDes());
        assertEquals(UserAdapter.getInstance().getUserToken(), adapter.getPayParams());
        assertEquals("http://localhost:8080/pay/callback", adapter.getCallbackURL());
        assertTrue(adapter.isAtPay());
        adapter.pay(host.activity, "", GOODS, order(1), role);
        assertEquals("Gem", adapter.getGoodsDes());
    }

    @Test
    public void payFailsOnGoodsNotJsonNullOrderOrNoLogin() {
        adapter.pay(host.activity, "g-1", "not json", order(3), role);
        adapter.pay(host.activity, "g-1", GOODS, null, role);
        UserAdapter.getInstance().logout(host.activity);
        adapter.pay(host.activity, "g-1", GOODS, order(3), role);
        // Still null after all three pays, so none of them reached the channel: each failed in the
        // adapter first.
        assertNull(host.channel.payParams);
        assertEquals(4, host.events.size());
        assertTrue(host.events.get(0).startsWith("pay failed cp-1|") && host.events.get(0).contains("JSONObject"));
        // A null order has no cp id, so the line starts "pay failed |" and has an empty trace.
        assertEquals("pay failed |没有订单信息|", host.events.get(1));
        assertEquals("logout ok", host.events.get(2));
        assertTrue(host.events.get(3).startsWith("pay failed cp-1|"));
    }
}
