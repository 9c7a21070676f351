/*
 * Computes a file's MD5 digest as 32 lowercase hex characters. The method throws only when the
 * file cannot be opened; any later error is printed and null is returned.
 */
package elvetec.Zhenfang.util2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;

public class Md5Util {

    /**
     * 
     * 取文件的md5
     * 
     */
    public static String fileMd5(File file) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(file);
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[1024];
            for (int byteCount = -1; (byteCount = in.read(bytes, 0, bytes.length)) != -1;) {
                digester.update(bytes, 0, byteCount);
            }
            bytes = digester.digest();
            char[] DIGITS_LOWER = { '0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

            char[] out = new char[32];
            // Each of the 16 digest bytes becomes two characters, masked before the shift so the
            // sign bits do not leak. For example, byte 0xAB is -85 as an int; (0xF0 & v) >>> 4
            // gives 10 for 'a' and 0xF & v gives 11 for 'b'.
            for (int i = 0, j = 0; i < 16; i++) {
                int v = bytes[i];
                out[j++] = DIGITS_LOWER[(0xF0 & v) >>> 4];
                out[j++] = DIGITS_LOWER[0xF & v];
            }
            return new String(out);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    static final byte[] PADDING = new byte[64];
    static {
        PADDING[0] = (byte) 0x80;
    }

}
