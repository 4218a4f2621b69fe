/*
 * A zero-argument factory that builds one of thirty objects, chosen by the index given at
 * construction, each time invoke is called. Some results take the DivComponent in their
 * constructor. Others do not use it, but their branch still passes it to
 * Preconditions3.checkNotNull under the name "component" before building. invoke creates a new
 * object on every call, so any caching or sharing of the result is up to the caller.
 */
package unnamed;

public final class ComponentProvider extends ArityLambda implements Function0 {
    public final int index;
    public final DivComponent component;

    public ComponentProvider(DivComponent divComponent, final int index) {
        // super(0) gives the lambda base an arity of zero, matching Function0.
        super(0);
        this.index = index;
        this.component = divComponent;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 28 each have their own case. Every other value, including negatives and 29
        // upward, falls to the default and yields an ImportViewModel.
        switch (this.index) {
            case 0:
                // The component is checked before construction, even though the new object does
                // not receive it.
                Preconditions3.checkNotNull(this.component, "component");
                return new ProfileRepository();
            case 1:
                Preconditions3.checkNotNull(this.component, "component");
                return new SettingsRepository();
            case 2:
                Preconditions3.checkNotNull(this.component, "component");
                return new DoubleTemplateResolver();
            case 3:
                return new PairJsonSerializer(this.component);
            case 4:
                return new PointJsonParser(this.component);
            case 5:
                return new CacheHolder(this.component, 16);
            case 6:
                return new FavoritesViewModel(this.component);
            case 7:
                return new SearchViewModel(this.component);
            case 8:
                return new MapViewModel(this.component);
            case 9:
                Preconditions3.checkNotNull(this.component, "component");
                return new NotificationsViewModel();
            case 10:
                Preconditions3.checkNotNull(this.component, "component");
                return new AlertsViewModel();
            case 11:
                Preconditions3.checkNotNull(this.component, "component");
                return new DefaultFactory(16);
            case 12:
                Preconditions3.checkNotNull(this.component, "component");
                return new FixedValueCodec();
            case 13:
                Preconditions3.checkNotNull(this.component, "component");
                return new EventsViewModel();
            case 14:
                Preconditions3.checkNotNull(this.component, "component");
                return new ProgressViewModel();
            case 15:
                return new ScheduleViewModel(this.component);
            case 16:
                return new HistoryViewModel(this.component);
            case 17:
                return new SatelliteViewModel(this.component);
            case 18:
                return new TimelineViewModel(this.component);
            case 19:
                return new ReminderViewModel(this.component);
            case 20:
                return new DivTemplateResolver4(this.component);
            case 21:
                Preconditions3.checkNotNull(this.component, "component");
                return new AboutViewModel();
            case 22:
                Preconditions3.checkNotNull(this.component, "component");
                return new HelpViewModel();
            case 23:
                Preconditions3.checkNotNull(this.component, "component");
                return new PrivacyViewModel();
            case 24:
                Preconditions3.checkNotNull(this.component, "component");
                return new LocationViewModel();
            case 25:
                Preconditions3.checkNotNull(this.component, "component");
                return new WidgetViewModel();
            case 26:
                Preconditions3.checkNotNull(this.component, "component");
                return new ThemeViewModel();
            case 27:
                return new ShareViewModel(this.component);
            case 28:
                return new ExportViewModel(this.component);
            default:
                return new ImportViewModel(this.component);
        }
    }
}
