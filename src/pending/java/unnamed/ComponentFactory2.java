/*
 * Produces one of thirty component parts on each invoke, chosen by the kind code fixed at
 * construction. Parts whose constructor takes the stored component receive it directly; the others
 * are built without it after the component is checked for null. Kinds 2 and 5 return an
 * IndexedFactory built with 13 and 14.
 */
package unnamed;

public final class ComponentFactory2 extends Lambda implements Function0 {
    public final int kind;
    public final DivComponent component;
    public ComponentFactory2(DivComponent divComponent, int i) {
        // 0 matches invoke taking no arguments, as Function0 requires.
        super(0);
        this.kind = i;
        this.component = divComponent;
    }

    @Override
    public final Object invoke() {
        // Every call builds a new instance and nothing is cached, so a caller wanting one shared
        // part must keep the returned object.
        switch (this.kind) {
            case 0:
                // Kinds that don't hand the component to the part still check it here, so a null
                // component is reported when invoke runs, not when this factory is constructed.
                Preconditions3.checkParameterNotNull(this.component, "component");
                return new ComponentPart00();
            case 1:
                Preconditions3.checkParameterNotNull(this.component, "component");
                return new ComponentPart01();
            case 2:
                Preconditions3.checkParameterNotNull(this.component, "component");
                return new IndexedFactory(13);
            case 3:
                Preconditions3.checkParameterNotNull(this.component, "component");
                return new ComponentPart03();
            case 4:
                Preconditions3.checkParameterNotNull(this.component, "component");
                return new ComponentPart04();
            case 5:
                Preconditions3.checkParameterNotNull(this.component, "component");
                return new IndexedFactory(14);
            case 6:
                // Kinds 6 to 8, 12 to 20 and 24 to 28 pass the component straight to the part with
                // no check in this method.
                return new ComponentPart06(this.component);
            case 7:
                return new ComponentPart07(this.component);
            case 8:
                return new ComponentPart08(this.component);
            case 9:
                Preconditions3.checkParameterNotNull(this.component, "component");
                return new ComponentPart09();
            case 10:
                Preconditions3.checkParameterNotNull(this.component, "component");
                return new ComponentPart10();
            case 11:
                Preconditions3.checkParameterNotNull(this.component, "component");
                return new ComponentPart11();
            case 12:
                return new ComponentPart12(this.component);
            case 13:
                return new ComponentPart13(this.component);
            case 14:
                return new ComponentPart14(this.component);
            case 15:
                return new ComponentPart15(this.component);
            case 16:
                return new ComponentPart16(this.component);
            case 17:
                return new ComponentPart17(this.component);
            case 18:
                return new ComponentPart18(this.component);
            case 19:
                return new ComponentPart19(this.component);
            case 20:
                return new ComponentPart20(this.component);
            case 21:
                Preconditions3.checkParameterNotNull(this.component, "component");
                return new ComponentPart21();
            case 22:
                Preconditions3.checkParameterNotNull(this.component, "component");
                return new ComponentPart22();
            case 23:
                Preconditions3.checkParameterNotNull(this.component, "component");
                return new ComponentPart23();
            case 24:
                return new ComponentPart24(this.component);
            case 25:
                return new ComponentPart25(this.component);
            case 26:
                return new ComponentPart26(this.component);
            case 27:
                return new ComponentPart27(this.component);
            case 28:
                return new ComponentPart28(this.component);
            // Kind 29 and any code outside 0 to 28, including negative values, fall through to
            // ComponentPart29.
            default:
                return new ComponentPart29(this.component);
        }
    }
}
