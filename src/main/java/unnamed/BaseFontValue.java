package unnamed;

/** A constant told apart by identity and carrying one int value. */
public abstract class BaseFontValue {
    public final int value;

    public BaseFontValue(int value) {
        this.value = value;
    }
}
