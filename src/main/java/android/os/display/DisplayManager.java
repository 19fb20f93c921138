/*
 * Client-side wrapper that sends display standard, screen margin, audio pass-through, CEC, standby
 * LED, HDR, logo and optimal-resolution requests to the IDisplayService held in mService. Each
 * public method makes exactly one service call. A RemoteException becomes a log line plus a fixed
 * fallback value: false, null, -1, 0 or 1, depending on the method, so callers never see that
 * exception. The class keeps no state beyond the two references set in its constructors, so it
 * imposes no call order of its own.
 */
package android.os.display;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.util.Slog;

public class DisplayManager {
    private static final String TAG = "DisplayManager";
    /**
     * Gates only two log calls, the isSupportStandard failure log and the getAllSupportStandards
     * debug log; every other log line is written regardless of this flag.
     */
    private final static boolean DEBUG = true;

    /**
     * Standards 0 to 12 form one contiguous range covering 1080, 720, 576 and 480 lines plus PAL
     * and NTSC.
     */
    public static final int DISPLAY_STANDARD_1080P_60           = 0;
    public static final int DISPLAY_STANDARD_1080P_50           = 1;
    public static final int DISPLAY_STANDARD_1080P_30           = 2;
    public static final int DISPLAY_STANDARD_1080P_25           = 3;
    public static final int DISPLAY_STANDARD_1080P_24           = 4;
    public static final int DISPLAY_STANDARD_1080I_60           = 5;
    public static final int DISPLAY_STANDARD_1080I_50           = 6;
    public static final int DISPLAY_STANDARD_720P_60            = 7;
    public static final int DISPLAY_STANDARD_720P_50            = 8;
    public static final int DISPLAY_STANDARD_576P_50            = 9;
    public static final int DISPLAY_STANDARD_480P_60            = 10;
    public static final int DISPLAY_STANDARD_PAL                = 11;
    public static final int DISPLAY_STANDARD_NTSC               = 12;
    /**
     * The 3840-wide group starts at 256 and the 4096-wide group at 512, and both use the same
     * offset for frame rate: +0 is 24, +1 is 25, +2 is 30, +3 is 60, +4 is 50. For example
     * DISPLAY_STANDARD_4096_2160P_60 is 512 + 3 = 515.
     */
    public static final int DISPLAY_STANDARD_3840_2160P_24      = 256;
    public static final int DISPLAY_STANDARD_3840_2160P_25      = 257;
    public static final int DISPLAY_STANDARD_3840_2160P_30      = 258;
    public static final int DISPLAY_STANDARD_3840_2160P_60      = 259;
    public static final int DISPLAY_STANDARD_3840_2160P_50      = 260;
    public static final int DISPLAY_STANDARD_4096_2160P_24      = 512;
    public static final int DISPLAY_STANDARD_4096_2160P_25      = 513;
    public static final int DISPLAY_STANDARD_4096_2160P_30      = 514;
    public static final int DISPLAY_STANDARD_4096_2160P_60      = 515;
    public static final int DISPLAY_STANDARD_4096_2160P_50      = 516;
    
    /**
     * No method in this class checks an argument against these mode values; each setter forwards
     * its int as given.
     */
    public static final int DISPLAY_HDMI_MODE_PCM        = 0;
    public static final int DISPLAY_HDMI_MODE_RAW        = 1;
	public static final int DISPLAY_HDMI_MODE_AUTO	 	 = 2;

	public static final int DISPLAY_SPDIF_MODE_PCM 		 = 0;
	public static final int DISPLAY_SPDIF_MODE_RAW 		 = 1;

    private final Context mContext;
    private IDisplayService mService;


    /**
     * Stores both references as given; mService is the only object the methods below call into.
     */
    public DisplayManager(
            Context ctx, IDisplayService service
            ) {
            mContext = ctx;
            mService = service;
    }

    /**
     * Leaves both references null; being protected, it can only be reached from subclasses and
     * from classes in this package.
     */
    protected DisplayManager() {
        mContext = null;
        mService = null;
    }

    public boolean isSupportStandard(int standard) {
        try {
            // A remote failure reads the same as an unsupported standard, since both return false.
            return mService.isSupportStandard(standard);
        } catch (RemoteException e) {
            if (DEBUG) Slog.e(TAG, "isSupportStandard error!!");
            return false;
        }
    }

