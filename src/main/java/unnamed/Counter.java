/*
 * Abstract count holder whose static increment adds one through the subclass's getter and setter.
 */
package unnamed;

public abstract class Counter {
    public abstract int getCount();

    public abstract Object getValue();

    public static void increment(Counter counter) {
        counter.setCount(counter.getCount() + 1);
    }

    public abstract void setCount(int i);
}
