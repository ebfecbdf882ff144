// Stand-in for the analytics agent's online-configuration listener.
package com.umeng.a.b;

public interface a {
	void a();
}
