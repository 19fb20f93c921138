package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ethernet.EthernetManager;
import android.net.util.BroadcastNotification;
import android.net.util.NetworkPredefinedCTCC;
import android.os.SystemProperties;
import android.os.display.DisplayManager;
import android.os.display.DisplayService;
import android.stb.STBManager;
import android.stb.STBManagerImpl;
import android.stb.STBService;

import com.obbetia.sys.iptvhint.IptvHintManager;
import com.obbetia.sys.param.ISkParamManager;
import com.obbetia.sys.param.SkParam;
import com.obbetia.sys.param.SkParamService;
import com.zennetra.SkNetwork;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The library's example: does the box host's part (its services, stood in by stubs/), then uses
 * each part once and prints what came back. Run it with `mvn -q test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Application context = RuntimeEnvironment.getApplication();

        // The host's part: the box's system services.
        File store = File.createTempFile("skparam", ".properties");
        // Its only default is the net-mode entry "false"; sync would write the values to the
        // temporary properties file.
        ShadowServiceManager.addBinderService("SkParam", ISkParamManager.class,
                new SkParamService(Collections.singletonMap(SkParam.SK_PARAM_NET_NETMODE, "false"), store));
        shadowOf(context).setSystemService("ethernet", new EthernetManager(true));
        // The first standard, 1080P_60, becomes current, and the non-null EDID makes the TV count
        // as connected.
        DisplayManager display = new DisplayManager(context, new DisplayService(
                new int[] {DisplayManager.DISPLAY_STANDARD_1080P_60, DisplayManager.DISPLAY_STANDARD_720P_50},
                new byte[] {0, -1, -1, -1, -1, -1, -1, 0}));
        STBManager stb = new STBManagerImpl(context, new STBService());

        SkParam.setParam(SkParam.SK_PARAM_SYS_TIMEZONE, "Asia/Shanghai");
        System.out.println("SkParam timezone: " + SkParam.getParam(SkParam.SK_PARAM_SYS_TIMEZONE));

        SkNetwork network = new SkNetwork(context);
        network.setEthernetPppoeMode("pppoe-user", "pppoe-secret");
        System.out.println("SkNetwork Ethernet mode: " + network.getEthernetMode()
                + ", PPPoE user: " + network.getPppoeUsername());

        // The stub stores any value, so the getter below prints the 720P_50 constant rather than
        // the initial 1080P_60.
        display.setDisplayStandard(DisplayManager.DISPLAY_STANDARD_720P_50);
        System.out.println("DisplayManager standard: " + display.getCurrentStandard());

        stb.setValue("tr069.enable", "1");
        // Prints "1": the stub keeps values by key and setValue answers STATUS_OK.
        System.out.println("STBManager tr069.enable: " + stb.getValue("tr069.enable"));

        SystemProperties.set("sys.proj.type", "telecom");
        new NetworkPredefinedCTCC(context).sendBroadcast(1, BroadcastNotification.LINK_PPPOE,
                BroadcastNotification.EVT_CONNECT_SUCCESS, 0);
        new IptvHintManager(context).showDialog(IptvHintManager.IPTV_HINT_ERRNO_DHCP_NO_RESPONSE);
        // Robolectric's shadow keeps the intents broadcast through the application, so this shows
        // whatever the calls above sent.
        for (Intent intent : shadowOf(context).getBroadcastIntents()) {
            System.out.println("Broadcast: " + intent + " " + intent.getExtras());
        }
    }
}
