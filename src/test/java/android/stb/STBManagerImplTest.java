/*
 * Tests STBManagerImpl over an STBService fake: key-value storage, the value-change listener, and
 * command sessions with callbacks. The shared told list records each listener call as
 * "name:key=value" so that tests can compare whole call sequences. The last test checks the
 * fallback results when a service throws on every call.
 */
package android.stb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import host.TestHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class STBManagerImplTest {
    /**
     * A new list is created for each test, because JUnit builds a fresh test instance per method.
     */
    private final List<String> told = new ArrayList<>();
    private STBManager stb;

    @Before
    public void setUp() {
        stb = new STBManagerImpl(RuntimeEnvironment.getApplication(), new STBService());
    }

    /**
     * Tags each recorded change with the listener's name, so a test can tell which registration
     * was notified.
     */
    private IOnValueChangeListener listener(String name) {
        return new IOnValueChangeListener.Stub() {
            @Override
            public void onValueChange(String key, String value) {
                told.add(name + ":" + key + "=" + value);
            }
        };
    }

    @Test
    public void valuesAreSetAndRead() {
        // Keys can be any string, dotted or not.
        assertEquals(STBManager.STATUS_OK, stb.setValue("tr069.enable", "1"));
        assertEquals(STBManager.STATUS_OK, stb.setValue("log.level", "debug"));
        assertEquals("1", stb.getValue("tr069.enable"));
        assertEquals("debug", stb.getValue("log.level"));
    }

    @Test
    public void theListenerIsToldAndANullOneIsNotForwarded() {
        stb.setOnValueChangeListener(listener("first"));
        stb.setValue("a", "1");
        // Passing null does not remove the earlier registration: "first" still hears the change to
        // b.
        stb.setOnValueChangeListener(null);
        stb.setValue("b", "2");
        assertEquals(List.of("first:a=1", "first:b=2"), told);
    }

    @Test
    public void commandsRunInSessionsThatCanBeCancelled() {
        List<String> results = new ArrayList<>();
        ICmdCallback callback = new ICmdCallback.Stub() {
            @Override
            public void onCmdResult(int sessionId, int state, String result) {
                results.add(sessionId + ":" + state);
            }
        };
        // Each executeCmd returns a session id, and the two ids must differ.
        int ping = stb.executeCmd(STBManager.CMD_PING, "{\"host\":\"localhost\",\"count\":4}", callback);
        int logcat = stb.executeCmd(STBManager.CMD_LOGCAT, "{}", callback);
        assertNotEquals(ping, logcat);
        assertEquals(STBManager.STATUS_OK, stb.cancelCmd(logcat));
        // Cancelling the logcat session sends exactly one callback, carrying that session's id and
        // STATE_FAILED. The ping session produces no callback during the test.
        assertEquals(List.of(logcat + ":" + STBManager.STATE_FAILED), results);
    }

    @Test
    public void aThrowingServiceGivesTheFallbacks() {
        stb = new STBManagerImpl(RuntimeEnvironment.getApplication(), TestHost.throwing(ISTBManager.class));
        // Registering a listener on the failing service must not throw.
        stb.setOnValueChangeListener(listener("any"));
        assertNull(stb.getValue("a"));
        // Both setValue and executeCmd fall back to 0 rather than to STATUS_OK.
        assertEquals(0, stb.setValue("a", "1"));
        assertEquals(0, stb.executeCmd(STBManager.CMD_PING, "{}", null));
        assertEquals(0, stb.cancelCmd(1));
    }
}
