/*
 * Logging sink: log discards its input, logException prints stack traces.
 */
package elvetec.core;

public class Logger {

    public static void log(String Tag, String Log) {
    }

    public static void logException(Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

}
