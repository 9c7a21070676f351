/*
 * Single-method callback that receives one untyped result. The dialog click handlers here pass it
 * a String or null.
 */
package elvetec.Zhenfang;

public abstract interface ResultCallback
{
  public abstract void onResult(Object result);
}
