/*
 * Extends the CMCC broadcasts with a second set for the telecom build. Each instance call first
 * runs the parent's method, which sends the sticky CMCC broadcast with the parent's own actions
 * and codes, then reads the system property sys.proj.type and, only when it equals "telecom",
 * sends a plain broadcast using this class's actions and finer codes that depend on stack and link
 * mode. The private getEventByLinkMode4 and getEventByLinkMode6 tables perform that mapping for
 * IPv4 and IPv6. The static sendBroadcast methods send a sticky broadcast with a caller-supplied
 * code and no mapping.
 */
package android.net.util;

import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;
import android.util.Log;

/** CHINA TELECOM
 * Sends the CMCC broadcasts and, when sys.proj.type is "telecom",
 * additionally the telecom-specific ethernet/pppoe state broadcasts.
 */
public class NetworkPredefinedCTCC extends NetworkPredefinedCMCC {
    /**
     * Hides the parent's TAG, so lines logged by super calls still carry the parent's tag.
     */
    private static final String TAG = "NetworkPredefinedCTCC";

    /**
     * Broadcast intent action indicating that ipv4 network link state.
     * @hide
     */
    public static final String IPV4_STATE_CHANGED_ACTION = "android.net.ethernet.ETHERNET_STATE_CHANGE";
    /**
     * Broadcast intent action indicating that ipv6 network link state.
     * @hide
     */
    public static final String IPV6_STATE_CHANGED_ACTION = "android.net.ethernet.IPV6_STATE_CHANGE";
    /**
     * Broadcast intent action indicating that pppoe connect state.
     * @hide
     */
    public static final String PPPOE_STATE_CHANGED_ACTION = "PPPOE_STATE_CHANGED";

    /**
     * Broadcast intent action indicating that ipv4 network link state of vlan.
     * @hide
     */
    public static final String IPV4_VLAN_STATE_CHANGED_ACTION = "android.net.ethernet.ETHERNET_BPLAN_STATE_CHANGE";

    /**
     * Broadcast intent action indicating that ipv6 network link state of vlan.
     * @hide
     */
    public static final String IPV6_VLAN_STATE_CHANGED_ACTION = "android.net.ethernet.IPV6_BPLAN_STATE_CHANGE";

    /**
     * Extra key for the pppoe connect error message.
     * @hide
     */
    public static final String EXTRA_ETHERNET_FAILED_REASON = "pppoe_errmsg";
    /**
     * Extra key for the pppoe connect error code.
     * @hide
     */
    public static final String EXTRA_ETHERNET_FAILED_ERRCODE = "pppoe_errcode";
 // Event
    public static final String EXTRA_ETHERNET_STATE = "ethernet_state";
    /**
     * Extra key used instead of EXTRA_ETHERNET_STATE whenever the action is
     * PPPOE_STATE_CHANGED_ACTION.
     */
    public static final String PPPOE_STATE = "pppoe_state";

    /**
     * PPPoE values sent under PPPOE_STATE; IPv4 PPPoE maps to 0, 1, 4 and 5, IPv6 PPPoE connect
     * results to 7 and 8.
     */
    public static final int EVENT_PPPOE_CONNECT_SUCCESSED = 0;
    public static final int EVENT_PPPOE_CONNECT_FAILED = 1;
    public static final int EVENT_PPPOE_CONNECT_FAILED_AUTH_FAIL = 2;
    public static final int EVENT_PPPOE_CONNECTING = 3;
    public static final int EVENT_PPPOE_DISCONNECT_SUCCESSED = 4;
    public static final int EVENT_PPPOE_DISCONNECT_FAILED = 5;
    public static final int EVENT_PPPOE_AUTORECONNECTING = 6;
    public static final int EVENT_PPPOE6_CONNECT_SUCCESSED = 7;
    public static final int EVENT_PPPOE6_CONNECT_FAILED = 8;
    public static final int EVENT_PPPOE6_CONNECT_SUCCESSED_NOSTATE = 17;
    public static final int EVENT_PPPOE6_CONNECT_FAILED_NOSTATE = 18;

    /**
     * DHCP codes also serve LINK_IPOE, which the mapping tables handle as DHCP.
     */
    public static final int EVENT_DHCP_CONNECT_SUCCESSED = 10;
    public static final int EVENT_DHCP_CONNECT_FAILED = 11;
    public static final int EVENT_DHCP_DISCONNECT_SUCCESSED = 12;
    public static final int EVENT_DHCP_DISCONNECT_FAILED = 13;

    public static final int EVENT_STATIC_CONNECT_SUCCESSED = 14;
    public static final int EVENT_STATIC_CONNECT_FAILED = 15;
    public static final int EVENT_STATIC_DISCONNECT_SUCCESSED = 16;
    public static final int EVENT_STATIC_DISCONNECT_FAILED = 17;

