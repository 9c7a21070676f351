/*
 * Shares one Gson instance for parsing JSON into a class or, through parseList, into a generic
 * Type such as a list.
 */
package elvetec.Zhenfang.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {
    private static Gson _gson = new Gson();
    public static <T> T parse(String json, Class<T> klazz) {
        return _gson.fromJson(json, klazz);
    }

    public static <T> T parseList(String json, Type type) {
        return _gson.fromJson(json, type);
    }
}
