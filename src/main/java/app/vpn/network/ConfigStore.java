package app.vpn.network;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import app.util.AppUtils;
import app.vpn.server.ProfileConfig;
import core.lib.app.base.entity.IpInfo;
import d.vpn.app.common.net.HttpRequest;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The saved connection profile ("profile_cfg"), the shipped default one, and the IP-info lookup.
 */
public final class ConfigStore {

    public static ProfileConfig load(Context context) {
        try (Reader reader = new InputStreamReader(context.openFileInput("profile_cfg"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, ProfileConfig.class);
        } catch (IOException e) {
            return null;
        }
    }

    public static ProfileConfig loadDefault(Context context) throws IOException {
        try (Reader reader = new InputStreamReader(context.getAssets().open("profile.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, ProfileConfig.class);
        }
    }

    public static void save(Context context, ProfileConfig config) throws IOException {
        try (Writer writer = new OutputStreamWriter(context.openFileOutput("profile_cfg", Context.MODE_PRIVATE), StandardCharsets.UTF_8)) {
            new Gson().toJson(config, writer);
        }
    }

    public static Observable<IpInfo> fetchIpInfo() {
        return Observable.fromCallable(new HttpRequest<>(AppUtils.getPref("api.ipinfo.url", "https://ipinfo.example/json"), IpInfo.class))
                .subscribeOn(Schedulers.io());
    }
}
