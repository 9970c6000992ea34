// Stand-in for the YouMi offer wall SDK's (obfuscated) offer app download listener xm.w.ts.os.df.d
// (no registry serves it). The app implements it.
package xm.w.ts.os.df;

public interface d {

	/**
	 * Download progress of the app of an offer.
	 */
	void a(int adId, long totalLength, long downloadedLength, int percent, long currentTime);

	void b(int adId);

	/**
	 * The download finished.
	 */
	void c(int adId);

	/**
	 * The download failed.
	 */
	void d(int adId);

	/**
	 * The app was installed.
	 */
	void e(int adId);
}
