// Stand-in for the YouMi offer wall SDK's (obfuscated) offer detail callback xm.w.ts.os.df.b
// (no registry serves it). The app implements it.
package xm.w.ts.os.df;

import android.content.Context;

public interface b {

	/**
	 * The request failed.
	 */
	void a();

	/**
	 * The server answered with an error code.
	 */
	void a(int errorCode);

	void a(Context context, AppDetailObject detail);
}
