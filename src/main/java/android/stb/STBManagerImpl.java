/*
 * Implements STBManager by forwarding each call unchanged to the ISTBManager passed to the
 * constructor. A RemoteException is printed with its stack trace and replaced by a fallback: null
 * from getValue, STATE_FAILED from the int methods, and no action from setOnValueChangeListener.
 * Other exceptions from the service are not caught.
 */
package android.stb;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class STBManagerImpl implements STBManager {

    private static final String TAG = "STBManager";
    private ISTBManager mService;
    private Context mContext;

    public STBManagerImpl(Context context, ISTBManager service) {
        mService = service;
        mContext = context;
        Log.d(TAG, "STBManager INIT");
    }
    
    @Override
    public String getValue(String key) {
        Log.d(TAG, "getValue name:"+key);
        try {
            return mService.getValue(key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // This null also covers a service that itself returned null, so callers cannot tell the
        // two cases apart.
        return null;
    }

    @Override
    public int setValue(String key, String value) {
        Log.d(TAG, "setValue name:"+key+",value:"+value);
        try {
            return mService.setValue(key, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return STATE_FAILED;
    }

    @Override
    public void setOnValueChangeListener(IOnValueChangeListener l) {
        Log.d(TAG, "setOnValueChangeListener listener:"+l);
        // A null listener returns early and never reaches the service, so this method cannot clear
        // a listener that was registered earlier.
        if(l == null) return;
        try {
            mService.setOnValueChangeListener(l);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int executeCmd(String cmd, String jsonParams, ICmdCallback l) {
        try {
            return mService.executeCmd(cmd, jsonParams, l);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A failed call returns STATE_FAILED, which matches none of the STATUS_ codes; setValue
        // and cancelCmd do the same.
        return STATE_FAILED;
    }

    @Override
    public int cancelCmd(int sessionId) {
        Log.d(TAG, "cancelCmd sessionID:"+sessionId);
        try {
            return mService.cancelCmd(sessionId);
        } catch (RemoteException e){
            e.printStackTrace();
        }
        return STATE_FAILED;
    }
}
