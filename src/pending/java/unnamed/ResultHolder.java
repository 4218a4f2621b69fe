/*
 * Holds a single ResultData as a final field on a BaseResult subtype.
 */
package unnamed;

public final class ResultHolder extends BaseResult {
    public final ResultData result;

    public ResultHolder(ResultData resultData) {
        this.result = resultData;
    }
}
