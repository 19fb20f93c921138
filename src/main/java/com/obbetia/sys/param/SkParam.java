/*
 * Gives static access to a store of named string parameters that is held by a system service
 * registered as "SkParam" and reached through one binder proxy built when the class loads. Callers
 * read a current value with getParam or a default with getDefault, and write one pair or several
 * pairs with setParam and setMultiParam. saveSet, factoryReset and useReadOnly drive the service's
 * sync, reset and read-only calls. The public string constants are key names for these methods.
 * Every method catches RemoteException, logs its message and returns a fallback ("" or false), so
 * a remote failure never reaches the caller as an exception.
 */
package com.obbetia.sys.param;

import android.content.ContentResolver;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

/**
 * All state is static, so every caller in the process shares the one proxy in manager and the one
 * log tag.
 */
public final class SkParam
{
    /**
     * Looked up by service name once, during class initialization, and never fetched again, so
     * each method uses the binder obtained at that moment.
     */
    private static ISkParamManager manager = ISkParamManager.Stub.asInterface(ServiceManager.getService("SkParam"));
    /**
     * Tag used by each Log.e call in the catch blocks below.
     */
    private static String LOG_TAG = "Skparam";

    /**
     * These key names are plain strings passed unchanged to the service's get, getDefault and set
     * calls. No method here checks a name against this list, so callers may pass any other string
     * as well.
     */
    public final static String SK_PARAM_SYS_MAC = "obbetia.params.sys.mac";
    public final static String SK_PARAM_SYS_WIFIMAC = "obbetia.params.sys.wifimac";
    public final static String SK_PARAM_SYS_SN = "obbetia.params.sys.sn";
    public final static String SK_PARAM_SYS_DEVICEID = "obbetia.params.sys.deviceid";
    public final static String SK_PARAM_SYS_HARDWARE_VERSION = "obbetia.params.sys.hardware_version";
    public final static String SK_PARAM_SYS_SOFTWARE_VERSION = "obbetia.params.sys.software_version";
    public final static String SK_PARAM_SYS_BOOT_LOGO_VERSION = "obbetia.params.sys.boot_logo_version";
    public final static String SK_PARAM_SYS_BOOT_ANIMATION_VERSION = "obbetia.params.sys.boot_animation_version";
    public final static String SK_PARAM_SYS_PRODUCT_TYPE = "obbetia.params.sys.product_type";
    public final static String SK_PARAM_SYS_PRODUCT_NAME = "obbetia.params.sys.product_name";
    public final static String SK_PARAM_SYS_TIMEZONE = "obbetia.params.sys.timezone";
    public final static String SK_PARAM_SYS_LANGUAGE = "obbetia.params.sys.current_language";
    public final static String SK_PARAM_SYS_NTP_SERVER = "obbetia.params.sys.ntp_server";
    public final static String SK_PARAM_SYS_NTP_SERVER2 = "obbetia.params.sys.ntp_server2";
    public final static String SK_PARAM_SYS_LOCALCFG_PWD = "obbetia.params.sys.localcfg_pwd";
    public final static String SK_PARAM_SYS_STANDBY = "obbetia.params.sys.standby";
    /**
     * Net keys come in IPv4 and IPv6 pairs, where the v6 form adds a ".v6" suffix to the same base
     * name, for example dhcpusr and dhcpusr.v6, or lan_ip and lan_ip.v6.
     */
    public final static String SK_PARAM_NET_NETMODE = "obbetia.params.net.netmode";
    public final static String SK_PARAM_NET_CONNECTMODE = "obbetia.params.net.connectmode";
    public final static String SK_PARAM_NET_CONNECTMODE_V6 = "obbetia.params.net.connectmode.v6";
    public final static String SK_PARAM_DUAL_STACK = "obbetia.params.net.dualstack";
    public final static String SK_PARAM_NET_WIFI_CONNECTMODE = "obbetia.params.net.wifi_conn_mode";
    public final static String SK_PARAM_NET_ETH_ENABLE = "obbetia.params.net.eth_enable";
    public final static String SK_PARAM_NET_WIFI_ENABLE = "obbetia.params.net.wifi_enable";
    public final static String SK_PARAM_NET_BT_ENABLE = "obbetia.params.net.bt_enable";
    public final static String SK_PARAM_NET_USE_V4 = "obbetia.params.net.usev4";
    public final static String SK_PARAM_NET_USE_V6 = "obbetia.params.net.usev6";
    public final static String SK_PARAM_NET_DHCPUSR = "obbetia.params.net.dhcpusr";
    public final static String SK_PARAM_NET_DHCPPWD = "obbetia.params.net.dhcppwd";
    public final static String SK_PARAM_NET_DHCPUSR_V6 = "obbetia.params.net.dhcpusr.v6";
    public final static String SK_PARAM_NET_DHCPPWD_V6 = "obbetia.params.net.dhcppwd.v6";
    public final static String SK_PARAM_NET_DHCP_AUTH_CHK125 = "obbetia.params.net.dhcp_auth_chk125";
    public final static String SK_PARAM_NET_DHCP_AUTH_VAL125 = "obbetia.params.net.dhcp_auth_val125";
    public final static String SK_PARAM_NET_DHCP_AUTH_ENABLE = "obbetia.params.net.dhcp_auth_enable";
    public final static String SK_PARAM_NET_PPPOEUSR = "obbetia.params.net.pppoeusr";
    public final static String SK_PARAM_NET_PPPOEPWD = "obbetia.params.net.pppoepwd";
    public final static String SK_PARAM_NET_PPPOEUSR_V6 = "obbetia.params.net.pppoeusr.v6";
    public final static String SK_PARAM_NET_PPPOEPWD_V6 = "obbetia.params.net.pppoepwd.v6";
    public final static String SK_PARAM_NET_PPPOEDEV = "obbetia.params.net.pppoedev";
    public final static String SK_PARAM_NET_PPPOEAUTO = "obbetia.params.net.pppoeauto";
    public final static String SK_PARAM_NET_VLANID = "obbetia.params.net.vlanid";
    public final static String SK_PARAM_NET_LAN_IP = "obbetia.params.net.lan_ip";
    public final static String SK_PARAM_NET_LAN_MASK = "obbetia.params.net.lan_mask";
    public final static String SK_PARAM_NET_LAN_GATEWAY = "obbetia.params.net.gateway";
    public final static String SK_PARAM_NET_LAN_DNS1 = "obbetia.params.net.dns1";
    public final static String SK_PARAM_NET_LAN_DNS2 = "obbetia.params.net.dns2";
    public final static String SK_PARAM_NET_LAN_IP_V6 = "obbetia.params.net.lan_ip.v6";
    public final static String SK_PARAM_NET_LAN_MASK_V6 = "obbetia.params.net.lan_mask.v6";
    public final static String SK_PARAM_NET_LAN_GATEWAY_V6 = "obbetia.params.net.gateway.v6";
    public final static String SK_PARAM_NET_LAN_DNS1_V6 = "obbetia.params.net.dns1.v6";
    public final static String SK_PARAM_NET_LAN_DNS2_V6 = "obbetia.params.net.dns2.v6";
    /**
     * Wifi interface settings use separate wifi_ prefixed names rather than the wired keys above,
     * so reading lan_ip says nothing about the wifi address.
     */
    public final static String SK_PARAM_NET_WIFI_IP = "obbetia.params.net.wifi_ip";
    public final static String SK_PARAM_NET_WIFI_MASK = "obbetia.params.net.wifi_mask";
    public final static String SK_PARAM_NET_WIFI_GATEWAY = "obbetia.params.net.wifi_gateway";
    public final static String SK_PARAM_NET_WIFI_DNS1 = "obbetia.params.net.wifi_dns1";
    public final static String SK_PARAM_NET_WIFI_DNS2 = "obbetia.params.net.wifi_dns2";
    public final static String SK_PARAM_NET_WIFI_DHCPUSR = "obbetia.params.net.wifi_dhcpusr";
    public final static String SK_PARAM_NET_WIFI_DHCPPWD = "obbetia.params.net.wifi_dhcppwd";
    public final static String SK_PARAM_NET_WIFI_DHCP_AUTH_ENABLE = "obbetia.params.net.wifi_dhcp_auth_enable";
    public final static String SK_PARAM_NET_WIFI_PPPOEUSR = "obbetia.params.net.wifi_pppoeusr";
    public final static String SK_PARAM_NET_WIFI_PPPOEPWD = "obbetia.params.net.wifi_pppoepwd";
    public final static String SK_PARAM_NET_WIFI_PPPOEDEV = "obbetia.params.net.wifi_pppoedev";
    public final static String SK_PARAM_ITV_SETTINGS_ENABLE = "obbetia.params.itv.settings_enable";
    public final static String SK_PARAM_ITV_HOMEPAGE = "obbetia.params.itv.homepage";
    public final static String SK_PARAM_ITV_HOMEPAGE2 = "obbetia.params.itv.homepage2";
    public final static String SK_PARAM_ITV_USERNAME = "obbetia.params.itv.username";
    public final static String SK_PARAM_ITV_PASSWORD = "obbetia.params.itv.password";
    public final static String SK_PARAM_ITV_EPGGROUPNMB = "obbetia.params.itv.epg_group_nmb";
    public final static String SK_PARAM_ITV_USERGROUPNMB = "obbetia.params.itv.user_group_nmb";
    public final static String SK_PARAM_ITV_STYLE = "obbetia.params.itv.style";
    public final static String SK_PARAM_ITV_UPGRADE_SERVER = "obbetia.params.itv.upgrade_server";
    public final static String SK_PARAM_ITV_UPGRADE_SERVER2 = "obbetia.params.itv.upgrade_server2";
    public final static String SK_PARAM_ITV_UPGRADE_BACKDOOR = "obbetia.params.itv.upgrade_backdoor";
    public final static String SK_PARAM_ITV_PLATFORM_FLAG = "obbetia.params.itv.platform_flag";
    public final static String SK_PARAM_ITV_EPG_DOMAIN = "obbetia.params.itv.epg_domain";
    public final static String SK_PARAM_ITV_EPG_DOMAIN_BACKUP = "obbetia.params.itv.epg_domain_backup";
    public final static String SK_PARAM_ITV_UPGRADE_SILENT_DOWNLOAD_ENABLE = "obbetia.params.itv.upgrade_silent_download_enable";
    public final static String SK_PARAM_ITV_LOG_SERVER = "obbetia.params.itv.log_server";
    public final static String SK_PARAM_ITV_STREAM_PROTOCAL = "cmcc.params.itv.stream_protocol";
    public final static String SK_PARAM_TR069_SETTINGS_ENABLE = "obbetia.params.tr069.settings_enable";
    public final static String SK_PARAM_TR069_ACS = "obbetia.params.tr069.acs";
    public final static String SK_PARAM_TR069_ACS2 = "obbetia.params.tr069.acs2";
    public final static String SK_PARAM_TR069_COMMANDKEY = "obbetia.params.tr069.commandkey";
    public final static String SK_PARAM_TR069_EVENT = "obbetia.params.tr069.event";
    public final static String SK_PARAM_TR069_INFORM = "obbetia.params.tr069.inform";
    public final static String SK_PARAM_TR069_INFORM_PERIOD = "obbetia.params.tr069.inform_period";
    public final static String SK_PARAM_TR069_USER = "obbetia.params.tr069.user2";
    public final static String SK_PARAM_TR069_PWD = "obbetia.params.tr069.pwd";
    public final static String SK_PARAM_TR069_LOCAL_USER = "obbetia.params.tr069.local_user";
    public final static String SK_PARAM_TR069_LOCAL_PWD = "obbetia.params.tr069.local_pwd";
    public final static String SK_PARAM_TR069_SYSLOG_START = "obbetia.params.tr069.syslog_start";
    public final static String SK_PARAM_TR069_UPGRADE = "obbetia.params.tr069.upgrage";
    public final static String SK_PARAM_TR069_FLAG = "obbetia.params.tr069.flag";
    public final static String SK_PARAM_TR069_ZTEMCND_PLUS = "obbetia.params.tr069.ztemcnd_plus";
    public final static String SK_PARAM_TR069_UPGRADE_SERVER = "obbetia.params.tr069.upgrade_server";
    public final static String SK_PARAM_QOS_UPLOAD_ENABLE = "obbetia.params.qos.upload_enable";
    public final static String SK_PARAM_QOS_UPLOAD_URL = "obbetia.params.qos.upload_url";
    public final static String SK_PARAM_QOS_UPLOAD_INTERVAL = "obbetia.params.qos.upload_interval";
    public final static String SK_PARAM_QOS_RECORD_INTERVAL = "obbetia.params.qos.record_interval";
    public final static String SK_PARAM_QOS_ResetStatistics = "obbetia.params.qos.ResetStatistics";
    public final static String SK_PARAM_QOS_STAT_INTERVAL = "obbetia.params.qos.stat_interval";
    public final static String SK_PARAM_QOS_PacketsReceived = "obbetia.params.qos.PacketsReceived";
    public final static String SK_PARAM_QOS_BytesReceived = "obbetia.params.qos.BytesReceived";
    public final static String SK_PARAM_QOS_PacketsLost = "obbetia.params.qos.PacketsLost";
    public final static String SK_PARAM_QOS_FractionLost = "obbetia.params.qos.FractionLost";
    public final static String SK_PARAM_QOS_BitRate = "obbetia.params.qos.BitRate";
    /**
     * Numbered sets R1 to R5, with hd_ prefixed counterparts, keep five distinct keys each. The
     * number is part of the string, so a caller picking one by index must use the exact constant,
     * for example SK_PARAM_QOS_BITRATE_R3 for index 3.
     */
    public final static String SK_PARAM_QOS_PACKETSLOST_R1 = "obbetia.params.qos.packets_lostr1";
    public final static String SK_PARAM_QOS_PACKETSLOST_R2 = "obbetia.params.qos.packets_lostr2";
    public final static String SK_PARAM_QOS_PACKETSLOST_R3 = "obbetia.params.qos.packets_lostr3";
    public final static String SK_PARAM_QOS_PACKETSLOST_R4 = "obbetia.params.qos.packets_lostr4";
    public final static String SK_PARAM_QOS_PACKETSLOST_R5 = "obbetia.params.qos.packets_lostr5";
    public final static String SK_PARAM_QOS_HD_PACKETSLOST_R1 = "obbetia.params.qos.hd_packets_lostr1";
    public final static String SK_PARAM_QOS_HD_PACKETSLOST_R2 = "obbetia.params.qos.hd_packets_lostr2";
    public final static String SK_PARAM_QOS_HD_PACKETSLOST_R3 = "obbetia.params.qos.hd_packets_lostr3";
    public final static String SK_PARAM_QOS_HD_PACKETSLOST_R4 = "obbetia.params.qos.hd_packets_lostr4";
    public final static String SK_PARAM_QOS_HD_PACKETSLOST_R5 = "obbetia.params.qos.hd_packets_lostr5";
    public final static String SK_PARAM_QOS_BITRATE_R1 = "obbetia.params.qos.bit_rater1";
    public final static String SK_PARAM_QOS_BITRATE_R2 = "obbetia.params.qos.bit_rater2";
    public final static String SK_PARAM_QOS_BITRATE_R3 = "obbetia.params.qos.bit_rater3";
    public final static String SK_PARAM_QOS_BITRATE_R4 = "obbetia.params.qos.bit_rater4";
    public final static String SK_PARAM_QOS_BITRATE_R5 = "obbetia.params.qos.bit_rater5";
    public final static String SK_PARAM_QOS_HD_BITRATE_R1 = "obbetia.params.qos.hd_bit_rater1";
    public final static String SK_PARAM_QOS_HD_BITRATE_R2 = "obbetia.params.qos.hd_bit_rater2";
    public final static String SK_PARAM_QOS_HD_BITRATE_R3 = "obbetia.params.qos.hd_bit_rater3";
    public final static String SK_PARAM_QOS_HD_BITRATE_R4 = "obbetia.params.qos.hd_bit_rater4";
    public final static String SK_PARAM_QOS_HD_BITRATE_R5 = "obbetia.params.qos.hd_bit_rater5";
    public final static String SK_PARAM_SYS_PRODUCTION_DATE = "obbetia.params.sys.production.date";
    public final static String SK_PARAM_SYS_WIFI_ISSHOW = "obbetia.params.sys.wifi.isshow";
    public final static String AUTO_POWER_OFF = "obbetia.params.qos.auto_power_off";
    public final static String SK_PARAM_TR069_STARTPICURL = "obbetia.params.tr069.startpicurl";
    public final static String SK_PARAM_TR069_STARTPIC_ENABLE = "obbetia.params.tr069.startpic_enalbe";
    public final static String SK_PARAM_TR069_STARTPIC_RESULT = "obbetia.params.tr069.startpic_result";
    public final static String SK_PARAM_TR069_BOOTPICURL = "obbetia.params.tr069.bootpicurl";
    public final static String SK_PARAM_TR069_BOOTPIC_ENABLE = "obbetia.params.tr069.bootpic_enable";
    public final static String SK_PARAM_TR069_BOOTPIC_RESULT = "obbetia.params.tr069.bootpic_result";
    public final static String SK_PARAM_TR069_AUTHPICURL = "obbetia.params.tr069.authpicurl";
    public final static String SK_PARAM_TR069_AUTHPIC_ENALBE = "obbetia.params.tr069.authpic_enable";
    public final static String SK_PARAM_TR069_AUTHPIC_RESULT = "obbetia.params.tr069.authpic_result";
    public final static String SK_PARAM_TR069_ERRORCODE_ENABLE = "obbetia.params.tr069.errorcode_enable";
    public final static String SK_PARAM_TR069_ERRORUPLOAD_URL = "obbetia.params.tr069.errorupload_url";
    // remote manage tool connection
    public final static String SK_PARAM_REMOTE_CONNECT_MANAGE_TOOL_SERVER_IP = "obbetia.params.remote.managetool.serverip";
    public final static String SK_PARAM_REMOTE_CONNECT_MANAGE_TOOL_SERVER_PORT = "obbetia.params.remote.managetool.serverport";
    public final static String SK_PARAM_REMOTE_CONNECT_MANAGE_TOOL_COMMAND = "obbetia.params.remote.managetool.command";
    // stb fecarq log
    public final static String SK_PARAM_TR069_FECARQLOG_ENABLE = "obbetia.params.tr069.fecarqlog_enable";
    public final static String SK_PARAM_TR069_FECARQLOGUPLOAD_URL = "obbetia.params.tr069.fecarqlogupload_url";
    // qos frame statistics
    public final static String SK_PARAM_QOS_FRAME_LOSSRATE = "obbetia.params.qos.frame_lossrate";
    public final static String SK_PARAM_QOS_FRAME_DELAY = "obbetia.params.qos.frame_delay";
    public final static String SK_PARAM_QOS_FRAME_JITTER = "obbetia.params.qos.frame_jitter";

