/*
 * Tracks sessions under one ID made from a generated UUID, and starts with no current session and
 * an index of -1.
 */
package unnamed;

import java.util.Locale;
import java.util.UUID;

public final class SessionTracker {
  public final ValueSupplier uuidGenerator;
  public final String sessionId;
  public final EmojiListLoader sessionConfig;
  public Session2 currentSession;
  public int sessionIndex;

  public SessionTracker() {
    EmojiListLoader emojiListLoader = EmojiListLoader.DEFAULT;
    UuidGenerator uuidGenerator = UuidGenerator.INSTANCE;
    this.sessionConfig = emojiListLoader;
    this.uuidGenerator = uuidGenerator;
    this.sessionId = generateSessionId();
    this.sessionIndex = -1;
  }

  /**
   * The UUID string loses its dashes and is lowercased under Locale.ROOT, so a 36-character UUID
   * becomes 32 lowercase hex characters whatever the device language.
   */
  public final String generateSessionId() {
    final String uuid = ((UUID) this.uuidGenerator.invoke()).toString();
    Preconditions3.checkNotNullValue(uuid, "uuidGenerator().toString()");
    String withoutDashes = StringsUtil.replace(uuid, "-", "");
    Locale locale = Locale.ROOT;
    String lowerCased = withoutDashes.toLowerCase(locale);
    Preconditions3.checkNotNullValue(lowerCased, "this as java.lang.String).toLowerCase(Locale.ROOT)");
    return lowerCased;
  }

  public final Session2 getCurrentSession() {
    Session2 session = this.currentSession;
    if (session != null) {
      return session;
    } else {
      // Reading before a session is set throws instead of returning null, and the throw null lets
      // the method end in a throw as the compiler requires.
      Preconditions3.throwUninitialized("currentSession");
      throw null;
    }
  }
}
