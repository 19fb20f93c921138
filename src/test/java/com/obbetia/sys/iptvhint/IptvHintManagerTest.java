/*
 * Checks that IptvHintManager sends its show and hide dialog requests as broadcasts addressed to
 * one fixed receiver component. Each test reads the first intent recorded by Robolectric and
 * checks its action, target and errno extra.
 */
package com.obbetia.sys.iptvhint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IptvHintManagerTest {
    /**
     * Both dialog requests must name this exact package and class.
     */
    private static final ComponentName RECEIVER = new ComponentName("com.android.iptv.hint.provider",
            "com.android.iptv.hint.provider.IptvHintReceiver");

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Built from a fresh application for each test, so each test's first recorded broadcast is its
     * own.
     */
    private final IptvHintManager hints = new IptvHintManager(context);

    @Test
    public void showDialogSendsTheErrnoToTheReceiver() {
        // showDialog returns true and sends the errno as a zero-padded four-digit string, not as
        // an int.
        assertTrue(hints.showDialog(IptvHintManager.IPTV_HINT_ERRNO_DNS_NO_RESPONSE));
        Intent intent = shadowOf(context).getBroadcastIntents().get(0);
        assertEquals(IptvHintManager.IPTV_HINT_MSG_SHOWDIALOG, intent.getAction());
        assertEquals(RECEIVER, intent.getComponent());
        // This errno constant becomes the string "0009".
        assertEquals("0009", intent.getStringExtra("errno"));
    }

    @Test
    public void hideDialogSendsNoErrno() {
        // Hiding sends the hide action to the same receiver, with no errno extra.
        assertTrue(hints.hideDialog());
        Intent intent = shadowOf(context).getBroadcastIntents().get(0);
        assertEquals(IptvHintManager.IPTV_HINT_MSG_HIDEDIALOG, intent.getAction());
        assertEquals(RECEIVER, intent.getComponent());
        assertFalse(intent.hasExtra("errno"));
    }
}
