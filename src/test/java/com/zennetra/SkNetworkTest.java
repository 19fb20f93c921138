/*
 * Tests SkNetwork against Robolectric's Wi-Fi and connectivity shadows, with parameter and
 * ethernet fakes from TestHost. The tests cover Wi-Fi and soft AP control, the ethernet and IPv6
 * connection modes, the rule that Wi-Fi and ethernet exclude each other unless the netmode
 * parameter is "true", and the address helpers. Most mode and account settings are checked by
 * reading them back through the matching SkNetwork getter or through SkParam.
 */
package com.zennetra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.IpConfiguration.IpAssignment;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.obbetia.sys.param.SkParam;

import host.TestHost;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SkNetworkTest {
    /**
     * Listed in the order getEthernetInfo returns them: address, mask, gateway and two DNS
     * servers.
     */
    private static final String[] V4 = {"192.0.2.10", "255.255.255.0", "192.0.2.1", "198.51.100.53", "198.51.100.54"};
    /**
     * The IPv6 values are in uncompressed form with the prefix given as "64", matching what
     * getIPv6Info returns.
     */
    private static final String[] V6 = {"2001:db8:0:0:0:0:0:10", "64", "2001:db8:0:0:0:0:0:1",
            "2001:db8:0:0:0:0:0:53", "2001:db8:0:0:0:0:0:54"};

    private Context context;
    private WifiManager wifi;
    private SkNetwork network;

    @Before
    public void setUp() throws Exception {
        // The parameter store and ethernet fake are prepared before SkNetwork is built. They start
        // with ethernet reported as present, which isEthernetHWConnected relies on.
        TestHost.params();
        TestHost.ethernet(true);
        context = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        network = new SkNetwork(context);
    }

    /**
     * Registers a NetworkInfo for a network type. The detailed state is always CONNECTED, so only
     * the state argument changes what the code under test sees.
     */
    private void setNetworkInfo(int type, NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, state);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type, info);
    }

    @Test
    public void wifiOnAndOff() {
        // Disabling Wi-Fi returns true, and the state then reads WIFI_STATE_DISABLED.
        assertTrue(network.setWifiEnable(false));
        assertFalse(network.isWifiEnabled());
        assertEquals(SkNetwork.WIFI_STATE_DISABLED, network.getWifiState());
        network.setWifiEnable(true);
        assertTrue(network.isWifiEnabled());
    }

    @Test
    public void wifiNetworks() {
        ScanResult first = new ScanResult();
        first.SSID = "first";
        ScanResult second = new ScanResult();
        second.SSID = "second";
        // The scan results keep the order in which they were set on the shadow.
        shadowOf(wifi).setScanResults(Arrays.asList(first, second));
        assertEquals(2, network.getScanResults().size());
        assertEquals("second", network.getScanResults().get(1).SSID);

        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"home\"";
        network.wifiSave(config);
        // Connecting by id 7 shows up as id 7 in the Wi-Fi manager's connection info.
        network.wifiConnect(7);
        assertEquals(7, wifi.getConnectionInfo().getNetworkId());
        network.wifiConnect(config);
        network.wifiForget(7);
        network.disableEphemeralNetwork("home");
        // An unknown Passpoint name throws IllegalArgumentException instead of being ignored.
        assertThrows(IllegalArgumentException.class, () -> network.removePasspointConfiguration("unknown.example"));
        // The SSID comes back without the quotes that config.SSID carries.
        assertEquals("home", network.getWifiSSID());

        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0a02000c;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // The DHCP address passes through getWifiInfo unchanged.
        assertEquals(0x0a02000c, network.getWifiInfo().ipAddress);

        // isWifiConnected follows the state registered for TYPE_WIFI.
        setNetworkInfo(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        assertTrue(network.isWifiConnected());
        setNetworkInfo(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        assertFalse(network.isWifiConnected());
    }

    @Test
    public void wifiStationFactsComeFromTheParameters() {
        // The connection type and MAC address are read from the stored parameters, not from the
        // Wi-Fi manager.
        SkParam.setParam(SkParam.SK_PARAM_NET_WIFI_CONNECTMODE, "dhcp");
        assertEquals("dhcp", network.getWifiConnType());
        assertEquals(TestHost.WIFI_MAC, network.getWifiMac());
    }

    @Test
    public void softAp() {
        // saveWifiAp takes the SSID, security index, password and hidden flag, and each is read
        // back through its own getter.
        network.saveWifiAp("box-ap", SkNetwork.WPA2_INDEX, "secret-key", true);
        assertEquals("box-ap", network.getWifiApSSID());
        assertEquals("secret-key", network.getWifiApPwd());
        assertEquals(SkNetwork.WPA2_INDEX, network.getWifiApSecurityIndex());
        assertTrue(network.isHiddenWifiAp());

        network.saveWifiAp("open-ap", SkNetwork.OPEN_INDEX, "", false);
        // With an open AP, the saved empty password reads back as null.
        assertNull(network.getWifiApPwd());
        assertEquals(SkNetwork.OPEN_INDEX, network.getWifiApSecurityIndex());
        assertFalse(network.isHiddenWifiAp());

        WifiConfiguration wpa = new WifiConfiguration();
        wpa.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wpa.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA2_PSK);
        // With both WPA_PSK and WPA2_PSK set, the result is WPA_INDEX, not WPA2_INDEX.
        assertEquals(SkNetwork.WPA_INDEX, network.getSecurityTypeIndex(wpa));

        // Turning the AP on turns Wi-Fi off and stores "0" as the Wi-Fi enable parameter. The AP
        // state still reads 0 under Robolectric.
        network.setWifiApEnabled(true);
        assertFalse(network.isWifiEnabled());
        assertEquals("0", SkParam.getParam(SkParam.SK_PARAM_NET_WIFI_ENABLE));
        assertEquals(0, network.getWifiApState());
    }

    @Test
    public void ethernetOnAndState() {
        network.setEthernetEnabled(true);
        assertTrue(network.isEthernetEnabled());
        assertTrue(network.isEthernetHWConnected());
        setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, NetworkInfo.State.CONNECTED);
        setNetworkInfo(18, NetworkInfo.State.DISCONNECTED);
        // isEthernetConnected follows the state registered for TYPE_ETHERNET.
        assertTrue(network.isEthernetConnected());
        assertFalse(network.isPppoeConnected());
        network.setEthernetEnabled(false);
        assertFalse(network.isEthernetEnabled());
        // After the fake reports no ethernet, a newly built SkNetwork sees no hardware link.
        TestHost.ethernet(false);
        assertFalse(new SkNetwork(context).isEthernetHWConnected());
    }

    @Test
    public void ethernetPppoeModeIsReadBack() {
        // PPPoE mode sets the ethernet mode and the IPv4 assignment to PPPOE and stores both
        // credentials.
        network.setEthernetPppoeMode("pppoe-user", "pppoe-secret");
        assertEquals(SkNetwork.ETHERNET_CONNECT_MODE_PPPOE, network.getEthernetMode());
        assertEquals("pppoe-user", network.getPppoeUsername());
        assertEquals("pppoe-secret", network.getPppoePassword());
        assertEquals(IpAssignment.PPPOE, network.getIpv4Configuration().ipAssignment);
    }

    @Test
    public void ethernetStaticAddressesAreReadBack() {
        network.setEthernetStaticMode(V4[0], V4[1], V4[2], V4[3], V4[4]);
        assertArrayEquals(V4, network.getEthernetInfo());
    }

    @Test
    public void ipv6StaticAddressesAreReadBack() {
        network.setWireIPv6Enabled(true);
        assertTrue(network.isWireIPv6Enabled());
        // Static IPv6 mode reads back as MANUAL with a STATIC assignment. It is neither connected
        // nor stateful here.
        network.setWireIPv6StaticMode(V6[0], V6[1], V6[2], V6[3], V6[4]);
        assertEquals(SkNetwork.ETHERNET_CONNECT_MODE_MANUAL, network.getWireIPv6Mode());
        assertArrayEquals(V6, network.getIPv6Info());
        assertEquals(IpAssignment.STATIC, network.getIpv6Configuration().ipAssignment);
        assertFalse(network.isWireIPv6Connected());
        assertFalse(network.isIPv6Stateful());
    }

    @Test
    public void ipv6AccountsAndVlanAreReadBack() {
        network.setWireIPv6IpoeMode("ipoe-user", "ipoe-secret");
        assertEquals("ipoe-user", network.getWireIPv6IpoeUser());
        assertEquals("ipoe-secret", network.getWireIPv6IpoePwd());
        network.setWireIPv6PppoeMode("pppoe-user", "pppoe-secret");
        assertEquals("pppoe-user", network.getWireIPv6PppoeUser());
        assertEquals("pppoe-secret", network.getWireIPv6PppoePwd());
        SkParam.setParam(SkParam.SK_PARAM_NET_VLANID, "45");
        // The IPoE VLAN id is read from the VLANID parameter.
        assertEquals("45", network.getWireIPv6IpoeVid());
    }

    @Test
    public void addressHelpers() {
        // A prefix of 20 gives twenty 1 bits, which is 255.255.255 followed by 11110000 in the
        // third octet, so the mask is 255.255.240.0. A prefix of 0 gives all zeros and 32 gives
        // all ones.
        assertEquals("255.255.240.0", network.prefixLengthToMask(20));
        assertEquals("0.0.0.0", network.prefixLengthToMask(0));
        assertEquals("255.255.255.255", network.prefixLengthToMask(32));
        // maskToPrefixLeng accepts either a dotted mask or a bare prefix length. An octet over
        // 255, a prefix over 32 and non-numeric text all give -1.
        assertEquals(20, network.maskToPrefixLeng("255.255.240.0"));
        assertEquals(24, network.maskToPrefixLeng("24"));
        assertEquals(-1, network.maskToPrefixLeng("255.255.255.256"));
        assertEquals(-1, network.maskToPrefixLeng("33"));
        assertEquals(-1, network.maskToPrefixLeng("mask"));
        // isIpAddress requires four dot-separated decimal octets from 0 to 255.
        assertTrue(network.isIpAddress("192.0.2.255"));
        assertFalse(network.isIpAddress("192.0.2.256"));
        assertFalse(network.isIpAddress("192.0.2"));
        assertFalse(network.isIpAddress("192.0.x.1"));
        assertTrue(network.isMulticastAddress("239.1.1.1"));
        assertFalse(network.isMulticastAddress("192.0.2.1"));
    }

    @Test
    public void wifiHardwareAndSysfs() throws Exception {
        // No Wi-Fi hardware is found in the test environment.
        assertFalse(network.isWifiExist());
        File file = File.createTempFile("device", null);
        Files.write(file.toPath(), Arrays.asList("0x", "8800"));
        // readSysfs joins the file's lines with no separator, so "0x" and "8800" become "0x8800".
        // A missing file gives null.
        assertEquals("0x8800", network.readSysfs(file.getPath()));
        assertTrue(file.delete());
        assertNull(network.readSysfs(file.getPath()));
    }

    /**
     * Unless netmode is "true", turning on Wi-Fi turns off ethernet, and turning on ethernet turns
     * off Wi-Fi.
     */
    @Test
    public void wifiAndEthernetExcludeEachOtherUnlessMixed() {
        network.setEthernetEnabled(true);
        network.setWifiEnable(true);
        assertFalse(network.isEthernetEnabled());
        network.setEthernetEnabled(true);
        assertFalse(network.isWifiEnabled());

        // With netmode "true", both stay on, even when ethernet is turned off and on again.
        SkParam.setParam(SkParam.SK_PARAM_NET_NETMODE, "true");
        network.setWifiEnable(true);
        assertTrue(network.isEthernetEnabled());
        assertTrue(network.isWifiEnabled());
        network.setEthernetEnabled(false);
        network.setEthernetEnabled(true);
        assertTrue(network.isWifiEnabled());
    }

    @Test
    public void assignmentsMapToModesOnBothStacks() {
        // Both stacks start in DHCP mode. Each setter then switches its own stack's mode, and the
        // DHCP setters bring both back.
        assertEquals(SkNetwork.ETHERNET_CONNECT_MODE_DHCP, network.getEthernetMode());
        assertEquals(SkNetwork.ETHERNET_CONNECT_MODE_DHCP, network.getWireIPv6Mode());
        network.setEthernetIpoeMode("ipoe-user", "ipoe-secret");
        assertEquals(SkNetwork.ETHERNET_CONNECT_MODE_IPOE, network.getEthernetMode());
        assertEquals("ipoe-user", network.getIpoeUsername());
        assertEquals("ipoe-secret", network.getIpoePassword());
        network.setWireIPv6IpoeMode("ipoe-user", "ipoe-secret");
        assertEquals(SkNetwork.ETHERNET_CONNECT_MODE_IPOE, network.getWireIPv6Mode());
        network.setWireIPv6PppoeMode("pppoe-user", "pppoe-secret");
        assertEquals(SkNetwork.ETHERNET_CONNECT_MODE_PPPOE, network.getWireIPv6Mode());
        network.setEthernetStaticMode(V4[0], V4[1], V4[2], V4[3], V4[4]);
        assertEquals(SkNetwork.ETHERNET_CONNECT_MODE_MANUAL, network.getEthernetMode());
        network.setEthernetDhcpMode();
        network.setWireIPv6DhcpMode();
        assertEquals(SkNetwork.ETHERNET_CONNECT_MODE_DHCP, network.getEthernetMode());
        assertEquals(SkNetwork.ETHERNET_CONNECT_MODE_DHCP, network.getWireIPv6Mode());
        assertEquals(IpAssignment.DHCP, network.getIpv4Configuration().ipAssignment);
    }

    @Test
    public void staticIpv4TakesADottedMaskOrAPrefixLength() {
        // A dotted mask is stored as a prefix length of 20, and a bare "24" reads back as the
        // dotted mask 255.255.255.0.
        network.setEthernetStaticMode(V4[0], "255.255.240.0", V4[2], V4[3], V4[4]);
        assertEquals(20, network.getIpv4Configuration().staticIpConfiguration.ipAddress.getPrefixLength());
        network.setEthernetStaticMode(V4[0], "24", V4[2], V4[3], V4[4]);
        assertEquals("255.255.255.0", network.getEthernetInfo()[1]);
    }

    @Test
    public void ethernetInfoDefaultsWithoutAnAddress() {
        network.setEthernetDhcpMode();
        String[] none = {"0.0.0.0", "0.0.0.0", "0.0.0.0", "0.0.0.0", "0.0.0.0"};
        assertArrayEquals(none, network.getEthernetInfo());
        assertArrayEquals(new String[] {"", "", "", "", ""}, network.getIPv6Info());
    }
}
