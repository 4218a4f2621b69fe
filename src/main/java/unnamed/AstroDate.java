package unnamed;

import java.util.Date;

/** An instant for the astronomy code (moon phase, positions): a Date in UTC milliseconds. */
public class AstroDate extends Date {
    public AstroDate() {
        super();
    }

    public AstroDate(long time) {
        super(time);
    }
}
