package android.stb;

import android.stb.ICmdCallback;
import android.stb.IOnValueChangeListener;

/** The box's management service: values by key and commands (STBManager's CMD_* names). */
interface ISTBManager {
    String getValue(String key);
    int setValue(String key, String value);
    void setOnValueChangeListener(IOnValueChangeListener l);
    int executeCmd(String cmd, String jsonParams, ICmdCallback l);
    int cancelCmd(int sessionId);
}
