/*
 * Asks a separate hint receiver, by broadcast, to show or hide an error dialog for IPTV failures.
 * A caller builds it with a Context, then calls showDialog with one of the string error codes
 * declared here, which travels as the "errno" extra, and calls hideDialog to dismiss it. On
 * Android O and later each broadcast names a fixed receiver component; on earlier releases it
 * carries only the action string. The constructor's Context is the only shared state, and every
 * send goes through it.
 */
package com.obbetia.sys.iptvhint;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class IptvHintManager
{
	/**
	 * Set only by the constructor; showDialog and hideDialog call sendBroadcast on it, so it must
	 * be non-null before either is used.
	 */
	private Context mContext = null;
	private static final String TAG = "IptvHintManager";
	
	/**
	 * Codes are strings, not numbers, so leading zeros such as in "0106" survive when sent as the
	 * errno extra.
	 */
	public static final String	IPTV_HINT_ERRNO_UNKNOW = "01101";
	public static final String	IPTV_HINT_ERRNO_SYSTEM_CHECK = "01102";
	public static final String	IPTV_HINT_ERRNO_NETWORK_WIRELESS_CONN_FAIL = "01302";
	public static final String	IPTV_HINT_ERRNO_SYSTEM_AUTHFAILED = "0106";
	public static final String	IPTV_HINT_ERRNO_SYSTEM_NOFINDWIRELESS = "0111";
	public static final String	IPTV_HINT_ERRNO_NETWORK_WIRLESS_CONN_FAIL = "0312";
	public static final String	IPTV_HINT_ERRNO_DNS_NO_RESPONSE = "0009";
	public static final String	IPTV_HINT_ERRNO_EPG_AUTH_NO_RESPONSE = "0014";
	public static final String	IPTV_HINT_ERRNO_SYSTEM_LUNCHITVFAIL = "0120";
	public static final String	IPTV_HINT_ERRNO_RTSP_READ_FAILED = "0619";
	public static final String	IPTV_HINT_ERRNO_RTSP_SEND_FAILED = "0620";
	public static final String	IPTV_HINT_ERRNO_RTSP_CHANNAL_PLAY_FAIL = "0621";
	public static final String	IPTV_HINT_ERRNO_RTSP_CONNECT_SERVICE_FAIL = "0622";
	public static final String	IPTV_HINT_ERRNO_PLAYER_PLAY_FAIL_1  = "0716";
	public static final String	IPTV_HINT_ERRNO_PLAYER_PLAY_FAIL_2 = "0717";
	public static final String	IPTV_HINT_ERRNO_PLAYER_NETWORK_BUSY = "0717";
	public static final String	IPTV_HINT_ERRNO_PLAYER_CHANNEL_CANNOT_PLAY = "0705";
	public static final String	IPTV_HINT_ERRNO_PLAYER_PLAY_FAIL_3 = "0723";
	public static final String	IPTV_HINT_ERRNO_PLAYER_CONTROL_FAIL = "0726";
	public static final String	IPTV_HINT_ERRNO_NTP_SYNC_TIME_FAIL = "0824";
	public static final String	IPTV_HINT_ERRNO_PPPOE_NO_RESPONSE = "0907";
	public static final String	IPTV_HINT_ERRNO_PPPOE_DIAL_FAIL = "0908";
	public static final String	IPTV_HINT_ERRNO_PPPOE_CONNECT_FAIL = "0914";
	public static final String	IPTV_HINT_ERRNO_EPG_REQUEST_FAIL = "4404";
	public static final String	IPTV_HINT_ERRNO_EPG_RESPONSE_TIMEOUT = "4408";
	public static final String	IPTV_HINT_ERRNO_HARDWARE_CHECKFAIL = "10001";
	public static final String	IPTV_HINT_ERRNO_NETWORK_CABLE_INVALID = "1901";
	public static final String	IPTV_HINT_ERRNO_WIRELESS_NOT_EXISTS = "10012";
	public static final String	IPTV_HINT_ERRNO_PPPOE_CONNECT_TIMEOUT = "1404";
	public static final String	IPTV_HINT_ERRNO_WIRELESS_PPPOE_FAIL = "1903";
	public static final String	IPTV_HINT_ERRNO_PPPOE_AUTH_FAILED = "1403";
	public static final String	IPTV_HINT_ERRNO_WIRELESS_CONN_FAIL = "1903";
	public static final String	IPTV_HINT_ERRNO_DHCP_NO_RESPONSE = "13050";
	public static final String	IPTV_HINT_ERRNO_OTHER_CONN_FAIL = "10018";
	public static final String	IPTV_HINT_ERRNO_UPGRADE_CONN_SERVICE_FAIL = "10021";
	public static final String	IPTV_HINT_ERRNO_UPGRADE_DOWNLOAD_FAIL = "10022";
	public static final String	IPTV_HINT_ERRNO_UPGRADE_FILE_ILLEGAL = "10023";
	public static final String	IPTV_HINT_ERRNO_NTP_SYNC_FAILED = "10031";
	public static final String	IPTV_HINT_ERRNO_BOX_AUTH_FAILED = "10141";
	public static final String	IPTV_HINT_ERRNO_MULTICAST_PLAY_FAILED = "10200";
	public static final String	IPTV_HINT_ERRNO_RTSP_PLAY_FAILED = "10201";
	public static final String	IPTV_HINT_ERRNO_EPG_DOMAIN_FAIL = "13022";
	public static final String	IPTV_HINT_ERRNO_EPG_DOMAIN_TIMEOUT = "13023";
    public static final String	IPTV_HINT_ERRNO_DHCP_ACCOUNT_NOT_EXIST = "13051";
	public static final String	IPTV_HINT_ERRNO_DHCP_PASSWORD_ERROR = "13052";
	public static final String	IPTV_HINT_ERRNO_DHCP_ACCOUNT_HALT = "13053";
	public static final String	IPTV_HINT_ERRNO_DHCP_ACCOUNT_MAX_LIMIT = "13054";
	public static final String	IPTV_HINT_ERRNO_DHCP_ACCOUNT_BINDING_ERROR = "13055";
	public static final String	IPTV_HINT_ERRNO_DHCP_OTHER_ERROR = "13056";
	public static final String	IPTV_HINT_ERRNO_DHCP_NO_FREE_IP = "13057";
	public static final String	IPTV_HINT_ERRNO_RTSP_NO_STREAM = "1563";
	public static final String	IPTV_HINT_ERRNO_RTSP_FAIL_NO_STREAM = "1565";
	public static final String	IPTV_HINT_ERRNO_IGMP_NO_STREAM = "4514";
	public static final String	IPTV_HINT_ERRNO_URL_UNREACHABLE = "10071";
	
	/**
	 * Each operator flag is a distinct power of two, so they can be combined with bitwise OR, for
	 * example BACK | RETRY = 1 | 2 = 3.
	 */
	public static final int		IPTV_HINT_OPERATOR_NULL = 0;
	public static final int		IPTV_HINT_OPERATOR_BACK = (1<<0);
	public static final int		IPTV_HINT_OPERATOR_RETRY = (1<<1);
	public static final int		IPTV_HINT_OPERATOR_REVIEW = (1<<2);
	

	/**
	 * Each action string equals its constant's name, and the receiver has to match these exact
	 * strings.
	 */
	public static final String  IPTV_HINT_MSG_SHOWDIALOG = "IPTV_HINT_MSG_SHOWDIALOG";
	public static final String	IPTV_HINT_MSG_HIDEDIALOG = "IPTV_HINT_MSG_HIDEDIALOG";
	
	public boolean showDialog(String errno){
		Intent intent = new Intent(IPTV_HINT_MSG_SHOWDIALOG);  
		
		// Android O limits delivery of implicit broadcasts to manifest-declared receivers, so
		// naming the package and class makes the broadcast explicit and still deliverable.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			intent.setComponent(new ComponentName("com.android.iptv.hint.provider", "com.android.iptv.hint.provider.IptvHintReceiver"));
		}
		
		// The code is put in unchanged, with no check against the constants above, so any string,
		// null included, reaches the receiver.
		intent.putExtra("errno", errno);
		
		mContext.sendBroadcast(intent);
		Log.d(TAG, "showDialog send broadcast!!!");
		// sendBroadcast is asynchronous and returns nothing, so true means only that the intent
		// was handed off, not that a dialog appeared.
		return true;
	}

	public boolean hideDialog(){
		Intent intent = new Intent(IPTV_HINT_MSG_HIDEDIALOG);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			intent.setComponent(new ComponentName("com.android.iptv.hint.provider", "com.android.iptv.hint.provider.IptvHintReceiver"));
		}
		
		// No extras are sent; the hide request carries only its action.
		mContext.sendBroadcast(intent);
		Log.d(TAG, "hideDialog send broadcast!!!");
		return true;
	}
	
	/**
	 * Always returns 0, which equals IPTV_HINT_OPERATOR_NULL, without querying the receiver.
	 */
	public int getDialogResult(){
		return 0;
	}
	
	
	/**
	 * The Context is stored as given; its lifetime bounds how long this manager can send
	 * broadcasts.
	 */
	public IptvHintManager(Context _context)
	{
		mContext = _context;
	}
}
