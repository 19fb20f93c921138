/*
 * Stand-in for the box's framework class android.net.IpInfo: the address, mask (as a prefix
 * length), gateway and DNS servers that one stack of the box's Ethernet holds.
 */
package android.net;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class IpInfo {
    public InetAddress ip;
    public int mask;
    public InetAddress gateway;
    public List<InetAddress> dnsServers = new ArrayList<>();
}
