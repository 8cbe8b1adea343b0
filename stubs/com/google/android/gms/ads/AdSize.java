// Stand-in for Google Mobile Ads' AdSize: the two banner sizes the screens ask for, by their height in dp on a phone.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(50);
	/**
	 * Fixed at 50 dp; a real smart banner's height depends on the screen.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
