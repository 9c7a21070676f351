// Stand-in for the Sina Weibo SDK (no registry serves it; shortened names): an error of the
// Weibo service.
package com.a.a.a;

public class l extends Exception {
	public l(String message) {
		super(message);
	}
}
