/*
 * Stand-in for the box's management service (ISTBManager). Values are kept by key; setValue
 * answers STATUS_OK and tells the registered listener. No command runs on this machine: executeCmd
 * answers STATUS_ERROR_CMD for a name that is not one of STBManager's CMD_* strings, else a new
 * session id (1, 2, ...) that stays open until cancelCmd closes it and reports STATE_FAILED
 * through its callback; an id that is not open answers STATUS_ERROR_SESSIONID.
 */
package android.stb;

import android.os.RemoteException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class STBService extends ISTBManager.Stub {
    private static final List<String> COMMANDS = Arrays.asList(STBManager.CMD_PING,
            STBManager.CMD_TRACEROUTE, STBManager.CMD_REBOOT, STBManager.CMD_FACTORYRESET,
            STBManager.CMD_PACKETCAPTURE, STBManager.CMD_LOGCAT, STBManager.CMD_SCREENSHOT);

    private final Map<String, String> mValues = new HashMap<>();
    private final Map<Integer, ICmdCallback> mSessions = new HashMap<>();
    private IOnValueChangeListener mListener;
    private int mLastSessionId;

    @Override
    public String getValue(String key) {
        return mValues.get(key);
    }

    @Override
    public int setValue(String key, String value) throws RemoteException {
        mValues.put(key, value);
        if (mListener != null) {
            mListener.onValueChange(key, value);
        }
        return STBManager.STATUS_OK;
    }

    @Override
    public void setOnValueChangeListener(IOnValueChangeListener l) {
        mListener = l;
    }

    @Override
    public int executeCmd(String cmd, String jsonParams, ICmdCallback l) {
        if (!COMMANDS.contains(cmd)) {
            return STBManager.STATUS_ERROR_CMD;
        }
        mSessions.put(++mLastSessionId, l);
        return mLastSessionId;
    }

    @Override
    public int cancelCmd(int sessionId) throws RemoteException {
        if (!mSessions.containsKey(sessionId)) {
            return STBManager.STATUS_ERROR_SESSIONID;
        }
        ICmdCallback callback = mSessions.remove(sessionId);
        if (callback != null) {
            callback.onCmdResult(sessionId, STBManager.STATE_FAILED, "cancelled");
        }
        return STBManager.STATUS_OK;
    }
}
