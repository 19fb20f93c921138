package android.stb;

/**
 * These strings are the values expected as the cmd argument of executeCmd.
 */
public interface STBManager {
    String CMD_PING = "ping";
    String CMD_TRACEROUTE = "traceroute";
    String CMD_REBOOT = "reboot";
    String CMD_FACTORYRESET = "factoryreset";
    String CMD_PACKETCAPTURE = "capture";
    String CMD_LOGCAT = "logcat";
    String CMD_SCREENSHOT = "screenshot";
    
    /**
     * STATUS_OK is the only positive status and every error code is negative. STATE_FAILED and
     * STATE_SUCCESS form a separate 0/1 pair.
     */
    int STATUS_UNKNOWN = -1;
    int STATUS_NOT_BIND_SERVICE = -2;
    int STATUS_OK = 1;
    int STATUS_ERROR_UNAUTHORIZED = -10;
    int STATUS_ERROR_FORBIDDEN = -11;
    int STATUS_ERROR_CMD = -12;
    int STATUS_ERROR_PARAM = -13;
    int STATUS_ERROR_SESSIONID = -14;
    int STATE_FAILED  = 0;
    int STATE_SUCCESS = 1;

    /**
     * Get the value of a particular key.
     * @param key
     */
    String getValue(String key);

    /**
     * Set value for the particular key.
     * @param key
     * @param value
     */
    int setValue(String key, String value);

    /**
     * Add callback for value change.
     * @param l
     */
    void setOnValueChangeListener(IOnValueChangeListener l);

    /**
     * Execute Command
     * @param cmd
     * @param jsonParams
     * @param l
     */
    public int executeCmd(String cmd, String jsonParams, ICmdCallback l);
    
    public int cancelCmd(int sessionId);
    
}