    public final static String SK_PARAM_QOS_DETECTIONS_ENABLE = "obbetia.params.qos.detections_enable";
    public final static String SK_PARAM_QOS_DETECTIONS_PERIOD = "obbetia.params.qos.detections_period";
    public final static String SK_PARAM_QOS_DETECTIONS_FREQUENCY = "obbetia.params.qos.detections_freqency";
    
    public static void useReadOnly(boolean val)
    {
        try
        {
            manager.use_read_only(val);
        }
        catch(RemoteException e)
        {
            Log.e(LOG_TAG, e.getMessage());
        }
    }

    public static String getParam(String name)
    {
        // Passes a null resolver to the two-argument overload. That overload never reads the
        // resolver, so both forms give the same result for the same name.
        return getParam(null, name);
    }

    /**
     * if there is wrong in get the result,this return "" ,others return the values
     */
    public static String getParam(ContentResolver resolver, String name)
    {
        // Starts as "" so that the value survives a RemoteException and becomes the result. The
        // resolver parameter plays no part in the lookup.
        String ret = "";
        try
        {
            // On success the service's answer is returned as is. A stored value that is itself ""
            // therefore looks the same to the caller as a failed call.
            ret = manager.get(name);
        }
        catch(RemoteException e)
        {
            Log.e(LOG_TAG, e.getMessage());
        }
        return ret;
    }

