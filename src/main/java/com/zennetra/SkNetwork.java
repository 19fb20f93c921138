/*
 * Wraps the platform connectivity, Wi-Fi and Ethernet managers in one object that switches among
 * Wi-Fi station, soft access point and wired Ethernet, and reads or writes the wired IPv4 and IPv6
 * settings. The constructor fetches the three system services and remembers the first Ethernet
 * interface; most methods then delegate to those managers or to SkParam keys. Wired mode setters
 * fetch the current configuration, change its assignment and credentials or static addresses,
 * store it and reconnect. Unless the SkParam net-mode value is the exact text "true", turning
 * Wi-Fi on turns Ethernet off, and turning Ethernet on turns Wi-Fi off. Pure helpers convert
 * between dotted netmasks and prefix lengths, check dotted IPv4 text and read sysfs files to
 * detect Wi-Fi hardware.
 */
package com.zennetra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.IpConfiguration;
import android.net.IpConfiguration.IpAssignment;
import android.net.IpInfo;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo.State;
import android.net.NetworkUtils;
import android.net.StaticIpConfiguration;
import android.net.ethernet.EthernetManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.ActionListener;
import android.util.Log;

import com.obbetia.sys.param.SkParam;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Each instance holds its own manager handles and listeners and has no static mutable state, so
 * several instances built from the same Context all drive the same system services.
 */
public class SkNetwork {
    private static final String TAG = "SkNetwork";

    /**
     * Sysfs device paths probed by isWifiExist; the presence of either file is taken as a sign
     * that Wi-Fi hardware is attached.
     */
    private static final String ZGWIFI = "/sys/bus/mmc/devices/sdio:8800/sdio:8800:1/device";
    private static final String OTHERWIFI = "/sys/bus/mmc/devices/sdio:0001/sdio:0001:1/device";

    /**
     * Action strings matching the platform broadcasts for connectivity, Ethernet, Wi-Fi, soft AP
     * and tethering changes, exposed as public constants for code that registers receivers.
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String ETHERNET_IPV4_STATE_CHANGED_ACTION = "android.net.ethernet.IPV4_STATE_CHANGE";
    public static final String ETHERNET_IPV6_STATE_CHANGED_ACTION = "android.net.ethernet.IPV6_STATE_CHANGE";
    public static final String WIFI_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_STATE_CHANGED";
    public static final String SCAN_RESULTS_AVAILABLE_ACTION = "android.net.wifi.SCAN_RESULTS";
    public static final String NETWORK_IDS_CHANGED_ACTION = "android.net.wifi.NETWORK_IDS_CHANGED";
    public static final String SUPPLICANT_STATE_CHANGED_ACTION = "android.net.wifi.supplicant.STATE_CHANGE";
    public static final String CONFIGURED_NETWORKS_CHANGED_ACTION = "android.net.wifi.CONFIGURED_NETWORKS_CHANGE";
    public static final String LINK_CONFIGURATION_CHANGED_ACTION = "android.net.wifi.LINK_CONFIGURATION_CHANGED";
    public static final String NETWORK_STATE_CHANGED_ACTION = "android.net.wifi.STATE_CHANGE";
    public static final String RSSI_CHANGED_ACTION = "android.net.wifi.RSSI_CHANGED";
    public static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    public static final String ACTION_TETHER_STATE_CHANGED = "android.net.conn.TETHER_STATE_CHANGED";

    public static final String EXTRA_NETWORK_TYPE = "networkType";
    public static final String EXTRA_ETHERNET_STATE = "ethernet_state";
    public static final String EXTRA_PPPOE_STATE = "pppoe_state";

    static public final int TYPE_NONE = -1;
    static public final int TYPE_ETHERNET = 9;
    static public final int TYPE_PPPOE = 15;

    static public final int EVENT_DHCP_CONNECT_SUCCESSED = 10;
    static public final int EVENT_DHCP_CONNECT_FAILED = 11;
    static public final int EVENT_STATIC_CONNECT_SUCCESSED = 14;
    static public final int EVENT_STATIC_CONNECT_FAILED = 15;
    static public final int EVENT_PPPOE_CONNECT_SUCCESSED = 0;
    static public final int EVENT_PPPOE_CONNECT_FAILED = 1;

    public static final String ETHERNET_CONNECT_MODE_DHCP = "dhcp";
    public static final String ETHERNET_CONNECT_MODE_IPOE = "ipoe";
    public static final String ETHERNET_CONNECT_MODE_PPPOE = "pppoe";
    public static final String ETHERNET_CONNECT_MODE_MANUAL = "manual";

    static public final int IPV6_STATE_UNKNOWN = 0;
    static public final int IPV6_STATE_DISABLED = 1;
    static public final int IPV6_STATE_ENABLED = 2;
    static public final int EVENT_DHCPV6_CONNECT_SUCCESSED = 20;
    static public final int EVENT_DHCPV6_CONNECT_FAILED = 21;
    static public final int EVENT_STATIC6_CONNECT_SUCCESSED = 24;
    static public final int EVENT_STATIC6_CONNECT_FAILED = 25;

    /**
     * Security indices shared by getSecurityTypeIndex, getWifiApSecurityIndex and saveWifiAp; any
     * other value passed to saveWifiAp sets no key management bit.
     */
    static public final int OPEN_INDEX = 0;
    static public final int WPA_INDEX = 1;
    static public final int WPA2_INDEX = 2;

