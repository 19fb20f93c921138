package android.stb;

/** Told by the management service how a command of executeCmd ended. */
interface ICmdCallback {
    void onCmdResult(int sessionId, int state, String result);
}
