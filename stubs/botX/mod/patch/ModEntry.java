// Stand-in for the mod hook: nothing is patched in, so init does nothing.
package botX.mod.patch;

import android.app.Activity;

public class ModEntry {
    public static void init(Activity activity) {
    }
}
