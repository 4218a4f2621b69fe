package unnamed;

/** The application's companion object (the static side of IssHdLiveApplication). */
public final class ApplicationCompanion {
}
