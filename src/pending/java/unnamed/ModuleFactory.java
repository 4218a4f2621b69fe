/*
 * Maps a fixed integer kind to a newly built module on every call to invoke. Kind and component
 * are set once in the constructor and only read afterwards. Most branches pass the component to
 * the module's constructor. A few add a fixed second argument, and a few build modules that take
 * no component at all.
 */
package unnamed;

/**
 * Creates the module for kind on each invoke. Kinds 0 to 28 are listed; any other value gets a
 * ZuluModule.
 */
public final class ModuleFactory extends LambdaBase implements Invokable {

    /**
     * Kind is final and chooses the switch branch. For example, kind 8 yields an IndexedModule
     * built with 27 on every invoke.
     */
    public final int kind;
    /**
     * Holds the component handed to most module constructors. It is also checked for null in the
     * branches that do not pass it on.
     */
    public final DivComponent id;

    public ModuleFactory(DivComponent divComponent, int i) {
        super(0);
        this.kind = i;
        this.id = divComponent;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new AlphaModule(this.id);
            case 1:
                return new BravoModule(this.id);
            case 2:
                return new CharlieModule(this.id);
            case 3:
                return new DeltaModule(this.id);
            case 4:
                return new EchoModule(this.id);
            case 5:
                return new FoxtrotModule(this.id);
            case 6:
                return new GolfModule(this.id);
            case 7:
                return new HotelModule(this.id);
            case 8:
                // Kinds 8, 11 and 26 all build IndexedModule. They differ only in the fixed second
                // argument: 27, 28 and 29.
                return new IndexedModule(this.id, 27);
            case 9:
                return new IndiaModule(this.id);
            case 10:
                return new JulietModule(this.id);
            case 11:
                return new IndexedModule(this.id, 28);
            case 12:
                // These kinds do not pass the component on, but they still reject a null one.
                KotlinChecks.checkParameterNotNull(this.id, "component");
                return new KiloModule();
            case 13:
                KotlinChecks.checkParameterNotNull(this.id, "component");
                return new LimaModule();
            case 14:
                KotlinChecks.checkParameterNotNull(this.id, "component");
                // Kind 14 builds a ConstantModule from the fixed value 20 alone.
                return new ConstantModule(20);
            case 15:
                return new MikeModule(this.id);
            case 16:
                return new NovemberModule(this.id);
            case 17:
                return new OscarModule(this.id);
            case 18:
                return new PapaModule(this.id);
            case 19:
                return new QuebecModule(this.id);
            case 20:
                return new RomeoModule(this.id);
            case 21:
                KotlinChecks.checkParameterNotNull(this.id, "component");
                return new SierraModule();
            case 22:
                KotlinChecks.checkParameterNotNull(this.id, "component");
                return new TangoModule();
            case 23:
                KotlinChecks.checkParameterNotNull(this.id, "component");
                return new UniformModule();
            case 24:
                return new VictorModule(this.id);
            case 25:
                return new WhiskeyModule(this.id);
            case 26:
                return new IndexedModule(this.id, 29);
            case 27:
                return new XrayModule(this.id);
            case 28:
                return new YankeeModule(this.id);
            default:
                // An out-of-range kind such as 29 or -1 does not throw. It silently gets a
                // ZuluModule built with 0, so a wrong kind shows up only in the module's
                // behaviour.
                return new ZuluModule(this.id, 0);
        }
    }
}
