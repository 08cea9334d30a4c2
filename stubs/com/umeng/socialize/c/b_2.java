// Stand-in for the Umeng share SDK's Sina SSO handler.
package com.umeng.socialize.c;

public class b_2 {
}
