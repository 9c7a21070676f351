/*
 * Single-method hook through which code hands back one untyped argument.
 */
package elvetec.core;

public interface Callback {

    void execute(Object arg);

}