    /**
     * get the default value of name from skparam.
     * @param name
     * @return the default value, or "" if the call fails.
     */
    public static String getDefault(String name)
    {
        // Same fallback scheme as getParam: "" is kept when the remote call throws.
        String ret = "";
        try
        {
            // Asks the service for the default of this name rather than its current value. The two
            // can differ after setParam has written the key.
            ret = manager.getDefault(name);
        }
        catch(RemoteException e)
        {
            Log.e(LOG_TAG, e.getMessage());
        }
        return ret;
    }

    /**
     * if set fail return false;
     */
    public static boolean setParam(String name, String val)
    {
        // Passes a null resolver to the three-argument overload, which ignores it.
        return setParam(null, name, val);
    }

    public static boolean setParam(ContentResolver resolver, String name, String val)
    {
        // Stays false unless the service answers with something other than -1.
        boolean ret = false;
        try
        {
            // Only -1 counts as failure. A return of 0 or 1 both give true, while -1 or a
            // RemoteException leave ret false. No sync is requested here, so any persisting step
            // is left to a later saveSet call.
            if(manager.set(name, val) != -1)
                ret = true;
        }
        catch(RemoteException e)
        {
            Log.e(LOG_TAG, e.getMessage());
        }
        return ret;
    }

    /**
     * Sends both arrays to set_multi in one remote call. Any pairing of names[i] with vals[i] or
     * length check is left to the service, since nothing here compares the two arrays.
     */
    public static boolean setMultiParam(String[] names, String[] vals)
    {
        boolean ret = false;
        try
        {
            // Same -1 rule as setParam: every other return value reports success for the whole
            // batch.
            if(manager.set_multi(names, vals) != -1)
                ret = true;
        }
        catch(RemoteException e)
        {
            Log.e(LOG_TAG, e.getMessage());
        }
        return ret;
    }

    public static boolean saveSet()
    {
        try
        {
            // Unlike set, success here means exactly 0. A return of 1 gives false here, while the
            // same 1 from set would give true. Any nonzero value, negative or positive, reports
            // failure.
            if(manager.sync() != 0)
                return false;
            else
                return true;
        }
        catch(RemoteException e)
        {
            Log.e(LOG_TAG, e.getMessage());
        }
        // Reached only when sync threw RemoteException.
        return false;
    }

    public static boolean factoryReset()
    {
        try
        {

            // Uses the same exact-zero rule as saveSet: 0 gives true and every other value gives
            // false.
            if(manager.reset() != 0)
                return false;
            else
                return true;
        }
        catch(RemoteException e)
        {
            Log.e(LOG_TAG, e.getMessage());
        }
        // Reached only after a RemoteException, so a failed remote call and a nonzero reset result
        // both reach the caller as false.
        return false;
    }

}
