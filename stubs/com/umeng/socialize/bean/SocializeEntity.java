// Stand-in for the Umeng share SDK's post result entity.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