    /**
     * Same values as the parent's link codes, so both link broadcasts carry 18 or 19.
     */
    public static final int EVENT_PHY_LINK_UP = 18;   // Have the physical connect to network
    public static final int EVENT_PHY_LINK_DOWN = 19;  // Have the physical disconnect to network
    public static final int EVENT_DHCPV6_CONNECT_SUCCESSED = 20;
    public static final int EVENT_DHCPV6_CONNECT_FAILED = 21;
    public static final int EVENT_DHCPV6_DISCONNECT_SUCCESSED = 22;
    public static final int EVENT_DHCPV6_DISCONNECT_FAILED = 23;
    public static final int EVENT_STATIC6_CONNECT_SUCCESSED = 24;
    public static final int EVENT_STATIC6_CONNECT_FAILED = 25;
    public static final int EVENT_STATIC6_DISCONNECT_SUCCESSED = 26;
    public static final int EVENT_STATIC6_DISCONNECT_FAILED = 27;

    public static final int EVENT_DHCP_AUTORECONNECTING = 30;
    public static final int EVENT_DHCPV6_AUTORECONNECTING = 31;
    public static final int EVENT_VLAN_CONNECT_SUCCESSED = 50;
    public static final int EVENT_VLAN_CONNECT_FAILED = 51;
    public static final int EVENT_VLAN_DISCONNECT_SUCCESSED = 52;
    public static final int EVENT_VLAN_DISCONNECT_FAILED = 53;
    public static final int EVENT_VLAN_CONNECTING = 54;

    public NetworkPredefinedCTCC(Context context) {
        super(context);
    }

    /**
     * Maps an EVT code to an IPv4 telecom code by link mode. Example: LINK_STATIC with
     * EVT_DISCONNECT_FAILED gives 17. An unknown link mode or event returns 0.
     */
    private static int getEventByLinkMode4(int linkMode, int evt) {
        int event = 0;
        switch (linkMode) {
            case LINK_STATIC:
                switch (evt) {
                    case EVT_CONNECT_SUCCESS: event = EVENT_STATIC_CONNECT_SUCCESSED; break;
                    case EVT_CONNECT_FAILED: event = EVENT_STATIC_CONNECT_FAILED; break;
                    case EVT_DISCONNECT_SUCCESS: event = EVENT_STATIC_DISCONNECT_SUCCESSED; break;
                    case EVT_DISCONNECT_FAILED: event = EVENT_STATIC_DISCONNECT_FAILED; break;
                }
                break;
            case LINK_DHCP:
            case LINK_IPOE:
                switch (evt) {
                    case EVT_CONNECT_SUCCESS: event = EVENT_DHCP_CONNECT_SUCCESSED; break;
                    case EVT_CONNECT_FAILED: event = EVENT_DHCP_CONNECT_FAILED; break;
                    case EVT_DISCONNECT_SUCCESS: event = EVENT_DHCP_DISCONNECT_SUCCESSED; break;
                    case EVT_DISCONNECT_FAILED: event = EVENT_DHCP_DISCONNECT_FAILED; break;
                }
                break;
            case LINK_PPPOE:
                switch (evt) {
                    case EVT_CONNECT_SUCCESS: event = EVENT_PPPOE_CONNECT_SUCCESSED; break;
                    case EVT_CONNECT_FAILED: event = EVENT_PPPOE_CONNECT_FAILED; break;
                    case EVT_DISCONNECT_SUCCESS: event = EVENT_PPPOE_DISCONNECT_SUCCESSED; break;
                    case EVT_DISCONNECT_FAILED: event = EVENT_PPPOE_DISCONNECT_FAILED; break;
                }
                break;
        }
        return event;
    }

    /**
     * IPv6 counterpart of getEventByLinkMode4, used for any stack other than 1. Example: LINK_DHCP
     * with EVT_CONNECT_SUCCESS gives 20; unknown input returns 0, and PPPoE disconnect events
     * return -1.
     */
    private static int getEventByLinkMode6(int linkMode, int evt) {
        int event = 0;
        switch (linkMode) {
            case LINK_STATIC:
                switch (evt) {
                    case EVT_CONNECT_SUCCESS: event = EVENT_STATIC6_CONNECT_SUCCESSED; break;
                    case EVT_CONNECT_FAILED: event = EVENT_STATIC6_CONNECT_FAILED; break;
                    case EVT_DISCONNECT_SUCCESS: event = EVENT_STATIC6_DISCONNECT_SUCCESSED; break;
                    case EVT_DISCONNECT_FAILED: event = EVENT_STATIC6_DISCONNECT_FAILED; break;
                }
                break;
            case LINK_DHCP:
            case LINK_IPOE:
                switch (evt) {
                    case EVT_CONNECT_SUCCESS: event = EVENT_DHCPV6_CONNECT_SUCCESSED; break;
                    case EVT_CONNECT_FAILED: event = EVENT_DHCPV6_CONNECT_FAILED; break;
                    case EVT_DISCONNECT_SUCCESS: event = EVENT_DHCPV6_DISCONNECT_SUCCESSED; break;
                    case EVT_DISCONNECT_FAILED: event = EVENT_DHCPV6_DISCONNECT_FAILED; break;
                }
                break;
            case LINK_PPPOE:
                // pppoe over ipv6 has no disconnect events; -1 marks the case as invalid
                switch (evt) {
                    case EVT_CONNECT_SUCCESS: event = EVENT_PPPOE6_CONNECT_SUCCESSED; break;
                    case EVT_CONNECT_FAILED: event = EVENT_PPPOE6_CONNECT_FAILED; break;
                    case EVT_DISCONNECT_SUCCESS: event = -1; break;
                    case EVT_DISCONNECT_FAILED: event = -1; break;
                }
                break;
        }
        return event;
    }

