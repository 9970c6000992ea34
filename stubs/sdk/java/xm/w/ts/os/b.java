// Stand-in for the YouMi offer wall SDK's (obfuscated) points earned listener xm.w.ts.os.b
// (no registry serves it). The app implements it.
package xm.w.ts.os;

import android.content.Context;

public interface b {

	void a(Context context, EarnPointsOrderList orders);
}
