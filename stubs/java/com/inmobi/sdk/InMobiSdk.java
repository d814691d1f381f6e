/** Stand-in for the InMobi SDK's InMobiSdk (stubs/): init and setLogLevel do nothing. */
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {

    public enum LogLevel { NONE, ERROR, DEBUG }

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId) {
    }

    public static void setLogLevel(LogLevel level) {
    }
}
