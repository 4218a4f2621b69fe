/*
 * Implements f() by choosing one static b() call from the variant fixed at construction: 0 picks
 * g90, and any other value picks oi.
 */
package unnamed;

public final class AdCleanupCallback implements com.yandex.mobile.ads.impl.mr {
	public final int variant;

	public AdCleanupCallback(int variant) {
		this.variant = variant;
	}

	@Override
	public final void f() {
		switch (variant) {
			case 0:
				com.yandex.mobile.ads.impl.g90.b();
				break;
			default:
				com.yandex.mobile.ads.impl.oi.b();
				break;
		}
	}
}
