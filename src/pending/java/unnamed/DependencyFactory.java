/*
 * Builds one parser, serializer or resolver for a DivComponent on demand, with the kind fixed by
 * switchId when the factory is created. Each invoke call runs the switch again and returns a new
 * instance, so any caching is left to the caller. Ids 0 to 28 pick a specific class; any other
 * value, negative ones included, falls to the default branch.
 */
package unnamed;

public final class DependencyFactory extends LambdaBase implements x03 {
    /**
     * Selects the branch in invoke; it never changes after construction, so one factory always
     * yields the same kind of object.
     */
    public final int switchId;
    public final DivComponent component;

    public DependencyFactory(DivComponent divComponent, int i) {
        super(0);
        this.switchId = i;
        this.component = divComponent;
    }

    @Override
    public final Object invoke() {
        switch (this.switchId) {
            case 0:
                return new SliderJsonParser(this.component);
            case 1:
                return new SliderTemplateParser(this.component);
            case 2:
                return new SliderTemplateResolver(this.component);
            case 3:
                return new SliderMarkJsonParser(this.component);
            case 4:
                return new SliderMarkTemplateParser(this.component);
            case 5:
                // CacheHolder cases pass a second argument, 18 to 21 across this switch, alongside
                // the component; which value is passed depends only on the case.
                return new CacheHolder(this.component, 18);
            case 6:
                return new SliderRangeJsonParser(this.component);
            case 7:
                return new SliderRangeTemplateParser(this.component);
            case 8:
                return new CacheHolder(this.component, 19);
            case 9:
                // Cases 9 to 11 and 24 to 26 build objects that take no arguments; the component
                // is only checked for null, so a null component fails here rather than producing
                // an instance.
                Preconditions3.checkNotNull(this.component, "component");
                return new SolidColorJsonParser();
            case 10:
                Preconditions3.checkNotNull(this.component, "component");
                return new SolidBackgroundSerializer();
            case 11:
                Preconditions3.checkNotNull(this.component, "component");
                return new SolidBackgroundTemplateResolver();
            case 12:
                return new StateJsonParser(this.component);
            case 13:
                return new StateTemplateParser(this.component);
            case 14:
                return new StateTemplateResolver(this.component);
            case 15:
                return new StateItemJsonParser(this.component);
            case 16:
                return new StateItemTemplateParser(this.component);
            case 17:
                return new CacheHolder(this.component, 20);
            case 18:
                return new StretchScaleJsonParser(this.component);
            case 19:
                return new StretchScaleSerializer(this.component);
            case 20:
                return new DivEntityResolverB(this.component);
            case 21:
                return new StretchPlacementJsonParser(this.component);
            case 22:
                return new StretchPlacementTemplateParser(this.component);
            case 23:
                return new CacheHolder(this.component, 21);
            case 24:
                Preconditions3.checkNotNull(this.component, "component");
                return new DashedStrokeSerializer();
            case 25:
                Preconditions3.checkNotNull(this.component, "component");
                return new DashedSerializer();
            case 26:
                Preconditions3.checkNotNull(this.component, "component");
                return new DashedStrokeTemplateResolver();
            case 27:
                return new StrokeSerializer(this.component);
            case 28:
                return new StrokeTemplateParser(this.component);
            // Reached by id 29 and by every id outside 0 to 28.
            default:
                return new CustomStrokeDeserializer(this.component);
        }
    }
}
