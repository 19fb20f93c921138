package com.obbetia.sys.param;

/** The box's "SkParam" system service: its parameter store. */
interface ISkParamManager {
    void use_read_only(boolean val);
    String get(String name);
    String getDefault(String name);
    int set(String name, String val);
    int set_multi(in String[] names, in String[] vals);
    int sync();
    int reset();
}
