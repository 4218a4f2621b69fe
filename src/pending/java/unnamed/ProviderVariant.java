/*
 * Supplies one of several values or objects on invoke, chosen by kind. The static constants cover
 * kinds 0 to 11 and are shared instances; kinds 12 and above arise only from direct construction
 * and create a new object on each call.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public final class ProviderVariant extends LambdaBase implements ValueSupplier {
    public static final ProviderVariant RANDOM_VALUE = new ProviderVariant(0, 0);
    public static final ProviderVariant UNIT_ONE = new ProviderVariant(0, 1);
    public static final ProviderVariant UNIT_TWO = new ProviderVariant(0, 2);
    public static final ProviderVariant UNIT_THREE = new ProviderVariant(0, 3);
    public static final ProviderVariant INPUT_METHOD_VIEW = new ProviderVariant(0, 4);
    public static final ProviderVariant PROVIDER_5 = new ProviderVariant(0, 5);
    public static final ProviderVariant PROVIDER_6 = new ProviderVariant(0, 6);
    public static final ProviderVariant PROVIDER_7 = new ProviderVariant(0, 7);
    public static final ProviderVariant PROVIDER_8 = new ProviderVariant(0, 8);
    public static final ProviderVariant PROVIDER_9 = new ProviderVariant(0, 9);
    public static final ProviderVariant PROVIDER_10 = new ProviderVariant(0, 10);
    public static final ProviderVariant PROVIDER_11 = new ProviderVariant(0, 11);
    public final int kind;

    public ProviderVariant(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 to
                // 2147483647 (Integer.MAX_VALUE), with no overflow and never a value below 65536.
                return Integer.valueOf(RandomSource.randomProvider.get().nextInt(2147418112) + 65536);
            case 1:
                // Kinds 1, 2, 3 and 11 all return the same UnitResult.DEFAULT.
                return UnitResult.DEFAULT;
            case 2:
                return UnitResult.DEFAULT;
            case 3:
                return UnitResult.DEFAULT;
            case 4:
                try {
                    // Looks up three private InputMethodManager fields and makes them accessible.
                    // If any is absent on the running platform, the no-op accessor is returned;
                    // other reflection errors still propagate.
                    Field declaredField = InputMethodManager.class.getDeclaredField("mServedView");
                    declaredField.setAccessible(true);
                    Field declaredField2 = InputMethodManager.class.getDeclaredField("mNextServedView");
                    declaredField2.setAccessible(true);
                    Field declaredField3 = InputMethodManager.class.getDeclaredField("mH");
                    declaredField3.setAccessible(true);
                    // Constructor order is mH, mServedView, then mNextServedView, unlike the
                    // lookup order.
                    return new InputMethodReflector(declaredField3, declaredField, declaredField2);
                } catch (NoSuchFieldException unused) {
                    return NoopInputMethodAccess.INSTANCE;
                }
            case 5:
                return PrimitiveSerializer.descriptor;
            case 6:
                return SingletonProvider.INSTANCE;
            case 7:
                return InstanceProvider.INSTANCE;
            case 8:
                return ConstantProvider.INSTANCE;
            case 9:
                return StaticProvider.INSTANCE;
            case 10:
                return SingletonProvider.FALLBACK;
            case 11:
                return UnitResult.DEFAULT;
            case 12:
                // Only these two branches allocate a new object on each call.
                return new DefaultProvider();
            default:
                return new FallbackProvider();
        }
    }
}
