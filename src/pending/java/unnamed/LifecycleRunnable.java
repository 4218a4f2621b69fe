/*
 * Dispatches to one of five static methods of com.ironsource.lifecycle.b, chosen by action. Values
 * 0 to 3 each pick a specific method, and any other value falls through to d.
 */
package unnamed;

public final class LifecycleRunnable implements Runnable {

    public final com.ironsource.lifecycle.b target;
    public final int action;

    public LifecycleRunnable(com.ironsource.lifecycle.b target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
	    switch (action) {
	        case 0:
		    com.ironsource.lifecycle.b.a(target);
		    break;
	        case 1:
	            com.ironsource.lifecycle.b.b(target);
	            break;
		case 2:
	            com.ironsource.lifecycle.b.c(target);
	            break;
		case 3:
	            com.ironsource.lifecycle.b.e(target);
	            break;
		default:
	            com.ironsource.lifecycle.b.d(target);
	            break;
	    }
    }
}
