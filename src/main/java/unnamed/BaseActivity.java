/*
 * Abstract base that adds no members to AppPreferences.
 */
package unnamed;

public abstract class BaseActivity extends AppPreferences {
}
