/*
 * Tests SkParam's static get, set, save, reset and read-only calls against the ParamService fake
 * from TestHost. The fake's answer field sets the return code the service reports, its failing
 * flag makes calls throw, and its file is where saveSet writes. Together they pin down how SkParam
 * turns those codes and exceptions into booleans and string fallbacks.
 */
package com.obbetia.sys.param;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.TestHost;

import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkParamTest {
    private static final String TIMEZONE = SkParam.SK_PARAM_SYS_TIMEZONE;
    /**
     * Tests change answer and failing on this fake to drive SkParam's result handling.
     */
    private TestHost.ParamService service;

    @Before
    public void setUp() throws Exception {
        // A new fake is created before each test, so each test starts from the default values.
        service = TestHost.params();
    }

    @Test
    public void getParamReadsTheStoredValueInBothForms() {
        // The Wi-Fi MAC comes from the host's fixed value, netmode defaults to "false", and an
        // unset timezone reads as an empty string. The ContentResolver overload reads the same
        // store.
        assertEquals(TestHost.WIFI_MAC, SkParam.getParam(SkParam.SK_PARAM_SYS_WIFIMAC));
        assertEquals("false", SkParam.getParam(RuntimeEnvironment.getApplication().getContentResolver(),
                SkParam.SK_PARAM_NET_NETMODE));
        assertEquals("", SkParam.getParam(TIMEZONE));
    }

    @Test
    public void setParamStoresTheValueInBothForms() {
        assertTrue(SkParam.setParam(TIMEZONE, "Asia/Shanghai"));
        assertEquals("Asia/Shanghai", SkParam.getParam(TIMEZONE));
        // The ContentResolver overload writes to the same store, so the plain getter sees "UTC".
        assertTrue(SkParam.setParam(RuntimeEnvironment.getApplication().getContentResolver(), TIMEZONE, "UTC"));
        assertEquals("UTC", SkParam.getParam(TIMEZONE));
    }

    @Test
    public void setMultiParamStoresEveryPair() {
        // Keys and values are paired by index across the two arrays.
        assertTrue(SkParam.setMultiParam(new String[] {TIMEZONE, SkParam.SK_PARAM_SYS_LANGUAGE, SkParam.SK_PARAM_NET_VLANID},
                new String[] {"UTC", "zh", "45"}));
        assertEquals("UTC", SkParam.getParam(TIMEZONE));
        assertEquals("zh", SkParam.getParam(SkParam.SK_PARAM_SYS_LANGUAGE));
        assertEquals("45", SkParam.getParam(SkParam.SK_PARAM_NET_VLANID));
    }

    @Test
    public void getDefaultKeepsTheDefaultAfterASet() {
        SkParam.setParam(SkParam.SK_PARAM_NET_NETMODE, "true");
        // getDefault keeps returning the default, "false", after netmode is set to "true".
        assertEquals("false", SkParam.getDefault(SkParam.SK_PARAM_NET_NETMODE));
        assertEquals("", SkParam.getDefault(TIMEZONE));
    }

    @Test
    public void saveSetWritesTheValues() throws Exception {
        SkParam.setParam(TIMEZONE, "UTC");
        assertTrue(SkParam.saveSet());
        Properties saved = new Properties();
        // saveSet writes the store to the fake's file in java.util.Properties format, so the file
        // can be loaded back directly.
        try (FileInputStream in = new FileInputStream(service.file)) {
            saved.load(in);
        }
        assertEquals("UTC", saved.getProperty(TIMEZONE));
    }

    @Test
    public void factoryResetPutsTheDefaultsBack() {
        SkParam.setParam(SkParam.SK_PARAM_NET_NETMODE, "true");
        SkParam.setParam(TIMEZONE, "UTC");
        // factoryReset sets netmode back to "false" and the timezone back to an empty string.
        assertTrue(SkParam.factoryReset());
        assertEquals("false", SkParam.getParam(SkParam.SK_PARAM_NET_NETMODE));
        assertEquals("", SkParam.getParam(TIMEZONE));
    }

    @Test
    public void readOnlyModeRefusesWritesUntilLifted() {
        // While read-only is on, both setters return false and the stored value stays an empty
        // string. Turning read-only off lets writes through again.
        SkParam.useReadOnly(true);
        assertFalse(SkParam.setParam(TIMEZONE, "UTC"));
        assertFalse(SkParam.setMultiParam(new String[] {TIMEZONE}, new String[] {"UTC"}));
        assertEquals("", SkParam.getParam(TIMEZONE));
        SkParam.useReadOnly(false);
        assertTrue(SkParam.setParam(TIMEZONE, "UTC"));
    }

    /**
     * The service code decides each result. A code of 1 or -2 still counts as a successful set,
     * and only -1 fails one. saveSet and factoryReset succeed only on 0, so 1 and -2 fail them.
     */
    @Test
    public void onlyMinusOneFailsASetAndOnlyZeroPassesSyncAndReset() {
        service.answer = 1;
        assertTrue(SkParam.setParam(TIMEZONE, "UTC"));
        assertTrue(SkParam.setMultiParam(new String[] {TIMEZONE}, new String[] {"UTC"}));
        assertFalse(SkParam.saveSet());
        assertFalse(SkParam.factoryReset());
        service.answer = -2;
        assertTrue(SkParam.setParam(TIMEZONE, "UTC"));
        assertFalse(SkParam.saveSet());
        service.answer = -1;
        assertFalse(SkParam.setParam(TIMEZONE, "UTC"));
        assertFalse(SkParam.setMultiParam(new String[] {TIMEZONE}, new String[] {"UTC"}));
        service.answer = 0;
        assertTrue(SkParam.saveSet());
        assertTrue(SkParam.factoryReset());
    }

    @Test
    public void aThrowingServiceGivesTheFallbacks() {
        service.failing = true;
        SkParam.useReadOnly(true);
        // When the service throws, both getters fall back to an empty string, even for netmode,
        // whose default is "false".
        assertEquals("", SkParam.getParam(SkParam.SK_PARAM_NET_NETMODE));
        assertEquals("", SkParam.getDefault(SkParam.SK_PARAM_NET_NETMODE));
        assertFalse(SkParam.setParam(TIMEZONE, "UTC"));
        assertFalse(SkParam.setMultiParam(new String[] {TIMEZONE}, new String[] {"UTC"}));
        assertFalse(SkParam.saveSet());
        assertFalse(SkParam.factoryReset());
        service.failing = false;
        // This set is expected to succeed, even though useReadOnly(true) was called earlier while
        // the service was throwing.
        assertTrue(SkParam.setParam(TIMEZONE, "UTC"));
    }
}
