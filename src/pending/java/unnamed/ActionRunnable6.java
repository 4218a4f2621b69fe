/*
 * Runnable whose action, fixed at construction, picks the static call made on the wv1 target: 0
 * calls wv1.j, and any other value calls wv1.b.b.
 */
package unnamed;

public final class ActionRunnable6 implements Runnable {
	public final int action;
	public final com.yandex.mobile.ads.impl.wv1 target;

	public ActionRunnable6(com.yandex.mobile.ads.impl.wv1 con, int action) {
		super();
		this.action = action;
		target = con;
	}

	@Override
	public final void run() {
		switch (action) {
			case 0 -> com.yandex.mobile.ads.impl.wv1.j(target);
			default -> com.yandex.mobile.ads.impl.wv1.b.b(target);
		}
	}

}