    /**
     * The network state has changed and the networkInfo object contains the new state.
     *
     * Included in the intent:
     * - networkInfo - a NetworkInfo object for the registered network
     *
     * Key and Value:
     * - networkInfo, network connection status changes
     *
     */
    static public final String EXTRA_NETWORK_INFO = "networkInfo";
    static public final String EXTRA_NEW_STATE = "newState";

    /**
     * Extra key carrying the Wi-Fi state: disabling, disabled, enabling,
     * enabled or unknown.
     * <p>A snapshot of the Wi-Fi state can be queried through {@link #getWifiState()}.
     */
    public static final String EXTRA_WIFI_STATE = "wifi_state";
    /**
     * Wi-Fi state codes as returned by getWifiState; isWifiEnabled compares against
     * WIFI_STATE_ENABLED only.
     */
    public static final int WIFI_STATE_DISABLING = 0;

    public static final int WIFI_STATE_DISABLED = 1;

    public static final int WIFI_STATE_ENABLING = 2;

    public static final int WIFI_STATE_ENABLED = 3;

    static public final int WIFI_STATE_UNKNOWN = 4;


    /**
     * Soft AP state codes; setWifiEnable compares WifiManager.getWifiApState against the ENABLING
     * and ENABLED values to decide whether the AP must be stopped first.
     */
    public static final int  WIFI_AP_STATE_DISABLING = 10;

    public static final int  WIFI_AP_STATE_DISABLED = 11;

    public static final int WIFI_AP_STATE_ENABLING = 12;

    public static final int  WIFI_AP_STATE_ENABLED = 13;

    static public final int ETHERNET_STATE_DISABLED = 0;
    static public final int ETHERNET_STATE_ENABLED = 1;
    static public final int ETHERNET_STATE_UNKNOWN = 2;

    static public final int EVENT_PHY_LINK_UP = 18;
    static public final int EVENT_PHY_LINK_DOWN = 19;
    static public final int EVENT_CONNECT_SUCCESSED = 100;
    static public final int EVENT_CONNECT_FAILED = 101;

    public static final String EXTRA_ETHERNET_FAILED_REASON = "ethernet_failed_reason";
    public static final int FAILED_REASON_DISCOVER_TIMEOUT = 1;
    public static final int FAILED_REASON_REQUEST_TIMEOUT = 2;
    public static final int FAILED_REASON_IPOE_AUTH_FAILED = 3;
    public static final int FAILED_REASON_PPPOE_AUTH_FAILED = 4;
    public static final int FAILED_REASON_PPPOE_TIMEDOUT = 5;
    public static final int FAILED_REASON_INVALID_PARAMETER = 6;

    private Context mContext = null;
    private ConnectivityManager mConnectivityManager = null;
    private EthernetManager mEthernetManager = null;
    private IpConfiguration mIpConfiguration = null;
    private WifiManager mWifiManager = null;
    /**
     * The three listeners passed to connect, save and forget have empty callbacks, so the outcome
     * of those calls is not reported back to callers of this class.
     */
    private ActionListener mConnectListener = null;
    private ActionListener mSaveListener = null;
    private ActionListener mForgetListener = null;

    /**
     * Stays null, as does mIpConfiguration, when the Ethernet manager reports no available
     * interface.
     */
    private String mInterfaceName = null;

