// Stand-in for the Umeng share SDK's Sina SSO handler.
package com.umeng.socialize.sso;

public class SinaSsoHandler {
}
