// Stand-in for the Umeng share SDK's service config: handlers are accepted and not used.
package com.umeng.socialize.bean;

import com.umeng.socialize.c.b_2;

public class SocializeConfig {

	public void a(b_2 ssoHandler) {
	}
}
