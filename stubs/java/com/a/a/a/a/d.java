// Stand-in for the Sina Weibo SDK (no registry serves it; shortened names): which statuses a
// timeline holds.
package com.a.a.a.a;

public enum d {
	ALL
}
