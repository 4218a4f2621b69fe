/*
 * Deferred constructor: each instance remembers a DivComponent and a kind, and invoke builds a new
 * object of the type that kind selects, so the same factory yields a fresh instance on every call.
 * Most kinds hand the component to a parser, template parser or template resolver, while a few
 * build objects that take no component at all.
 */
package unnamed;

public final class ComponentFactory extends LambdaBase implements NoArgFunction {
    public final int kind;
    public final DivComponent component;

    public ComponentFactory(DivComponent component, int kind) {
        super(0);
        this.kind = kind;
        this.component = component;
    }

    @Override
    public final Object invoke() {
        // Kinds 8, 11 and 20 all build a CacheHolder and differ only in its second argument, 5, 6
        // and 7. Kinds 21, 22, 27 and 28 ignore the component, and 23 returns DefaultFactory(4).
        // Any kind outside 0 to 28, negative ones included, lands in default and gets a
        // RawTextTemplateResolver, so a mistyped kind never raises an error.
        switch (this.kind) {
            case 0:
                return new BorderParser(component);
            case 1:
                return new BorderTemplateParser(component);
            case 2:
                return new BorderTemplateResolver(component);
            case 3:
                return new CloudBackgroundParser(component);
            case 4:
                return new CloudBackgroundTemplateParser(component);
            case 5:
                return new CloudBackgroundTemplateResolver(component);
            case 6:
                return new ContainerParser(component);
            case 7:
                return new ContainerTemplateParser(component);
            case 8:
                return new CacheHolder(component, 5);
            case 9:
                return new CornersParser(component);
            case 10:
                return new CornersTemplateParser(component);
            case 11:
                return new CacheHolder(component, 6);
            case 12:
                return new DimensionParser(component);
            case 13:
                return new DimensionTemplateParser(component);
            case 14:
                return new DimensionTemplateResolver(component);
            case 15:
                return new EdgeInsetsParser(component);
            case 16:
                return new EdgeInsetsTemplateParser(component);
            case 17:
                return new EdgeInsetsTemplateResolver(component);
            case 18:
                return new FilterParser(component);
            case 19:
                return new FilterTemplateParser(component);
            case 20:
                return new CacheHolder(component, 7);
            case 21:
                return new FixedSizeParser();
            case 22:
                return new FixedSizeTemplateParser();
            case 23:
                return new DefaultFactory(4);
            case 24:
                return new GalleryParser(component);
            case 25:
                return new GalleryTemplateParser(component);
            case 26:
                return new GalleryTemplateResolver(component);
            case 27:
                return new RawTextParser();
            case 28:
                return new RawTextTemplateParser();
            default:
                return new RawTextTemplateResolver();
        }
    }
}