    public int[] getAllSupportStandards() {
        try {
            // The service's array is returned as-is, so null means either that the service had no
            // list or that the remote call failed.
            int standards[] = mService.getAllSupportStandards();

            if (standards !=null) {
                Slog.e(TAG, "");
            } else {
                Slog.e(TAG, "getAllSupportStandards standard null");
            }

            // Concatenating an int[] into a String yields its type and identity hash, not its
            // elements.
            if (DEBUG) Log.d(TAG, "getAllSupportStandards starts! ["+standards+"]");
            return standards;
        } catch (RemoteException e) {
            Slog.e(TAG, "getAllSupportStandards ERRER!!!");
            return null;
        }
    }

    /**
     * Sets the display standard.
     * @param standard
     */
    public void setDisplayStandard(int standard) {
        try {
            mService.setDisplayStandard(standard);
        } catch (RemoteException ex) {
            Slog.e(TAG,"setDisplayStandard error!");
        }
    }

    /**
     * Get the display standard the system is currently configured to use.
     * This will be one of the set of DisplayManager.DISPLAY_STANDARD values.
     *
     * @return One of the set of DisplayManager.DISPLAY_STANDARD values.
     */
    public int getCurrentStandard() {
        try {
            // The -1 returned on failure lies outside every DISPLAY_STANDARD constant, since all
            // of them are 0 or more, so it can be told apart from a real standard.
            int curStandard = mService.getCurrentStandard();
            Slog.e(TAG, "getCurrentStandard curStandard:"+curStandard);
            return curStandard;
        } catch (RemoteException ex) {
            Slog.e(TAG,"getCurrentStandard error!");
            return -1;
        }
    }

    /**
     * Set the outer margin of the screen.
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setScreenMargin(int left, int top, int right, int bottom) {
        try {
            mService.setScreenMargin(left, top, right, bottom);
            // Logged only after the call returns normally; a RemoteException skips straight to the
            // error log.
            Slog.d(TAG, "setScreenMargin----> left:"+left+",top:"+top+",right:"+right+",bottom"+bottom);
        } catch (RemoteException e){
            Slog.e(TAG, "setScreenMargin error");
        }
    }

    /**
     * Get the current margin values of the screen.
     * @return an int array {l, t, r, b}
     */
    public int[] getScreenMargin() {
        try {
            // Callers must null-check before reading the four entries, because failure returns
            // null rather than an empty or zeroed array.
            return mService.getScreenMargin();
        } catch (RemoteException e){
            Slog.e(TAG, "getScreenMargin error");
            return null;
        }
    }

    public void saveParams() {
        try{
        	mService.saveParams();
        } catch(RemoteException e){
            Slog.e(TAG, "saveParams error");
        }
    }

    public boolean isTVSupport3D(){
        // Catches Exception rather than only RemoteException, so any runtime exception from the
        // service call also ends in false.
        try {
        	Slog.i("Dev_Test", "isTVSupport3D");
            return mService.isTVSupport3D();
        } catch (Exception e) {
            Slog.e(TAG, "isTVSupport3D error!");
        }
        return false;
    }

    public void setHDMIPassThrough(int x){
        try {
            Slog.i("Dev_Test", "setHDMIPassThrough: "+x);
            mService.setHDMIPassThrough(x);
        } catch (RemoteException ex) {
            Slog.e(TAG, "setHDMIPassThrough error!");
        }
    }

	public void setSPDFPassThrough(int x){
        try {
            Slog.i("Dev_Test", "setSPDFPassThrough x: "+x);
            mService.setSPDFPassThrough(x);
        } catch (RemoteException ex) {
            Slog.e(TAG, "setSPDFPassThrough error!");
        }
    }

	public int getSPDFPassThrough(){
        try {
            Slog.i(TAG, "getSPDFPassThrough()");
            return mService.getSPDFPassThrough();
        } catch (RemoteException ex) {
            Slog.e(TAG, "getSPDFPassThrough error!");
		// Returns -1 on failure, the same convention as getHDMIPassThrough.
		return -1;
        }
    }

    public int getTVState(){
        try {
            Slog.i("Dev_Test", "getTVEDID");
            return mService.getTVState();
        } catch (RemoteException ex) {
            Slog.e(TAG, "getTVState error!");
        }
        // On failure this returns 1, not -1 as most other int getters here do, so a caller cannot
        // tell a failure from a service result of 1.
        return 1;
    }

    public byte[] getTVEDID(){
        try {
            Slog.i("Dev_Test", "getTVEDID");
            return mService.getTVEDID();
        } catch (RemoteException ex) {
            Slog.e(TAG, "getTVState error!");
        }
        // null means either that the remote call failed or that the service itself returned null.
        return null;
    }

    public void setDisplayStandardWithSettingRestart(int standard) {
        try {
            mService.setDisplayStandardWithSettingRestart(standard);
        } catch (RemoteException ex) {
            Slog.e(TAG,"SetDisplayStanard error!");
        }
    }

