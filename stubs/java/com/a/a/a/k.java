// Stand-in for the Sina Weibo SDK (no registry serves it; shortened names): an error of the
// authorization dialog.
package com.a.a.a;

public class k extends Exception {
	public k(String message) {
		super(message);
	}
}
