/*
 * Stand-in for the box's own android.net.IpConfiguration, which replaces AOSP's in the box's
 * framework: besides STATIC and DHCP it knows PPPoE and IPoE, with their user names and passwords.
 * It keeps only what SkNetwork and android-all's WifiConfiguration call on the jobs' paths. The
 * build puts it into the test host (target/vendor-android-all.jar) in place of AOSP's class.
 */
package android.net;

public final class IpConfiguration {
    public enum IpAssignment {
        STATIC,
        DHCP,
        PPPOE,
        IPOE,
        UNASSIGNED
    }

    public IpAssignment ipAssignment = IpAssignment.UNASSIGNED;
    public StaticIpConfiguration staticIpConfiguration;
    public String ipoeUserName;
    public String ipoePassword;
    public String pppoeUserName;
    public String pppoePassword;

    public IpConfiguration() {
    }

    public IpConfiguration(IpConfiguration source) {
        ipAssignment = source.ipAssignment;
        if (source.staticIpConfiguration != null) {
            staticIpConfiguration = new StaticIpConfiguration(source.staticIpConfiguration);
        }
        ipoeUserName = source.ipoeUserName;
        ipoePassword = source.ipoePassword;
        pppoeUserName = source.pppoeUserName;
        pppoePassword = source.pppoePassword;
    }

    public IpAssignment getIpAssignment() {
        return ipAssignment;
    }

    public void setStaticIpConfiguration(StaticIpConfiguration staticConfiguration) {
        staticIpConfiguration = staticConfiguration;
    }
}
