/*
 * Defines how connection outcomes and physical link changes are reported, using small codes that
 * implementations turn into broadcasts.
 */
package android.net.util;

public interface BroadcastNotification {
    public static final int EVT_CONNECT_SUCCESS = 0;
    public static final int EVT_CONNECT_FAILED = 1;
    public static final int EVT_DISCONNECT_SUCCESS = 2;
    public static final int EVT_DISCONNECT_FAILED = 3;

    public static final int LINK_STATIC = 0;
    public static final int LINK_DHCP = 1;
    public static final int LINK_PPPOE = 2;
    public static final int LINK_IPOE = 3;

    /**
     * event takes the EVT codes and linkMode the LINK codes.
     */
    public void sendBroadcast(int stack, int linkMode, int event, int failed_reason);
    public void broadcastLinkStatus(boolean up);
};