    public int getHdrMode(){
        // Preset to 0 and kept on failure, so a failed call looks the same as a mode of 0;
        // getTvHdrType, getSdrNit and getHdrNit follow the same pattern.
        int mode = 0;
        try {
            mode = mService.getHdrMode();
        } catch (RemoteException ex) {
            Slog.e(TAG, "getHdrMode error!");
        }
        return mode;
    }

    public void setHdrMode(int type){
        try {
            mService.setHdrMode(type);
        } catch (RemoteException ex) {
            Slog.e(TAG, "setHdrMode error!");
        }
    }

    public int updateLogo(String logoPicPath){
        // Stays -1 if the remote call fails; otherwise the service's own result is returned
        // unchanged.
        int result = -1;
        try {
            result = mService.updateLogo(logoPicPath);
        } catch(RemoteException ex) {
            Slog.e(TAG, "updateLogo error");
        }
        return result;
    }

    public boolean isOptimalFormatEnable(){
		// Defaults to false, so a failed call reports the feature as disabled.
		boolean result = false;
		try {
        	result = mService.isOptimalFormatEnable();
		} catch(RemoteException ex){
            Slog.e(TAG, "isOptimalFormatEnable error");
        }
        return result;
    }

	public void setOptimalFormatEnable(boolean opEnable){
		try {
        	mService.setOptimalFormatEnable(opEnable);
		} catch(RemoteException ex){
            Slog.e(TAG, "setOptimalFormatEnable error");
        }
    }

    public String getOptimalResolution(){
		// Stays null on failure, so a null result cannot be told apart from a service that
		// returned null.
		String optimalResolution = null;
		try {
        	optimalResolution = mService.getOptimalResolution();
		} catch(RemoteException ex){
            Slog.e(TAG, "getOptimalResolution error");
        }
        return optimalResolution;
    }

	public void setOptimalResolution(){
		try {
        	mService.setOptimalResolution();
		} catch(RemoteException ex){
            Slog.e(TAG, "setOptimalResolution error");
        }
    }

    public boolean isCECStandbyEnable(){
        try {
            return mService.isCECStandbyEnable();
        } catch (RemoteException e) {
            Slog.e(TAG, "isCECStandbyEnable error!!");
            return false;
        }
    }

    public void setCECStandbyEnable(boolean value) {
        try {
            Slog.i(TAG, "setCECStandbyEnable-->:  "+ value);
            mService.setCECStandbyEnable(value);
        } catch (RemoteException ex) {
            Slog.e(TAG, "setCECStandbyEnable error!");
        }
    }

    public int getHDMIPassThrough() {
        try {
            Slog.i(TAG, "getHDMIPassThrough()");
            return mService.getHDMIPassThrough();
        } catch (RemoteException ex) {
            Slog.e(TAG, "getHDMIPassThrough error!");
            return -1;
        }
    }

    public void setShowLedWhenStandby(int showLed) {
        try {
            Slog.i(TAG, "setShowLedWhenStandby: "+showLed);
            mService.setShowLedWhenStandby(showLed);
        } catch(RemoteException ex) {
            Slog.e(TAG, "setShowLedWhenStandby error!");
        }
    }

    public int getShowLedWhenStandby() {
        try {
            // Held in ret so the value can be logged before it is returned; a failure falls
            // through to the -1 after the catch.
            int ret = mService.getShowLedWhenStandby();
            Slog.i(TAG, "getShowLedWhenStandby: "+ret);
            return ret;
        } catch(RemoteException ex) {
            Slog.e(TAG, "getShowLedWhenStandby error!");
        }
        return -1;
    }

    public int getTvHdrType() {
        int mode = 0;
        try {
            mode = mService.getTvHdrType();
        } catch (RemoteException ex) {
            Slog.w(TAG, "getTvHdrType error: "+ex);
        }
        return mode;
    }
    public int getSdrNit() {
        int nit = 0;
        try {
            nit = mService.getSdrNit();
        } catch (RemoteException r) {
            Slog.w(TAG, "getSdrNit error: "+r);
        }
        return nit;
    }
	public void setSdrNit(int nit) {
        try {
            mService.setSdrNit(nit);
        } catch (RemoteException r) {
            Slog.w(TAG, "setSdrNit error: "+r);
        }
    }
    public int getHdrNit() {
        int nit = 0;
        try {
            nit = mService.getHdrNit();
        } catch (RemoteException r) {
            Slog.w(TAG, "getHdrNit error: "+r);
        }
        return nit;
    }
	public void setHdrNit(int nit) {
        try {
            mService.setHdrNit(nit);
        } catch (RemoteException r) {
            Slog.w(TAG, "setHdrNit error: "+r);
        }
    }
}
