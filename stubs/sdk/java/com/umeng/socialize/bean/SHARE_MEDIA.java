// Stand-in for the Umeng share SDK enum com.umeng.socialize.bean.SHARE_MEDIA (no registry serves it).
// The app only names it as a field type, so it has no constants.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
