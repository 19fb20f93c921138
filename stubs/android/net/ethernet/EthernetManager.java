/*
 * Stand-in for the box's framework class android.net.ethernet.EthernetManager (the "ethernet"
 * system service), a plain model of the box's Ethernet device with one interface, eth0. Per stack
 * (IPv4, IPv6) it keeps the configuration, the enabled flag and the connection; the cable's state
 * is given when the host creates it. Connecting while the link is up with a STATIC configuration
 * gives that address, prefix, gateway and DNS as the stack's IpInfo. No DHCP, IPoE or PPPoE server
 * answers here, so those leave the info empty (null), as does a disconnect.
 */
package android.net.ethernet;

import android.net.IpConfiguration;
import android.net.IpConfiguration.IpAssignment;
import android.net.IpInfo;
import android.net.StaticIpConfiguration;

public class EthernetManager {
    private static final String INTERFACE = "eth0";

    private final boolean mLinkUp;
    private final Stack mIpv4 = new Stack();
    private final Stack mIpv6 = new Stack();

    /** One IP stack of the interface. */
    private class Stack {
        IpConfiguration configuration = new IpConfiguration();
        boolean enabled;
        IpInfo info;

        void connect() {
            StaticIpConfiguration config = configuration.staticIpConfiguration;
            if (!mLinkUp || configuration.ipAssignment != IpAssignment.STATIC || config == null) {
                return;
            }
            info = new IpInfo();
            info.ip = config.ipAddress.getAddress();
            info.mask = config.ipAddress.getPrefixLength();
            info.gateway = config.gateway;
            info.dnsServers.addAll(config.dnsServers);
        }
    }

    public EthernetManager(boolean linkUp) {
        mLinkUp = linkUp;
    }

    public String[] getAvailableInterfaces() {
        return new String[] {INTERFACE};
    }

    public IpConfiguration getConfiguration(String iface) {
        return getIpv4Configuration();
    }

    public boolean getNetLinkStatus() {
        return mLinkUp;
    }

    public void enableIpv4(boolean enabled) {
        mIpv4.enabled = enabled;
    }

    public boolean isEnableIpv4() {
        return mIpv4.enabled;
    }

    public IpConfiguration getIpv4Configuration() {
        return new IpConfiguration(mIpv4.configuration);
    }

    public void setIpv4Configuration(IpConfiguration configuration) {
        mIpv4.configuration = new IpConfiguration(configuration);
    }

    public void connectIpv4() {
        mIpv4.connect();
    }

    public void disconnectIpv4() {
        mIpv4.info = null;
    }

    public IpInfo getIPv4Info() {
        return mIpv4.info;
    }

    public void enableIpv6(boolean enabled) {
        mIpv6.enabled = enabled;
    }

    public boolean isEnableIpv6() {
        return mIpv6.enabled;
    }

    public IpConfiguration getIpv6Configuration() {
        return new IpConfiguration(mIpv6.configuration);
    }

    public void setIpv6Configuration(IpConfiguration configuration) {
        mIpv6.configuration = new IpConfiguration(configuration);
    }

    public void connectIpv6() {
        mIpv6.connect();
    }

    public void disconnectIpv6() {
        mIpv6.info = null;
    }

    public IpInfo getIPv6Info() {
        return mIpv6.info;
    }
}
