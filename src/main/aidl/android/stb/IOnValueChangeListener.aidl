package android.stb;

/** Told by the management service when a value changes. */
interface IOnValueChangeListener {
    void onValueChange(String key, String value);
}
