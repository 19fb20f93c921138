/*
 * Checks the ethernet state broadcasts sent by the CMCC and CTCC helpers, reading them back from
 * Robolectric's record of sent intents. Each test calls either the instance or the static forms,
 * then compares the action, the state extra, the failure reason and a receiver flag. The CTCC
 * tests set the sys.proj.type property to "telecom", which adds the telecom broadcasts and
 * switches to the per-link-mode state tables.
 */
package android.net.util;

import static android.net.util.BroadcastNotification.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemProperties;

import com.zennetra.SkNetwork;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkPredefinedTest {
    /**
     * The standard IPv4, IPv6 and link actions and extra keys come from the CMCC class, and the
     * CTCC tests compare against them too, so both helpers share these actions.
     */
    private static final String V4 = NetworkPredefinedCMCC.IPV4_STATE_CHANGED_ACTION;
    private static final String V6 = NetworkPredefinedCMCC.IPV6_STATE_CHANGED_ACTION;
    private static final String LINK = NetworkPredefinedCMCC.ETHERNET_STATE_CHANGED_ACTION;
    private static final String STATE = NetworkPredefinedCMCC.EXTRA_ETHERNET_STATE;
    private static final String REASON = NetworkPredefinedCMCC.EXTRA_ETHERNET_FAILED_REASON;

    private Application context;

    /**
     * Robolectric gives each test a fresh application, so broadcast indexes counted from zero in
     * one test do not see intents sent by another.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The property is cleared before each test, so CTCC starts without the telecom broadcasts
        // unless a test sets "telecom" itself.
        SystemProperties.set("sys.proj.type", "");
    }

    /**
     * Robolectric's shadow returns every intent the application has broadcast, in the order it was
     * sent.
     */
    private List<Intent> sent() {
        return shadowOf(context).getBroadcastIntents();
    }

    /**
     * Reads the most recent broadcast and throws if nothing has been sent yet.
     */
    private Intent last() {
        return sent().get(sent().size() - 1);
    }

    /**
     * The default of -100 appears in none of the expected states, so a missing state extra fails
     * the comparison instead of matching.
     */
    private void assertSent(Intent intent, String action, String key, int state) {
        assertEquals(action, intent.getAction());
        assertEquals(state, intent.getIntExtra(key, -100));
        // Every helper broadcast must carry this flag, so a sender that leaves it out fails every
        // test that uses this check.
        assertTrue((intent.getFlags() & Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT) != 0);
    }

    /**
     * Traces one of each call: stack 1 with a connect success gives IPv4 state 100, stack 2 with a
     * disconnect success gives IPv6 state 102, link up and link down give 18 and 19, and a static
     * connect failure gives 101 with reason 4.
     */
    @Test
    public void cmccBroadcastsEachEventAndLinkState() {
        NetworkPredefinedCMCC cmcc = new NetworkPredefinedCMCC(context);
        cmcc.sendBroadcast(1, LINK_DHCP, EVT_CONNECT_SUCCESS, 0);
        cmcc.sendBroadcast(2, LINK_DHCP, EVT_DISCONNECT_SUCCESS, 0);
        cmcc.broadcastLinkStatus(true);
        cmcc.broadcastLinkStatus(false);
        NetworkPredefinedCMCC.sendBroadcast(context, 1, NetworkPredefinedCMCC.EVENT_CONNECT_FAILED, 4);
        NetworkPredefinedCMCC.broadcastLinkStatus(context, NetworkPredefinedCMCC.EVENT_PHY_LINK_UP);
        assertEquals(6, sent().size());
        assertSent(sent().get(0), V4, STATE, 100);
        assertSent(sent().get(1), V6, STATE, 102);
        assertSent(sent().get(2), LINK, STATE, 18);
        assertSent(sent().get(3), LINK, STATE, 19);
        assertSent(sent().get(4), V4, STATE, 101);
        assertEquals(4, sent().get(4).getIntExtra(REASON, -100));
        assertSent(sent().get(5), LINK, STATE, 18);
        // getEventDesc turns a state back into its constant name, and a value it does not know,
        // such as 14, gives "(error case)".
        assertEquals("EVENT_DISCONNECT_FAILED", NetworkPredefinedCMCC.getEventDesc(103));
        assertEquals("EVENT_PHY_LINK_DOWN", NetworkPredefinedCMCC.getEventDesc(19));
        assertEquals("(error case)", NetworkPredefinedCMCC.getEventDesc(14));
    }

    @Test
    public void cmccMapsEventsAndAddsTheReasonOnlyOnFailures() {
        NetworkPredefinedCMCC cmcc = new NetworkPredefinedCMCC(context);
        // The index is the event: events 0 to 3 expect states 100 to 103, and event 4 still sends
        // a broadcast but its state reads 0.
        int[] expected = {100, 101, 102, 103, 0};
        for (int event = 0; event < expected.length; event++) {
            cmcc.sendBroadcast(1, LINK_STATIC, event, 6);
            assertEquals(expected[event], last().getIntExtra(STATE, -100));
            boolean failure = event == EVT_CONNECT_FAILED || event == EVT_DISCONNECT_FAILED;
            // Only the two failure events carry the reason extra, so a reason of 6 sent with a
            // success is dropped.
            assertEquals(failure, last().hasExtra(REASON));
        }
        // In the static form, stack 2 sends on the IPv6 action.
        NetworkPredefinedCMCC.sendBroadcast(context, 2, NetworkPredefinedCMCC.EVENT_CONNECT_SUCCESSED, 6);
        assertSent(last(), V6, STATE, 100);
        assertFalse(last().hasExtra(REASON));
        NetworkPredefinedCMCC.sendBroadcast(context, 2, NetworkPredefinedCMCC.EVENT_DISCONNECT_FAILED, 6);
        assertEquals(6, last().getIntExtra(REASON, -100));
    }

    /**
     * Before the property is set, each CTCC call sends one broadcast. With "telecom" set, each
     * call sends the standard broadcast first and then a second one on the CTCC IPv4 action, so
     * the count grows by two per call.
     */
    @Test
    public void ctccAddsTheTelecomBroadcasts() {
        NetworkPredefinedCTCC ctcc = new NetworkPredefinedCTCC(context);
        ctcc.sendBroadcast(1, LINK_STATIC, EVT_CONNECT_SUCCESS, 0);
        ctcc.broadcastLinkStatus(true);
        assertEquals(2, sent().size());

        SystemProperties.set("sys.proj.type", "telecom");
        ctcc.sendBroadcast(1, LINK_STATIC, EVT_CONNECT_SUCCESS, 0);
        assertEquals(4, sent().size());
        assertSent(sent().get(2), V4, STATE, 100);
        assertSent(sent().get(3), NetworkPredefinedCTCC.IPV4_STATE_CHANGED_ACTION, STATE, 14);
        ctcc.broadcastLinkStatus(false);
        assertEquals(6, sent().size());
        assertSent(sent().get(4), LINK, STATE, 19);
        assertSent(sent().get(5), NetworkPredefinedCTCC.IPV4_STATE_CHANGED_ACTION, STATE, 19);

        // The static CTCC form writes its reason under the literal key "reason", even when the
        // reason is 0.
        NetworkPredefinedCTCC.sendBroadcast(context, 1, NetworkPredefinedCTCC.EVENT_DHCP_CONNECT_SUCCESSED, 0);
        assertSent(last(), NetworkPredefinedCTCC.IPV4_STATE_CHANGED_ACTION, STATE, 10);
        assertEquals(0, last().getIntExtra("reason", -100));
        // This overload takes the action first, so PPPoE states go out on their own action under
        // the PPPOE_STATE key, with auth failure as 2.
        NetworkPredefinedCTCC.sendBroadcast(NetworkPredefinedCTCC.PPPOE_STATE_CHANGED_ACTION, context, 1,
                NetworkPredefinedCTCC.EVENT_PPPOE_CONNECT_FAILED_AUTH_FAIL, 4);
        assertSent(last(), NetworkPredefinedCTCC.PPPOE_STATE_CHANGED_ACTION, NetworkPredefinedCTCC.PPPOE_STATE, 2);
        assertEquals(4, last().getIntExtra("reason", -100));
        // An IPv6 event sent through the CTCC static form still uses the standard IPv6 action.
        NetworkPredefinedCTCC.sendBroadcast(context, 2, NetworkPredefinedCTCC.EVENT_DHCPV6_CONNECT_FAILED, 1);
        assertSent(last(), V6, STATE, 21);
    }

    /**
     * In telecom mode the state depends on the link mode. Each table row holds the link mode
     * followed by the states for events 0 to 3: IPv4 static gives 14 to 17, DHCP and IPoE give 10
     * to 13, IPv6 static gives 24 to 27, and DHCP and IPoE give 20 to 23.
     */
    @Test
    public void ctccTelecomTablesByLinkMode() {
        SystemProperties.set("sys.proj.type", "telecom");
        NetworkPredefinedCTCC ctcc = new NetworkPredefinedCTCC(context);
        int[][] v4 = {{LINK_STATIC, 14, 15, 16, 17}, {LINK_DHCP, 10, 11, 12, 13}, {LINK_IPOE, 10, 11, 12, 13}};
        int[][] v6 = {{LINK_STATIC, 24, 25, 26, 27}, {LINK_DHCP, 20, 21, 22, 23}, {LINK_IPOE, 20, 21, 22, 23}};
        for (int stack = 1; stack <= 2; stack++) {
            for (int[] row : stack == 1 ? v4 : v6) {
                for (int event = 0; event < 4; event++) {
                    ctcc.sendBroadcast(stack, row[0], event, 0);
                    // IPv4 results go out on the CTCC action, while IPv6 results stay on the
                    // standard IPv6 action.
                    String action = stack == 1 ? NetworkPredefinedCTCC.IPV4_STATE_CHANGED_ACTION : V6;
                    assertSent(last(), action, STATE, row[event + 1]);
                    // The telecom table broadcasts never carry the failure reason, even for
                    // failure events.
                    assertFalse(last().hasExtra(NetworkPredefinedCTCC.EXTRA_ETHERNET_FAILED_REASON));
                }
            }
        }
        // Cross-checks two IPv6 static table entries against the named constants in SkNetwork.
        ctcc.sendBroadcast(2, LINK_STATIC, EVT_CONNECT_SUCCESS, 0);
        assertEquals(SkNetwork.EVENT_STATIC6_CONNECT_SUCCESSED, last().getIntExtra(STATE, -100));
        ctcc.sendBroadcast(2, LINK_STATIC, EVT_CONNECT_FAILED, 0);
        assertEquals(SkNetwork.EVENT_STATIC6_CONNECT_FAILED, last().getIntExtra(STATE, -100));
    }

    /**
     * For PPPoE, IPv4 events 0 to 3 map to 0, 1, 4 and 5, and IPv6 connect success and failure map
     * to 7 and 8, all on the PPPoE action.
     */
    @Test
    public void ctccPppoeUsesItsOwnActionAndDropsIpv6Disconnects() {
        SystemProperties.set("sys.proj.type", "telecom");
        NetworkPredefinedCTCC ctcc = new NetworkPredefinedCTCC(context);
        String pppoe = NetworkPredefinedCTCC.PPPOE_STATE_CHANGED_ACTION;
        String key = NetworkPredefinedCTCC.PPPOE_STATE;
        int[] v4 = {0, 1, 4, 5};
        for (int event = 0; event < 4; event++) {
            ctcc.sendBroadcast(1, LINK_PPPOE, event, 0);
            assertSent(last(), pppoe, key, v4[event]);
        }
        ctcc.sendBroadcast(2, LINK_PPPOE, EVT_CONNECT_SUCCESS, 0);
        assertSent(last(), pppoe, key, 7);
        ctcc.sendBroadcast(2, LINK_PPPOE, EVT_CONNECT_FAILED, 0);
        assertSent(last(), pppoe, key, 8);
        // The two IPv6 disconnects add exactly two intents, and the last one is the standard IPv6
        // broadcast with 103, so these disconnects send no PPPoE-specific broadcast.
        int before = sent().size();
        ctcc.sendBroadcast(2, LINK_PPPOE, EVT_DISCONNECT_SUCCESS, 0);
        ctcc.sendBroadcast(2, LINK_PPPOE, EVT_DISCONNECT_FAILED, 0);
        assertEquals(before + 2, sent().size());
        assertSent(last(), V6, STATE, 103);
    }
}
