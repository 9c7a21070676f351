/*
 * Reads Android system properties by reflection on the hidden android.os.SystemProperties class.
 */
package elvetec.sysprop;

import android.content.Context;

import java.lang.reflect.Method;

public class SystemProps {

    // 获取系统属性
    public static String getSystemProperty(Context context, String iName) {
        String iRet = "";
        try {
            Class<?> SystemProperties;
            // Any failure except IllegalArgumentException, including a null context, yields "";
            // get is static, so the Class object passed as receiver is ignored.
            SystemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            Object ret = get.invoke(SystemProperties, new String(iName));
            iRet = (String) ret;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
        }
        return iRet;
    }

}
