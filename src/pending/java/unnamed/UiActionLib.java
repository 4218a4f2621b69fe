/*
 * Runnable that, for kind 4, casts owner to a ListenerAdapter and hands the data list to its
 * target's onStoriesLoaded.
 */
package unnamed;

import java.util.ArrayList;

// Holds the UiAction kind that only bundled library code starts (4: hands the loaded story users to the stories fragment, owner a ListenerAdapter on StoryUser); stays out of the build.
public final class UiActionLib implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object data;

    public UiActionLib(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        // Any kind other than 4 leaves the switch and does nothing.
        switch (this.kind) {
            case 4:
                ((StoryUser) ((ListenerAdapter) this.owner).target).onStoriesLoaded((ArrayList) this.data);
                return;
        }
    }
}
