/*
 * Final class with no members and no behaviour of its own.
 */
package elvetec.Zhenfang;

public final class PlaceholderHolder {
}
