// Stand-in for the YouMi offer wall SDK's (obfuscated) points balance listener xm.w.ts.os.a
// (no registry serves it). The app implements it.
package xm.w.ts.os;

public interface a {

	void a(float pointsEarned);
}
