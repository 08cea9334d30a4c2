// Stand-in for the Umeng share SDK's service config: handlers are accepted and not used.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.SinaSsoHandler;

public class SocializeConfig {

	public void setSsoHandler(SinaSsoHandler ssoHandler) {
	}
}
