/*
 * A single-method contract that maps one ShaderVariable to another.
 */
package unnamed;

public interface RequestInterceptor {
    ShaderVariable intercept(ShaderVariable value);
}
