package unnamed;

public final class ResourcePair {
    public final ValueCallback4 callback;
    public final ResultContract contract;

    /**
     * Takes the contract first and the callback second, and only stores both.
     */
    public ResourcePair(ResultContract resultContract, ValueCallback4 valueCallback4) {
        this.callback = valueCallback4;
        this.contract = resultContract;
    }
}
