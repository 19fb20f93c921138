package android.os.display;

/** The box's display service: output standard, margins, TV, audio pass-through, HDR, logo, standby. */
interface IDisplayService {
    boolean isSupportStandard(int standard);
    int[] getAllSupportStandards();
    void setDisplayStandard(int standard);
    int getCurrentStandard();
    void setDisplayStandardWithSettingRestart(int standard);
    void setScreenMargin(int left, int top, int right, int bottom);
    int[] getScreenMargin();
    void saveParams();
    boolean isTVSupport3D();
    int getTVState();
    byte[] getTVEDID();
    void setHDMIPassThrough(int mode);
    int getHDMIPassThrough();
    void setSPDFPassThrough(int mode);
    int getSPDFPassThrough();
    void setHdrMode(int mode);
    int getHdrMode();
    int getTvHdrType();
    void setSdrNit(int nit);
    int getSdrNit();
    void setHdrNit(int nit);
    int getHdrNit();
    int updateLogo(String logoPicPath);
    void setOptimalFormatEnable(boolean enable);
    boolean isOptimalFormatEnable();
    void setOptimalResolution();
    String getOptimalResolution();
    void setCECStandbyEnable(boolean enable);
    boolean isCECStandbyEnable();
    void setShowLedWhenStandby(int showLed);
    int getShowLedWhenStandby();
}
