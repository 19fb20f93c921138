package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ethernet.EthernetManager;
import android.os.RemoteException;

import com.obbetia.sys.param.ISkParamManager;
import com.obbetia.sys.param.SkParam;
import com.obbetia.sys.param.SkParamService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/** The box host's part for the tests, as the example does it. */
public final class TestHost {
    public static final String WIFI_MAC = "00:11:22:33:44:55";

    /** The SkParam service; while failing it throws, and answer replaces its int results. */
    public static final class ParamService extends ISkParamManager.Stub {
        public final SkParamService store;
        public final File file;
        public boolean failing;
        public Integer answer;

        ParamService(File file) {
            this.file = file;
            store = new SkParamService(Map.of(SkParam.SK_PARAM_NET_NETMODE, "false",
                    SkParam.SK_PARAM_SYS_WIFIMAC, WIFI_MAC), file);
        }

        private void check() throws RemoteException {
            if (failing) throw new RemoteException("service down");
        }

        private int answer(int result) throws RemoteException {
            check();
            return answer != null ? answer : result;
        }

        @Override public void use_read_only(boolean val) throws RemoteException { check(); store.use_read_only(val); }
        @Override public String get(String name) throws RemoteException { check(); return store.get(name); }
        @Override public String getDefault(String name) throws RemoteException { check(); return store.getDefault(name); }
        @Override public int set(String name, String val) throws RemoteException { return answer(store.set(name, val)); }
        @Override public int set_multi(String[] names, String[] vals) throws RemoteException { return answer(store.set_multi(names, vals)); }
        @Override public int sync() throws RemoteException { return answer(store.sync()); }
        @Override public int reset() throws RemoteException { return answer(store.reset()); }
    }

    private static ParamService params;

    /**
     * Publishes the SkParam service once per sandbox, before SkParam is first touched (it keeps the
     * first service it sees), and hands it back with its defaults restored.
     */
    public static ParamService params() throws IOException {
        if (params == null) {
            params = new ParamService(File.createTempFile("skparam", ".properties"));
            ShadowServiceManager.addBinderService("SkParam", ISkParamManager.class, params);
        }
        params.failing = false;
        params.answer = null;
        params.store.use_read_only(false);
        params.store.reset();
        return params;
    }

    /** Publishes a new Ethernet device with the cable plugged in or not. */
    public static EthernetManager ethernet(boolean linkUp) {
        EthernetManager manager = new EthernetManager(linkUp);
        shadowOf((Application) RuntimeEnvironment.getApplication()).setSystemService("ethernet", manager);
        return manager;
    }

    /** A service whose every call throws RemoteException. */
    public static <T> T throwing(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    throw new RemoteException("service down");
                }));
    }
}
