/*
 * Builds one object chosen by switchId each time invoke is called, passing the shared DivComponent
 * to most constructors. Six ids only check the component for null and build an object without it.
 * CacheHolder is built for five ids with distinct integer tags, and every id outside 0 to 28 lands
 * on the tag-26 CacheHolder.
 */
package unnamed;

public final class ComponentFactory3 extends ArityLambda implements ZeroArgFunction {
    /**
     * Fixed at construction; selects which case invoke runs.
     */
    public final int switchId;
    /**
     * Shared by every case; most results keep it, while the check-only cases just require it to be
     * non-null.
     */
    public final DivComponent component;

    public ComponentFactory3(DivComponent component, int switchId) {
        // Passes 0 to the base, matching that invoke takes no arguments.
        super(0);
        this.switchId = switchId;
        this.component = component;
    }

    @Override
    public final Object invoke() {
        // No result is cached, so each call returns a new object.
        switch (switchId) {
            case 0:
                // Cases 0, 1, 2, 24, 25 and 26 call this null check on the component and then
                // build an object that does not take it.
                Preconditions3.checkNotNull(component, "component");
                return new AppComponent();
            case 1:
                Preconditions3.checkNotNull(component, "component");
                return new ViewComponent();
            case 2:
                Preconditions3.checkNotNull(component, "component");
                return new ServiceComponent();
            case 3: {
                DivComponent provider = component;
                return new StorageProvider(provider);
            }
            case 4: {
                DivComponent provider = component;
                return new NetworkProvider(provider);
            }
            case 5: {
                DivComponent provider = component;
                return new DatabaseProvider2(provider);
            }
            case 6: {
                DivComponent provider = component;
                return new SettingsProvider(provider);
            }
            case 7: {
                DivComponent provider = component;
                return new AnalyticsProvider(provider);
            }
            case 8: {
                DivComponent provider = component;
                // CacheHolder appears under ids 8, 14, 17, 20 and the default, with tags 22, 23,
                // 24, 25 and 26, so the tag is the only difference between them.
                return new CacheHolder(provider, 22);
            }
            case 9: {
                DivComponent provider = component;
                return new ImageLoaderProvider(provider);
            }
            case 10: {
                DivComponent provider = component;
                return new CacheProvider(provider);
            }
            case 11: {
                DivComponent provider = component;
                return new PreferencesProvider(provider);
            }
            case 12: {
                DivComponent provider = component;
                return new ScheduleProvider(provider);
            }
            case 13: {
                DivComponent provider = component;
                return new NotificationProvider(provider);
            }
            case 14: {
                DivComponent provider = component;
                return new CacheHolder(provider, 23);
            }
            case 15: {
                DivComponent provider = component;
                return new LaunchProvider(provider);
            }
            case 16: {
                DivComponent provider = component;
                return new TimerProvider(provider);
            }
            case 17: {
                DivComponent provider = component;
                return new CacheHolder(provider, 24);
            }
            case 18: {
                DivComponent provider = component;
                return new TextBlockSerializer(provider);
            }
            case 19: {
                DivComponent provider = component;
                return new FeedProvider(provider);
            }
            case 20: {
                DivComponent provider = component;
                return new CacheHolder(provider, 25);
            }
            case 21: {
                DivComponent provider = component;
                return new MediaProvider(provider);
            }
            case 22: {
                DivComponent provider = component;
                return new TranslationProvider(provider);
            }
            case 23: {
                DivComponent provider = component;
                return new EventProvider(provider);
            }
            case 24:
                Preconditions3.checkNotNull(component, "component");
                return new ClockProvider();
            case 25:
                Preconditions3.checkNotNull(component, "component");
                return new LocaleProvider();
            case 26:
                Preconditions3.checkNotNull(component, "component");
                // Builds a DefaultFactory with the fixed argument 19; the component is only
                // checked, not passed.
                return new DefaultFactory(19);
            case 27: {
                DivComponent provider = component;
                return new ArticleProvider(provider);
            }
            case 28: {
                DivComponent provider = component;
                return new VideoProvider(provider);
            }
            // Any id not listed, including negative ones, falls through to this CacheHolder.
            default: {
                DivComponent provider = component;
                return new CacheHolder(provider, 26);
            }
        }
    }
}