    /**
     * Hides the parent's static method with the same signature and picks this class's actions:
     * stack 1 sends on IPV4_STATE_CHANGED_ACTION as defined here, any other value on the IPv6
     * action; the event is sent as given.
     */
    public static void sendBroadcast(Context context, int stack, int event, int failed_reason) {
        String action = IPV6_STATE_CHANGED_ACTION;
        if (stack == 1) {
            action = IPV4_STATE_CHANGED_ACTION;
        }
        sendBroadcast(action, context, stack, event, failed_reason);
    }

    /**
     * action must be non-null because equals is called on it. The value goes under PPPOE_STATE for
     * the PPPoE action and EXTRA_ETHERNET_STATE otherwise, and failed_reason is always added under
     * the key "reason", whatever the event.
     */
    public static void sendBroadcast(String action, Context context, int stack, int event, int failed_reason) {
        Intent intent = new Intent(action);
        String state = EXTRA_ETHERNET_STATE;
        if (action.equals(PPPOE_STATE_CHANGED_ACTION)) state = PPPOE_STATE;
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT);
        intent.putExtra(state, event);
        intent.putExtra("reason", failed_reason);
        Log.d(TAG, "Prepare send broadcast (" + intent + ") " + event);
        // Sticky, like the parent's broadcasts, unlike the telecom broadcasts sent by the instance
        // methods.
        context.sendStickyBroadcast(intent);
    }

    /**
     * Worked example: stack 1, LINK_PPPOE, EVT_CONNECT_SUCCESS sends the parent's IPv4 broadcast
     * with 100, then, on a telecom build, PPPOE_STATE_CHANGED_ACTION with pppoe_state 0.
     */
    @Override
    public void sendBroadcast(int stack, int linkMode, int event, int failed_reason) {
        super.sendBroadcast(stack, linkMode, event, failed_reason);

        // A missing property reads as the empty string, so only an explicit "telecom" value
        // enables the second broadcast.
        if (!SystemProperties.get("sys.proj.type", "").equals("telecom")) return;

        String action = IPV6_STATE_CHANGED_ACTION;
        // PPPoE uses its own action for both stacks; the stack then only chooses the mapping table
        // below.
        if (linkMode == LINK_PPPOE) {
            action = PPPOE_STATE_CHANGED_ACTION;
        } else {
            if (stack == 1) {
                action = IPV4_STATE_CHANGED_ACTION;
            }
        }

        String state = EXTRA_ETHERNET_STATE;
        if (action.equals(PPPOE_STATE_CHANGED_ACTION)) state = PPPOE_STATE;

        int stateExtra = 0;
        if (stack == 1) {
            stateExtra = getEventByLinkMode4(linkMode, event);
        } else {
            stateExtra = getEventByLinkMode6(linkMode, event);
        }
        // Only the IPv6 PPPoE disconnect cases yield -1; the parent broadcast has already gone out
        // by then, so only the telecom one is skipped.
        if (stateExtra == -1) {
            Log.w(TAG, String.format("Invalid case: stack %d, linkMode %d, event %d, failde_reason %d",
                    stack, linkMode, event, failed_reason));
            return;
        }

        Intent intent = new Intent(action);
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT);
        // The failure reason is not attached to this broadcast; only the mapped code is.
        intent.putExtra(state, stateExtra);
        Log.d(TAG, String.format("Prepare send broadcast %s, %s=%d", intent,state, stateExtra));
        // Plain, not sticky: receivers registering afterwards do not get this state.
        mContext.sendBroadcast(intent);
    }

    @Override
    public void broadcastLinkStatus(boolean up) {
        // The parent sends the sticky ethernet link broadcast first, regardless of the property.
        super.broadcastLinkStatus(up);

        if (!SystemProperties.get("sys.proj.type", "").equals("telecom")) return;

        int event = up ? EVENT_PHY_LINK_UP : EVENT_PHY_LINK_DOWN;

        // Because this action equals the parent's link action, a telecom build delivers the 18 or
        // 19 code on that action twice, once sticky and once plain.
        Intent intent = new Intent(IPV4_STATE_CHANGED_ACTION);
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT);
        intent.putExtra(EXTRA_ETHERNET_STATE, event);
        Log.d(TAG, String.format("Prepare send broadcast %s with '%d'", intent, event));
        mContext.sendBroadcast(intent);
    }

}
