package app.vpn.network;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.event.bus.rx.AppExecutors;
import d.vpn.app.common.net.HttpRequest;

/**
 * Downloads the server list from the first address that answers, posting "download_cert_start"
 * before and "download_cert_end" after.
 */
public class ServerUrlList implements Callable<VpnConfig> {
    public final String[] urls;

    public ServerUrlList(String[] urls) {
        this.urls = urls;
    }

    @Override
    public VpnConfig call() throws IOException {
        AppExecutors.instance.post("download_cert_start", null);
        IOException failure = new IOException("no server list address");
        try {
            for (String url : urls) {
                try {
                    VpnConfig config = new HttpRequest<>(url, VpnConfig.class).call();
                    if (config != null && config.servers != null && !config.servers.isEmpty()) {
                        return config;
                    }
                } catch (IOException | RuntimeException e) {
                    failure = new IOException(e);
                }
            }
            throw failure;
        } finally {
            AppExecutors.instance.post("download_cert_end", null);
        }
    }
}