    /**
     * Looks up the connectivity, Ethernet and Wi-Fi services from the given Context; the Ethernet
     * lookup is used at once, so the service must exist when the object is built.
     */
    public SkNetwork( Context context) {
        mContext = context;
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mEthernetManager = (EthernetManager) mContext.getSystemService(Context.ETHERNET_SERVICE);
        mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        mConnectListener = new ActionListener() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onFailure(int reason) {
            }
        };
        mSaveListener = new ActionListener() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onFailure(int reason) {
            }
        };
        mForgetListener = new ActionListener() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onFailure(int reason) {
            }
        };
        // Only the first interface reported is kept; with an empty array the interface name and
        // configuration fields keep their null defaults.
        String[] ifaces =  mEthernetManager.getAvailableInterfaces();
        if(ifaces.length > 0) {
            mInterfaceName = ifaces[0];
            mIpConfiguration = mEthernetManager.getConfiguration(mInterfaceName);
        }
    }

    /*
     * Ethernet, Wifi is mixed mode
     * return true for mixed
     * return false for not mixed
     */
    private boolean isMixed() {
        // The comparison is exact and case-sensitive, so only the literal "true" selects mixed
        // mode; "TRUE" or "1" mean exclusive mode.
        if(SkParam.getParam(SkParam.SK_PARAM_NET_NETMODE).equals("true")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns WifiManager.setWifiEnabled's result. In exclusive mode enabling Wi-Fi first calls
     * setEthernetEnabled(false); that call passes false, so it never calls back into setWifiEnable
     * and no loop forms. Disabling Wi-Fi touches neither Ethernet nor the soft AP.
     */
    public boolean setWifiEnable(boolean enabled) {
        if(isMixed() == false) {
            if (enabled) {
                setEthernetEnabled(false);
            }
        }
        final int wifiApState = mWifiManager.getWifiApState();
        // A soft AP that is up or coming up is stopped before station mode is enabled, so station
        // and AP are never requested at the same time through this method.
        if (enabled &&((wifiApState == WIFI_AP_STATE_ENABLING) || (wifiApState == WIFI_AP_STATE_ENABLED))) {
            mWifiManager.stopSoftAp();
        }
        return mWifiManager.setWifiEnabled(enabled);
    }

    public List<ScanResult> getScanResults() {
        // Returns whatever results the Wi-Fi manager last gathered; no new scan is started here.
        return mWifiManager.getScanResults();
    }
    private WifiInfo getConnectionInfo() {
        return mWifiManager.getConnectionInfo();
    }

    /** STA Network configuration manager */
    public boolean isWifiConnected() {
        // Only the CONNECTED state counts; CONNECTING, SUSPENDED or DISCONNECTED all give false.
        return State.CONNECTED == mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
    }
    public void wifiConnect(WifiConfiguration config) {
        // Connects with a full configuration, while the overload below uses the id of an already
        // saved network; both report to the same empty listener.
        mWifiManager.connect(config, mConnectListener);
    }
    public void wifiConnect(int networkId) {
        mWifiManager.connect(networkId, mConnectListener);
    }
    public void wifiSave(WifiConfiguration config) {
        // Stores the configuration through the Wi-Fi manager without connecting to it.
        mWifiManager.save(config, mSaveListener);
    }
    public void wifiForget(int networkId) {
        mWifiManager.forget(networkId, mForgetListener);
    }
    public void disableEphemeralNetwork(String SSID) {
        mWifiManager.disableEphemeralNetwork(SSID);
    }
    public void removePasspointConfiguration(String FQDN) {
        mWifiManager.removePasspointConfiguration(FQDN);
    }
    /* STA Network configuration manager*/

    /** STA interface*/
    public String getWifiConnType() {
        // The connect mode comes from the SkParam store, not from the Wi-Fi manager's live state.
        return SkParam.getParam(SkParam.SK_PARAM_NET_WIFI_CONNECTMODE);
    }

    public String getWifiMac() {
        // The MAC is read from the SkParam store rather than from the interface.
        return SkParam.getParam(SkParam.SK_PARAM_SYS_WIFIMAC);
    }
    public DhcpInfo getWifiInfo() {
        // Despite the name, returns the DHCP lease details from the Wi-Fi manager, whose addresses
        // are packed integers, not a WifiInfo.
        return mWifiManager.getDhcpInfo();
    }

    public boolean isWifiEnabled() {
        // ENABLING counts as not enabled; only the settled ENABLED state (3) gives true.
        return (WIFI_STATE_ENABLED == getWifiState())?true:false;
    }
    public int getWifiState() {
        return mWifiManager.getWifiState();
    }
    public String getWifiSSID() {
        WifiInfo info = getConnectionInfo();
        if (info != null) {
            // Every double quote is removed, not just the surrounding pair, so a stored "\"home\""
            // comes back as home and any quote inside the name is lost too.
            return info.getSSID().replaceAll("\"", "");
        }
        return null;
    }

    /** wifiAP interface*/
    public void setWifiApEnabled(boolean enabled) {
        // If the station is on or turning on, the SkParam Wi-Fi enable value is set to "0" before
        // the station is switched off, so the stored setting matches. The AP then starts with the
        // manager's stored AP configuration. Disabling only stops the AP and does not bring the
        // station back.
        final int wifiState = mWifiManager.getWifiState();
        if (enabled && ((wifiState == WifiManager.WIFI_STATE_ENABLING) ||
                (wifiState == WifiManager.WIFI_STATE_ENABLED))) {
            SkParam.setParam(mContext.getContentResolver(),SkParam.SK_PARAM_NET_WIFI_ENABLE,"0");
            mWifiManager.setWifiEnabled(false);
        }
        if(enabled) {
            mWifiManager.startSoftAp(mWifiManager.getWifiApConfiguration());
        } else {
            mWifiManager.stopSoftAp();
        }
    }

    public int getWifiApSecurityIndex() {
        WifiConfiguration config = mWifiManager.getWifiApConfiguration();
        // Same order as getSecurityTypeIndex: the WPA bit is checked before WPA2, so a
        // configuration with both reports WPA_INDEX, and anything without a PSK bit reports
        // OPEN_INDEX.
        if(config.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
            return WPA_INDEX;
        } else if(config.allowedKeyManagement.get(KeyMgmt.WPA2_PSK)) {
            return WPA2_INDEX;
        } else {
            return OPEN_INDEX;
        }
    }

    public boolean isHiddenWifiAp() {
        // Gives false when the manager has no AP configuration.
        boolean hidden = false;
        WifiConfiguration config = mWifiManager.getWifiApConfiguration();
        if(null != config) {
            hidden = config.hiddenSSID;
        }
        return hidden;
    }

    public int getWifiApState() {
        return mWifiManager.getWifiApState();
    }

    public String getWifiApSSID() {
        // Null when no AP configuration exists; the SSID is returned as stored, with no quote
        // stripping as in getWifiSSID.
        String ssid = null;
        WifiConfiguration config = mWifiManager.getWifiApConfiguration();
        if(null != config) {
            ssid = config.SSID;
        }
        return ssid;
    }

    public String getWifiApPwd() {
        String pwd = null;
        WifiConfiguration config = mWifiManager.getWifiApConfiguration();
        if(null != config) {
            // The key is returned only for the WPA and WPA2 indices, so an open AP yields null
            // even if a preSharedKey value is stored.
            int secIndex = getSecurityTypeIndex(config);
            if(secIndex == WPA_INDEX || secIndex == WPA2_INDEX) {
                pwd = config.preSharedKey;
            }
        }
        return pwd;
    }

    /**
     * Looks only at the WPA_PSK and WPA2_PSK bits; any other key management, such as EAP, falls
     * through to OPEN_INDEX.
     */
    public int getSecurityTypeIndex(WifiConfiguration wifiConfig) {
        if (wifiConfig.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
            return WPA_INDEX;
        } else if (wifiConfig.allowedKeyManagement.get(KeyMgmt.WPA2_PSK)) {
            return WPA2_INDEX;
        } else {
            return OPEN_INDEX;
        }
    }

    public void saveWifiAp( String ssid, int wifiType, String pwd, boolean hidden) {
        // A fresh configuration is built, so every field not set below takes the WifiConfiguration
        // default instead of the previous AP values.
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        switch(wifiType) {
            case OPEN_INDEX:
                config.allowedKeyManagement.set(KeyMgmt.NONE);
                break;
            case WPA_INDEX:
                config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                // An empty password leaves preSharedKey unset; pwd must not be null for the WPA
                // types because length() is called on it.
                if(pwd.length()!=0)
                    config.preSharedKey = pwd;
                break;
            case WPA2_INDEX:
                config.allowedKeyManagement.set(KeyMgmt.WPA2_PSK);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                if(pwd.length()!=0)
                    config.preSharedKey = pwd;
                break;
            // An unknown index sets no key management bit at all, unlike OPEN_INDEX which sets
            // NONE explicitly.
            default:
                break;
        }
        config.hiddenSSID = hidden;
        mWifiManager.setWifiApConfiguration(config);
        // Stopping and restarting applies the new settings at once; the AP is started even if it
        // was off before this call.
        mWifiManager.stopSoftAp();
        // The configuration is read back from the manager rather than reusing config, so the AP
        // starts with what the manager stored.
        mWifiManager.startSoftAp(mWifiManager.getWifiApConfiguration());
    }
    /*wifiAP interface*/

    /** Ethernet Reflex Interface */
    public  boolean isEthernetHWConnected() {
        // Reports the physical link status from the Ethernet manager, which can be up while
        // isEthernetConnected is still false.
        return mEthernetManager.getNetLinkStatus();
    }
    /**Ethernet interface */
    public boolean isEthernetConnected() {
        // Uses the connectivity manager's state for the Ethernet type, so only a fully CONNECTED
        // network gives true.
        return State.CONNECTED == mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET).getState();
    }
    public boolean isPppoeConnected() {
        // connectivity network type of the PPPoE link
        return State.CONNECTED == mConnectivityManager.getNetworkInfo(18).getState();
    }
    public boolean isEthernetEnabled() {
        // Reflects only whether IPv4 is enabled on the wired link; IPv6 is tracked separately by
        // isWireIPv6Enabled.
        return mEthernetManager.isEnableIpv4();
    }
    public void setEthernetEnabled(boolean enabled) {
        // Mirror of setWifiEnable: in exclusive mode enabling Ethernet calls setWifiEnable(false),
        // which cannot call back here because it passes false.
        if(isMixed() == false) {
            if (enabled) {
                setWifiEnable(false);
            }
        }
        mEthernetManager.enableIpv4(enabled);
    }

    /**
     * Disconnects IPv4, changes only the assignment of the current configuration, stores it and
     * reconnects; stored IPoE, PPPoE and static values stay in the configuration untouched.
     */
    public void setEthernetDhcpMode() {
        mEthernetManager.disconnectIpv4();
        IpConfiguration ipConfiguration = getIpv4Configuration();
        ipConfiguration.ipAssignment = IpAssignment.DHCP;
        mEthernetManager.setIpv4Configuration(ipConfiguration);
        mEthernetManager.connectIpv4();
    }

    /**
     * Same disconnect, edit, store, reconnect order as the DHCP setter, with the credentials
     * written into the IPoE fields that getIpoeUsername and getIpoePassword read back.
     */
    public void setEthernetIpoeMode(String usr, String pwd) {
        mEthernetManager.disconnectIpv4();
        IpConfiguration ipConfiguration = getIpv4Configuration();
        ipConfiguration.ipAssignment = IpAssignment.IPOE;
        ipConfiguration.ipoeUserName = usr;
        ipConfiguration.ipoePassword = pwd;
        mEthernetManager.setIpv4Configuration(ipConfiguration);
        mEthernetManager.connectIpv4();
    }

    /**
     * As for IPoE, but the credentials go into the PPPoE fields read by getPppoeUsername and
     * getPppoePassword.
     */
    public void setEthernetPppoeMode(String usr, String pwd) {
        mEthernetManager.disconnectIpv4();
        IpConfiguration ipConfiguration = getIpv4Configuration();
        ipConfiguration.ipAssignment = IpAssignment.PPPOE;
        ipConfiguration.pppoeUserName = usr;
        ipConfiguration.pppoePassword = pwd;
        mEthernetManager.setIpv4Configuration(ipConfiguration);
        mEthernetManager.connectIpv4();
    }

    public void setEthernetStaticMode(String ip,
                                      String nm,
                                      String gw,
                                      String dns1,
                                      String dns2) {
        try {
            IpConfiguration ipConfiguration = getIpv4Configuration();
            ipConfiguration.ipAssignment = IpAssignment.STATIC;
            StaticIpConfiguration staticIpConfiguration = new StaticIpConfiguration();
            InetAddress inetAddr = NetworkUtils.numericToInetAddress(ip);
            LinkAddress linkAddress = new LinkAddress(inetAddr,maskToPrefixLeng(nm));
            staticIpConfiguration.ipAddress = linkAddress;
            InetAddress netGateway = NetworkUtils.numericToInetAddress(gw);
            staticIpConfiguration.gateway = netGateway;
            InetAddress dns1inet = NetworkUtils.numericToInetAddress(dns1);
            staticIpConfiguration.dnsServers.add(dns1inet);
            InetAddress dns2inet = NetworkUtils.numericToInetAddress(dns2);
            staticIpConfiguration.dnsServers.add(dns2inet);
            ipConfiguration.setStaticIpConfiguration(staticIpConfiguration);
            // The configuration is stored before the link is dropped, so if any address fails to
            // parse the catch below runs with the link and stored settings untouched; the failure
            // is only printed and the caller gets no signal.
            mEthernetManager.setIpv4Configuration(ipConfiguration);
            mEthernetManager.disconnectIpv4();
            mEthernetManager.connectIpv4();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The mode setters edit the object returned here and pass it back through
     * setIpv4Configuration.
     */
    public IpConfiguration getIpv4Configuration() {
        return mEthernetManager.getIpv4Configuration();
    }

    public String getEthernetMode() {
        String mode =ETHERNET_CONNECT_MODE_DHCP;
        IpConfiguration ipConfiguration = getIpv4Configuration();
        // STATIC maps to "manual", PPPOE and IPOE to their own names; DHCP and any other
        // assignment map to "dhcp".
        if(ipConfiguration.getIpAssignment() == IpAssignment.STATIC) {
            mode =ETHERNET_CONNECT_MODE_MANUAL;
        }else if(ipConfiguration.getIpAssignment() == IpAssignment.PPPOE) {
            mode =ETHERNET_CONNECT_MODE_PPPOE;
        }else if(ipConfiguration.getIpAssignment() == IpAssignment.IPOE) {
            mode =ETHERNET_CONNECT_MODE_IPOE;
        } else {
            mode =ETHERNET_CONNECT_MODE_DHCP;
        }
        return mode;
    }

    public String getIpoeUsername() {
        // Read from the current IPv4 configuration whatever the active mode; the mode setters
        // never clear these fields, so earlier credentials remain after switching to DHCP.
        return getIpv4Configuration().ipoeUserName;
    }

    public String getIpoePassword() {
        return getIpv4Configuration().ipoePassword;
    }

    public String getPppoeUsername() {
        return getIpv4Configuration().pppoeUserName;
    }

    public String getPppoePassword() {
        return getIpv4Configuration().pppoePassword;
    }

    public String[] getEthernetInfo() {
        String ipAddress = "0.0.0.0";
        String netmask = "0.0.0.0";
        String gateway = "0.0.0.0";
        String dns1 = "0.0.0.0";
        String dns2 = "0.0.0.0";
        // Counts DNS entries taken so far; only the first two servers are used and any further
        // ones are skipped.
        int i = 1;
        String[] info = new String[5];
        try {
            IpInfo ipInfo = mEthernetManager.getIPv4Info();
            ipAddress = ipInfo.ip.getHostAddress();
            netmask = prefixLengthToMask(ipInfo.mask);
            gateway = ipInfo.gateway.getHostAddress();
            List<InetAddress> dnsServers = ipInfo.dnsServers;
            for (InetAddress dnsServer : dnsServers) {
                if(i ==1) {
                    dns1 = dnsServer.getHostAddress();
                    i++;
                } else if(i ==2){
                    dns2 = dnsServer.getHostAddress();
                    i++;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        info[0] = ipAddress;
        info[1] = netmask;
        info[2] = gateway;
        info[3] = dns1;
        info[4] = dns2;
        return info;
    }

    public String prefixLengthToMask(int  prefixLeng) {
        int part = prefixLeng/8;
        int remainder = prefixLeng%8;
        int sum = 0;
        String ipMask = null;
        // Adds the top remainder bits of an octet, from bit 7 down; a remainder of 0 skips the
        // loop and leaves sum at 0.
        for(int i = 8; i > 8-remainder; i--) {
            sum = sum + (int) Math.pow(2,i-1);
        }
        if(part == 0) {
            ipMask = sum + ".0.0.0";
        } else if(part == 1) {
            ipMask = "255." + sum + ".0.0";
        } else if(part == 2) {
            ipMask = "255.255." + sum + ".0";
        } else if(part == 3) {
            ipMask = "255.255.255." + sum ;
        } else if(part == 4) {
            ipMask = "255.255.255.255";
        }
        return ipMask;
    }

    /* IPV6 mode */
    public void setWireIPv6Enabled(boolean enabled) {
        // Enables or disables IPv6 on the wired link independently of the IPv4 switch, and without
        // the Wi-Fi interlock that setEthernetEnabled applies.
        mEthernetManager.enableIpv6(enabled);
    }

    public IpConfiguration getIpv6Configuration() {
        return mEthernetManager.getIpv6Configuration();
    }

    /**
     * Same disconnect, edit, store, reconnect order as the IPv4 DHCP setter, applied to the IPv6
     * configuration.
     */
    public void setWireIPv6DhcpMode() {
        mEthernetManager.disconnectIpv6();
        IpConfiguration ipConfiguration = getIpv6Configuration();
        ipConfiguration.ipAssignment = IpAssignment.DHCP;
        mEthernetManager.setIpv6Configuration(ipConfiguration);
        mEthernetManager.connectIpv6();
    }

    /**
     * Credentials go into the IPoE fields of the IPv6 configuration, kept apart from the IPv4
     * ones.
     */
    public void setWireIPv6IpoeMode(String usr, String pwd) {
        mEthernetManager.disconnectIpv6();
        IpConfiguration ipConfiguration = getIpv6Configuration();
        ipConfiguration.ipAssignment = IpAssignment.IPOE;
        ipConfiguration.ipoeUserName = usr;
        ipConfiguration.ipoePassword = pwd;
        mEthernetManager.setIpv6Configuration(ipConfiguration);
        mEthernetManager.connectIpv6();
    }

    /**
     * Credentials go into the PPPoE fields of the IPv6 configuration, read back by
     * getWireIPv6PppoeUser and getWireIPv6PppoePwd.
     */
    public void setWireIPv6PppoeMode(String usr, String pwd) {
        mEthernetManager.disconnectIpv6();
        IpConfiguration ipConfiguration = getIpv6Configuration();
        ipConfiguration.ipAssignment = IpAssignment.PPPOE;
        ipConfiguration.pppoeUserName = usr;
        ipConfiguration.pppoePassword = pwd;
        mEthernetManager.setIpv6Configuration(ipConfiguration);
        mEthernetManager.connectIpv6();
    }

    /**
     * Here nm is a decimal prefix length such as "64", not a dotted mask. There is no catch, so a
     * bad number or address reaches the caller before the IPv6 link is disconnected.
     */
    public void setWireIPv6StaticMode(String ip,
                                      String nm,
                                      String gw,
                                      String dns1,
                                      String dns2) {
        IpConfiguration ipConfiguration = getIpv6Configuration();
        ipConfiguration.ipAssignment = IpAssignment.STATIC;
        StaticIpConfiguration staticIpConfiguration = new StaticIpConfiguration();
        InetAddress inetAddr = NetworkUtils.numericToInetAddress(ip);
        LinkAddress linkAddress = new LinkAddress(inetAddr,Integer.parseInt(nm));
        staticIpConfiguration.ipAddress = linkAddress;
        InetAddress netGateway = NetworkUtils.numericToInetAddress(gw);
        staticIpConfiguration.gateway = netGateway;
        InetAddress dns1inet = NetworkUtils.numericToInetAddress(dns1);
        staticIpConfiguration.dnsServers.add(dns1inet);
        InetAddress dns2inet = NetworkUtils.numericToInetAddress(dns2);
        staticIpConfiguration.dnsServers.add(dns2inet);
        ipConfiguration.setStaticIpConfiguration(staticIpConfiguration);
        // Once every value has parsed, the order matches the other IPv6 setters: disconnect,
        // store, reconnect.
        mEthernetManager.disconnectIpv6();
        mEthernetManager.setIpv6Configuration(ipConfiguration);
        mEthernetManager.connectIpv6();
    }

    public boolean isIPv6Stateful() {
        return false;
    }

    /**
     * Gives true as soon as any address on the Ethernet link is an Inet6Address, link-local ones
     * included; no connection state is checked. A failure reading the link properties is printed
     * and leaves the result false.
     */
    public boolean isWireIPv6Connected() {
        boolean ret = false;
        try {
            LinkProperties prop = mConnectivityManager.
                    getLinkProperties(ConnectivityManager.TYPE_ETHERNET);
            Iterator<LinkAddress> iter = prop.getLinkAddresses().iterator();
            while (iter.hasNext()) {
                LinkAddress linkAddress = iter.next();
                if(linkAddress.getAddress() instanceof Inet6Address) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean isWireIPv6Enabled() {
        return mEthernetManager.isEnableIpv6();
    }

    public String getWireIPv6Mode() {
        String mode =ETHERNET_CONNECT_MODE_DHCP;
        // Same mapping as getEthernetMode, applied to the IPv6 configuration.
        IpConfiguration ipConfiguration = getIpv6Configuration();
        if(ipConfiguration.getIpAssignment() == IpAssignment.STATIC) {
            mode =ETHERNET_CONNECT_MODE_MANUAL;
        }else if(ipConfiguration.getIpAssignment() == IpAssignment.PPPOE) {
            mode =ETHERNET_CONNECT_MODE_PPPOE;
        }else if(ipConfiguration.getIpAssignment() == IpAssignment.IPOE) {
            mode =ETHERNET_CONNECT_MODE_IPOE;
        } else {
            mode =ETHERNET_CONNECT_MODE_DHCP;
        }
        return mode;
    }

    public String getWireIPv6IpoeUser() {
        // Read from the IPv6 configuration, so these values can differ from the IPv4 IPoE
        // credentials.
        return getIpv6Configuration().ipoeUserName;
    }

    public String getWireIPv6IpoePwd() {
        return getIpv6Configuration().ipoePassword;
    }

    public String getWireIPv6PppoeUser() {
        return getIpv6Configuration().pppoeUserName;
    }

    public String getWireIPv6PppoePwd() {
        return getIpv6Configuration().pppoePassword;
    }

    public String getWireIPv6IpoeVid() {
        // The VLAN id comes from the SkParam store, not from the IPv6 configuration.
        return SkParam.getParam(SkParam.SK_PARAM_NET_VLANID);
    }

    /**
     * Same five-slot layout as getEthernetInfo, but the defaults are empty strings and the netmask
     * slot holds the decimal prefix length, such as "64". A null IpInfo leaves all five empty.
     */
    public String[] getIPv6Info() {
        String ipAddress = "";
        String netmask = "";
        String gateway = "";
        String dns1 = "";
        String dns2 = "";
        String[] info = new String[5];
        try {
            IpInfo ipInfo = mEthernetManager.getIPv6Info();
            if(null != ipInfo) {
               // The casts require IPv6 addresses; a non-IPv6 entry throws ClassCastException,
               // which is caught, so the slots not yet filled stay empty.
               ipAddress = ((Inet6Address) ipInfo.ip).getHostAddress();
               netmask = ipInfo.mask + "";
               gateway = ((Inet6Address) ipInfo.gateway).getHostAddress();
                int i = 1;
                List<InetAddress> dnsServers = ipInfo.dnsServers;
                for (InetAddress dnsServer : dnsServers) {
                    if (i == 1) {
                        dns1 = ((Inet6Address) dnsServer).getHostAddress();
                        i++;
                    } else if (i == 2) {
                        dns2 = ((Inet6Address) dnsServer).getHostAddress();
                        i++;
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        info[0] = ipAddress;
        info[1] = netmask;
        info[2] = gateway;
        info[3] = dns1;
        info[4] = dns2;
        return info;
    }
    /* IPV6 mode */
    public int maskToPrefixLeng(String mask) {
        int inetmask = 0;
        int count = 0;
        // The first alternative accepts four dot-separated octets, each from 0 to 255; the second
        // accepts a bare number from 0 to 32.
        String reg = "(^((\\d|[01]?\\d\\d|2[0-4]\\d|25[0-5])\\.){3}(\\d|[01]?\\d\\d|2[0-4]\\d|25[0-5])$)|^(\\d|[1-2]\\d|3[0-2])$";
        Pattern pattern = Pattern.compile(reg);
        if (pattern.matcher(mask).matches() == false) {
            return -1;
        }else if (!mask.contains(".")) {
            return Integer.parseInt(mask);
        }else {
            String[] ipSegment = mask.split("\\.");
            for (int n = 0; n < ipSegment.length; n++) {
                count = 0;
                // Each octet becomes a binary string, 240 as "11110000". Reversing it does not
                // change the count: the loop still finds four ones, at positions 4 to 7 of
                // "00001111".
                StringBuffer sb = new StringBuffer(Integer.toBinaryString(Integer.parseInt(ipSegment[n])));
                sb.reverse();
                String reversed = sb.toString();
                for (int i = 0; i < reversed.length(); i++) {
                    // indexOf moves i to the next '1' at or after i, and the loop's i++ then steps
                    // past it, so each set bit is counted once; -1 means none are left.
                    i = reversed.indexOf("1", i);
                    if (i == -1) {
                        break;
                    } else {
                        count++;
                    }
                }
              inetmask +=count;
            }
        }
        return inetmask;
    }

    public boolean isMulticastAddress(String value) {
        return NetworkUtils.numericToInetAddress(value).isMulticastAddress();
    }

    public boolean isIpAddress(String value){
        int start = 0;
        int end = value.indexOf('.');
        int numBlocks = 0;

        while (start < value.length()) {
            if (end == -1) {
                end = value.length();
            }
            try {
                int block = Integer.parseInt(value.substring(start, end));
                if ((block > 255) || (block < 0)) {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
            numBlocks++;
            // Moves past the dot just used; at the last block indexOf returns -1 and the next pass
            // takes the rest of the string.
            start = end + 1;
            end = value.indexOf('.', start);
        }
        return numBlocks == 4 && !value.endsWith(".");
    }

    public boolean isWifiExist() {
        // readSysfs gives a non-null result for an existing file even when it is empty, so
        // detection depends on the file existing and being readable.
        if(readSysfs(ZGWIFI)!=null) {
            return true;
        }
        if(readSysfs(OTHERWIFI)!=null) {
            return true;
        }
        return false;
    }

    /**
     * Joins all lines with no separator, so contents "a" and "b" on two lines come back as "ab". A
     * missing file is logged and yields null, and any read failure also yields null after the
     * stack trace is printed.
     */
    public String readSysfs(String filename) {

        File sysFsFile = new File(filename);
        if(!sysFsFile.exists()) {
            Log.i(TAG, "readSysfs---->File not found:" + filename);
            return null;
        }

        String line = null;
        StringBuilder value = new StringBuilder();
        BufferedReader reader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(sysFsFile);
            reader = new BufferedReader(fileReader);
            while((line = reader.readLine()) != null) {
                if (line != null) {
                    value.append(line);
                }
            }
            fileReader.close();
            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return (null == value)?null:value.toString();
    }
}
