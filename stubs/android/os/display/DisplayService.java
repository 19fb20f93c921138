/*
 * Stand-in for the box's display service (its HDMI output and the TV behind it). The supported
 * standards and the TV's EDID are given when the host creates it; the TV counts as connected (1)
 * when it gave an EDID, and supports neither 3D nor HDR. Each setter keeps its value for its
 * getter. setOptimalResolution selects the first supported standard; getOptimalResolution names
 * it. updateLogo answers 0 for a readable file and -1 otherwise.
 */
package android.os.display;

import java.io.File;
import java.lang.reflect.Field;

public class DisplayService extends IDisplayService.Stub {
    private static final String STANDARD_PREFIX = "DISPLAY_STANDARD_";

    private final int[] mStandards;
    private final byte[] mEdid;
    private int mStandard;
    private int mOptimalStandard = -1;
    private int[] mMargin = new int[4];
    private int mHdmiPassThrough;
    private int mSpdifPassThrough;
    private int mHdrMode;
    private int mSdrNit;
    private int mHdrNit;
    private int mShowLed;
    private boolean mOptimalFormat;
    private boolean mCecStandby;

    public DisplayService(int[] standards, byte[] edid) {
        mStandards = standards.clone();
        mEdid = edid;
        mStandard = standards.length > 0 ? standards[0] : -1;
    }

    @Override
    public boolean isSupportStandard(int standard) {
        for (int supported : mStandards) {
            if (supported == standard) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int[] getAllSupportStandards() {
        return mStandards.clone();
    }

    @Override
    public void setDisplayStandard(int standard) {
        mStandard = standard;
    }

    @Override
    public int getCurrentStandard() {
        return mStandard;
    }

    @Override
    public void setDisplayStandardWithSettingRestart(int standard) {
        mStandard = standard;
    }

    @Override
    public void setScreenMargin(int left, int top, int right, int bottom) {
        mMargin = new int[] {left, top, right, bottom};
    }

    @Override
    public int[] getScreenMargin() {
        return mMargin.clone();
    }

    /** The settings live in this object only: there is nothing further to save them to. */
    @Override
    public void saveParams() {
    }

    @Override
    public boolean isTVSupport3D() {
        return false;
    }

    @Override
    public int getTVState() {
        return mEdid != null ? 1 : 0;
    }

    @Override
    public byte[] getTVEDID() {
        return mEdid;
    }

    @Override
    public void setHDMIPassThrough(int mode) {
        mHdmiPassThrough = mode;
    }

    @Override
    public int getHDMIPassThrough() {
        return mHdmiPassThrough;
    }

    @Override
    public void setSPDFPassThrough(int mode) {
        mSpdifPassThrough = mode;
    }

    @Override
    public int getSPDFPassThrough() {
        return mSpdifPassThrough;
    }

    @Override
    public void setHdrMode(int mode) {
        mHdrMode = mode;
    }

    @Override
    public int getHdrMode() {
        return mHdrMode;
    }

    @Override
    public int getTvHdrType() {
        return 0;
    }

    @Override
    public void setSdrNit(int nit) {
        mSdrNit = nit;
    }

    @Override
    public int getSdrNit() {
        return mSdrNit;
    }

    @Override
    public void setHdrNit(int nit) {
        mHdrNit = nit;
    }

    @Override
    public int getHdrNit() {
        return mHdrNit;
    }

    @Override
    public int updateLogo(String logoPicPath) {
        return new File(logoPicPath).canRead() ? 0 : -1;
    }

    @Override
    public void setOptimalFormatEnable(boolean enable) {
        mOptimalFormat = enable;
    }

    @Override
    public boolean isOptimalFormatEnable() {
        return mOptimalFormat;
    }

    @Override
    public void setOptimalResolution() {
        if (mStandards.length > 0) {
            mOptimalStandard = mStandards[0];
            mStandard = mOptimalStandard;
        }
    }

    /** The name of DisplayManager's constant for the selected standard, such as "1080P_60". */
    @Override
    public String getOptimalResolution() {
        for (Field field : DisplayManager.class.getFields()) {
            try {
                if (field.getName().startsWith(STANDARD_PREFIX) && field.getInt(null) == mOptimalStandard) {
                    return field.getName().substring(STANDARD_PREFIX.length());
                }
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void setCECStandbyEnable(boolean enable) {
        mCecStandby = enable;
    }

    @Override
    public boolean isCECStandbyEnable() {
        return mCecStandby;
    }

    @Override
    public void setShowLedWhenStandby(int showLed) {
        mShowLed = showLed;
    }

    @Override
    public int getShowLedWhenStandby() {
        return mShowLed;
    }
}
