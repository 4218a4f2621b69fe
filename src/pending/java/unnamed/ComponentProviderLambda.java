/*
 * Wraps a choice of component object as a zero-argument function. invoke builds a new instance on
 * each call, chosen by the index fixed at construction. Indexes 0 to 28 each map to their own
 * case, and any other value, negative ones included, falls to the default. Only some choices
 * receive the stored component.
 */
package unnamed;

public final class ComponentProviderLambda extends ArityLambda implements ZeroArgFunction {
    public final int index;
    public final DivComponent component;

    public ComponentProviderLambda(DivComponent component, int index) {
        // Arity 0 matches the no-argument invoke.
        super(0);

        this.index = index;
        this.component = component;
    }
    
    // Creates the component entry selected by index.
    @Override
    public final Object invoke() {
        // Nothing is cached, so two calls with the same index return two distinct objects.
        switch (index) {
            case 0:
                // Indexes 0 to 2 and 6 to 11 build their objects without the component; every
                // other index passes it.
                return new FirstEntityParser();
        
            case 1:
                return new FirstTemplateParser();
        
            case 2:
                return new FirstTemplateResolver();
        
            case 3:
                return new SecondEntityParser(this.component);
        
            case 4:
                return new SecondTemplateParser(this.component);
        
            case 5:
                return new SecondTemplateResolver(this.component);
        
            case 6:
                return new ThirdEntityParser();
        
            case 7:
                return new ThirdTemplateParser();
        
            case 8:
                // Indexes 8 and 11 build the same class and differ only in the number passed.
                return new DefaultFactory(17);
        
            case 9:
                return new FourthEntityParser();
        
            case 10:
                return new FourthTemplateParser();
        
            case 11:
                return new DefaultFactory(18);
        
            case 12:
                return new FifthEntityParser(this.component);
        
            case 13:
                return new FifthTemplateParser(this.component);
        
            case 14:
                return new FifthTemplateResolver(this.component);
        
            case 15:
                return new SixthEntityParser(this.component);
        
            case 16:
                return new SixthTemplateParser(this.component);
        
            case 17:
                // Index 17 passes both the component and a number to its holder.
                return new CacheHolder(this.component, 17);
        
            case 18:
                return new SeventhEntityParser(this.component);
        
            case 19:
                return new SeventhTemplateParser(this.component);
        
            case 20:
                return new SeventhTemplateResolver(this.component);
        
            case 21:
                return new EighthEntityParser(this.component);
        
            case 22:
                return new EighthTemplateParser(this.component);
        
            case 23:
                return new EighthTemplateResolver(this.component);
        
            case 24:
                return new NinthEntityParser(this.component);
        
            case 25:
                return new NinthTemplateParser(this.component);
        
            case 26:
                return new NinthTemplateResolver(this.component);
        
            case 27:
                return new TenthEntityParser(this.component);
        
            case 28:
                return new TenthTemplateParser(this.component);
        
            // Index 29 and every value outside 0 to 28 land here.
            default:
                return new TenthTemplateResolver(this.component);
        }
    }
}
