/*
 * Exercises DisplayManager against a DisplayService fake built from a fixed list of output
 * standards and fixed TV EDID bytes. Each test sets values through the manager and reads them back
 * through the matching getter. The last test swaps in a service whose every call throws, then
 * checks that the setters swallow the failure and that each getter returns its fallback value.
 */
package android.os.display;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import host.TestHost;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisplayManagerTest {
    /**
     * The order matters: getAllSupportStandards must return the array unchanged, and the optimal
     * resolution test expects the 3840x2160 at 60 standard, which is listed first.
     */
    private static final int[] STANDARDS = {DisplayManager.DISPLAY_STANDARD_3840_2160P_60,
            DisplayManager.DISPLAY_STANDARD_1080P_60, DisplayManager.DISPLAY_STANDARD_720P_50};
    /**
     * Arbitrary bytes that the TV test expects getTVEDID to return unchanged.
     */
    private static final byte[] EDID = {0, -1, -1, -1, -1, -1, -1, 0};

    private DisplayManager display;

    @Before
    public void setUp() {
        // A new manager and fake are built for every test, so settings made in one test cannot
        // leak into another.
        display = new DisplayManager(RuntimeEnvironment.getApplication(), new DisplayService(STANDARDS, EDID));
    }

    @Test
    public void outputStandard() {
        assertTrue(display.isSupportStandard(DisplayManager.DISPLAY_STANDARD_720P_50));
        // PAL is not in STANDARDS, so the support check must be false.
        assertFalse(display.isSupportStandard(DisplayManager.DISPLAY_STANDARD_PAL));
        assertArrayEquals(STANDARDS, display.getAllSupportStandards());
        display.setDisplayStandard(DisplayManager.DISPLAY_STANDARD_1080P_60);
        assertEquals(DisplayManager.DISPLAY_STANDARD_1080P_60, display.getCurrentStandard());
        // The restart variant changes the current standard just like the plain setter does.
        display.setDisplayStandardWithSettingRestart(DisplayManager.DISPLAY_STANDARD_720P_50);
        assertEquals(DisplayManager.DISPLAY_STANDARD_720P_50, display.getCurrentStandard());
    }

    @Test
    public void screenMargins() {
        display.setScreenMargin(10, 20, 30, 40);
        // saveParams is called between setting and reading the margins. The expected order is the
        // same as the order of the setter's arguments.
        display.saveParams();
        assertArrayEquals(new int[] {10, 20, 30, 40}, display.getScreenMargin());
    }

    @Test
    public void theTv() {
        assertFalse(display.isTVSupport3D());
        // With the fake service, getTVState reports 1.
        assertEquals(1, display.getTVState());
        assertArrayEquals(EDID, display.getTVEDID());
    }

    @Test
    public void audioPassThrough() {
        display.setHDMIPassThrough(DisplayManager.DISPLAY_HDMI_MODE_AUTO);
        display.setSPDFPassThrough(DisplayManager.DISPLAY_SPDIF_MODE_RAW);
        assertEquals(DisplayManager.DISPLAY_HDMI_MODE_AUTO, display.getHDMIPassThrough());
        assertEquals(DisplayManager.DISPLAY_SPDIF_MODE_RAW, display.getSPDFPassThrough());
    }

    @Test
    public void hdr() {
        display.setHdrMode(2);
        display.setSdrNit(300);
        display.setHdrNit(1000);
        assertEquals(2, display.getHdrMode());
        assertEquals(300, display.getSdrNit());
        assertEquals(1000, display.getHdrNit());
        // The TV HDR type has no setter, so this checks the fake's value of 0.
        assertEquals(0, display.getTvHdrType());
    }

    /**
     * updateLogo returns 0 for an existing file and -1 once the file is gone.
     */
    @Test
    public void bootLogo() throws Exception {
        File logo = File.createTempFile("logo", ".bmp");
        assertEquals(0, display.updateLogo(logo.getPath()));
        assertTrue(logo.delete());
        assertEquals(-1, display.updateLogo(logo.getPath()));
    }

    @Test
    public void optimalOutput() {
        display.setOptimalFormatEnable(true);
        assertTrue(display.isOptimalFormatEnable());
        display.setOptimalResolution();
        // The optimal resolution comes back as a string name, not as a standard constant.
        assertEquals("3840_2160P_60", display.getOptimalResolution());
    }

    @Test
    public void standby() {
        display.setCECStandbyEnable(true);
        display.setShowLedWhenStandby(1);
        assertTrue(display.isCECStandbyEnable());
        assertEquals(1, display.getShowLedWhenStandby());
    }

    /**
     * Each setter below must return normally even though the service throws.
     */
    @Test
    public void aThrowingServiceGivesTheDocumentedFallbacks() {
        display = new DisplayManager(RuntimeEnvironment.getApplication(), TestHost.throwing(IDisplayService.class));
        display.setDisplayStandard(DisplayManager.DISPLAY_STANDARD_1080P_60);
        display.setDisplayStandardWithSettingRestart(DisplayManager.DISPLAY_STANDARD_1080P_60);
        display.setScreenMargin(1, 2, 3, 4);
        display.saveParams();
        display.setHDMIPassThrough(1);
        display.setSPDFPassThrough(1);
        display.setHdrMode(1);
        display.setSdrNit(1);
        display.setHdrNit(1);
        display.setOptimalFormatEnable(true);
        display.setOptimalResolution();
        display.setCECStandbyEnable(true);
        display.setShowLedWhenStandby(1);
        assertFalse(display.isSupportStandard(DisplayManager.DISPLAY_STANDARD_1080P_60));
        assertNull(display.getAllSupportStandards());
        assertEquals(-1, display.getCurrentStandard());
        assertNull(display.getScreenMargin());
        assertFalse(display.isTVSupport3D());
        // getTVState falls back to 1 here, the same value the working fake returns.
        assertEquals(1, display.getTVState());
        assertNull(display.getTVEDID());
        assertEquals(-1, display.getHDMIPassThrough());
        assertEquals(-1, display.getSPDFPassThrough());
        // The HDR getters fall back to 0, while the pass-through and LED getters fall back to -1.
        assertEquals(0, display.getHdrMode());
        assertEquals(0, display.getTvHdrType());
        assertEquals(0, display.getSdrNit());
        assertEquals(0, display.getHdrNit());
        assertEquals(-1, display.updateLogo("/logo.bmp"));
        assertFalse(display.isOptimalFormatEnable());
        assertNull(display.getOptimalResolution());
        assertFalse(display.isCECStandbyEnable());
        assertEquals(-1, display.getShowLedWhenStandby());
    }
}
