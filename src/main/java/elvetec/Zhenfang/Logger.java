/*
 * Logging helpers. Errors and exceptions print their stack traces and are skipped when null. Info
 * messages go to the Android log at info level under the given tag.
 */
package elvetec.Zhenfang;

import android.util.Log;

public class Logger
{
    public static void logError(Error paramError)
    {
        if (paramError != null)
            paramError.printStackTrace();
    }

    public static void logException(Exception paramException)
    {
        if (paramException != null)
            paramException.printStackTrace();
    }

    public static void logInfo(String paramString1, String paramString2)
    {
        Log.i(paramString1, paramString2);
    }
}
