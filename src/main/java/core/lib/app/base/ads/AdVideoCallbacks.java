package core.lib.app.base.ads;

import com.google.android.gms.ads.VideoController;

/**
 * Video events of a native ad; the ad plays on without the app's help.
 */
public class AdVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
}
