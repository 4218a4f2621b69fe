/*
 * Abstract base that passes zero to LambdaBase and implements ValueMapper.
 */
package unnamed;

public abstract class AbstractDivStub extends LambdaBase implements ValueMapper {
    protected AbstractDivStub() {
        super(0);
    }
}
