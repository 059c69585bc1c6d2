// Stand-in for androidx.core's ContextCompat (an AAR on Google's repository, not served here as a
// jar): only checkSelfPermission, answered by the platform's permission check for this process.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // No null-permission check here, unlike androidx.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
