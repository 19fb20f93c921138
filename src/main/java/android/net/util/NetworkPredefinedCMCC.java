/*
 * Turns network state changes into sticky Android broadcasts with fixed action strings and integer
 * extras. The instance methods implement BroadcastNotification: sendBroadcast maps the interface's
 * EVT codes to the 100-range EVENT codes and picks the IPv4 or IPv6 action from the stack, while
 * broadcastLinkStatus sends 18 or 19 on the ethernet link action. The static methods do the same
 * from an explicit Context but take already-mapped event codes. getEventDesc only labels codes for
 * log lines and does not affect what is sent.
 */
package android.net.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetworkPredefinedCMCC implements BroadcastNotification {
    private static final String TAG = "NetworkPredefinedCMCC";

    /**
     * Broadcast intent action indicating that lan link has been
     * established or lost. eg:eth0 up/down
     * @hide
     */
    public static final String ETHERNET_STATE_CHANGED_ACTION = "android.net.ethernet.ETHERNET_STATE_CHANGE";

    /**
     * Broadcast intent action indicating an ipv6 connection state change.
     * @hide
     */
    public static final String IPV6_STATE_CHANGED_ACTION = "android.net.ethernet.IPV6_STATE_CHANGE";

    /**
     * Broadcast intent action indicating an ipv4 connection state change.
     * @hide
     */
    public static final String IPV4_STATE_CHANGED_ACTION = "android.net.ethernet.IPV4_STATE_CHANGE";

    /**
     * The lookup key for an int that indicates failed reason for state change.
     * Retrieve it with {@link android.content.Intent#getIntExtra(String,int)}.
     *
     * @hide
     */
    public static final String EXTRA_ETHERNET_FAILED_REASON = "ethernet_failed_reason";

 // Event
    public static final String EXTRA_ETHERNET_STATE = "ethernet_state";
    /**
     * Values placed under EXTRA_ETHERNET_STATE; 18 and 19 go with the link action, 100 to 103 with
     * the IPv4/IPv6 state actions.
     */
    public static final int EVENT_PHY_LINK_UP = 18; // Have the physical connect to network
    public static final int EVENT_PHY_LINK_DOWN = 19; // Have the physical disconnect to network
    public static final int EVENT_CONNECT_SUCCESSED = 100; // connect successfully
    public static final int EVENT_CONNECT_FAILED = 101; // connect failed
    public static final int EVENT_DISCONNECT_SUCCESSED = 102; // disconnect successfully
    public static final int EVENT_DISCONNECT_FAILED = 103; // disconnect failed.

 // Failed reason
    public static final int FAILED_REASON_DISCOVER_TIMEOUT = 1; // discover responsed timeout for dhcp
    public static final int FAILED_REASON_REQUEST_TIMEOUT = 2; // request timeout for dhcp.
    public static final int FAILED_REASON_IPOE_AUTH_FAILED = 3;
    public static final int FAILED_REASON_PPPOE_AUTH_FAILED = 4; // authentication failed, i.e: invalid username or password ,for pppoe only
    public static final int FAILED_REASON_PPPOE_TIMEDOUT = 5; // pppoe time out for offer from ac.
    public static final int FAILED_REASON_INVALID_PARAMETER = 6; // invalid parameter, ip, netmask, default gateway

    /**
     * Context the instance methods send through; the static variants need a caller-supplied one.
     */
    protected final Context mContext;

    public NetworkPredefinedCMCC(Context context) {
        this.mContext = context;
    }

    /**
     * Expects event already in the EVENT range, e.g. 101 rather than EVT_CONNECT_FAILED, because
     * the failure check and getEventDesc compare against those values; stack 1 selects IPv4, any
     * other value IPv6.
     */
    public static void sendBroadcast(Context context, int stack, int event, int failed_reason) {
        String action = IPV6_STATE_CHANGED_ACTION;
        if (stack == 1) action = IPV4_STATE_CHANGED_ACTION;

        Intent intent = new Intent(action);
        // Before boot has completed, only dynamically registered receivers get the broadcast, so
        // manifest receivers are not started for it.
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT);
        intent.putExtra(EXTRA_ETHERNET_STATE, event);
        if (event == EVENT_CONNECT_FAILED || event == EVENT_DISCONNECT_FAILED) {
            intent.putExtra(EXTRA_ETHERNET_FAILED_REASON, failed_reason);
        }
        Log.d(TAG, "Prepare send broadcast (" + intent + ") " + getEventDesc(event));
        // Sticky, so a receiver registering later still gets the last intent for this action.
        context.sendStickyBroadcast(intent);
    }

    /**
     * Puts event into the extra unchanged, with no mapping or check, and logs the raw number
     * rather than a label.
     */
    public static void broadcastLinkStatus(Context context, int event) {
        Intent intent = new Intent(ETHERNET_STATE_CHANGED_ACTION);
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT);
        intent.putExtra(EXTRA_ETHERNET_STATE, event);
        Log.d(TAG, "Prepare send broadcast (" + intent + ") " + event);
        context.sendStickyBroadcast(intent);
    }

    /**
     * linkMode is not used here. Example: stack 1, EVT_CONNECT_FAILED, reason 2 gives
     * IPV4_STATE_CHANGED_ACTION with ethernet_state 101 and ethernet_failed_reason 2.
     */
    @Override
    public void sendBroadcast(int stack, int linkMode, int event, int failed_reason) {
        String action = IPV6_STATE_CHANGED_ACTION;
        if (stack == 1) action = IPV4_STATE_CHANGED_ACTION;

        // An event outside the four EVT codes leaves 0, which is still sent and is logged as
        // "(error case)".
        int stateExtra = 0;
        switch (event) {
            case EVT_CONNECT_SUCCESS:
                stateExtra = EVENT_CONNECT_SUCCESSED;
                break;
            case EVT_CONNECT_FAILED:
                stateExtra = EVENT_CONNECT_FAILED;
                break;
            case EVT_DISCONNECT_SUCCESS:
                stateExtra = EVENT_DISCONNECT_SUCCESSED;
                break;
            case EVT_DISCONNECT_FAILED:
                stateExtra = EVENT_DISCONNECT_FAILED;
                break;
        }
        Intent intent = new Intent(action);
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT);
        intent.putExtra(EXTRA_ETHERNET_STATE, stateExtra);
        // Checks the incoming EVT code, not stateExtra, so the reason is attached only for the two
        // failure events.
        if (event == EVT_CONNECT_FAILED || event == EVT_DISCONNECT_FAILED) {
            intent.putExtra(EXTRA_ETHERNET_FAILED_REASON, failed_reason);
        }
        Log.d(TAG, String.format("Prepare send broadcast %s, %s=%d",
                intent.toString(), getEventDesc(stateExtra), stateExtra));
        mContext.sendStickyBroadcast(intent);
    }

    @Override
    public void broadcastLinkStatus(boolean up) {
        // The link action carries no failure reason; up sends 18 and down 19.
        int event = up ? EVENT_PHY_LINK_UP : EVENT_PHY_LINK_DOWN;

        Intent intent = new Intent(ETHERNET_STATE_CHANGED_ACTION);
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT);
        intent.putExtra(EXTRA_ETHERNET_STATE, event);

        Log.d(TAG, String.format("Prepare send broadcast %s with '%s'(%d)", intent, getEventDesc(event), event));
        mContext.sendStickyBroadcast(intent);
    }

    /**
     * Gives the constant's name for the six EVENT codes this class sends and "(error case)" for
     * anything else, including 0 and raw EVT codes.
     */
    static public String getEventDesc(int state) {
        String desc;
        switch (state) {
            case EVENT_CONNECT_SUCCESSED:
                desc  = "EVENT_CONNECT_SUCCESSED";
                break;
            case EVENT_CONNECT_FAILED:
                desc  = "EVENT_CONNECT_FAILED";
                break;
            case EVENT_DISCONNECT_SUCCESSED:
                desc  = "EVENT_DISCONNECT_SUCCESSED";
                break;
            case EVENT_DISCONNECT_FAILED:
                desc  = "EVENT_DISCONNECT_FAILED";
                break;
            case EVENT_PHY_LINK_UP:
                desc = "EVENT_PHY_LINK_UP";
                break;
            case EVENT_PHY_LINK_DOWN:
                desc = "EVENT_PHY_LINK_DOWN";
                break;
            default:
                desc = "(error case)";
                break;
        }
        return desc;
    }
}
