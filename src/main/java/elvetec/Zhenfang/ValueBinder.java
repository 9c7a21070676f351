/*
 * Binder that holds one value of any type, set through the constructor or through setValue.
 */
package elvetec.Zhenfang;

import android.os.Binder;

public class ValueBinder<T> extends Binder {
	private T box;

	public ValueBinder(T value) {
		setValue(value);
	}

	public ValueBinder() {
	}

	public T getValue() {
		return this.box;
	}

	public void setValue(T value) {
		this.box = value;
	}
}
