/*
 * Immutable value type for one process: its name, pid, importance and a default-process flag.
 * equals and hashCode both use all four fields.
 */
package unnamed;

public final class ProcessDetails {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean isDefaultProcess;

    public ProcessDetails(int pid, int importance, String processName, boolean isDefaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.isDefaultProcess = isDefaultProcess;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProcessDetails)) {
            return false;
        }
        ProcessDetails data = (ProcessDetails) other;
        String processName = data.processName;
        if (!Preconditions3.areEqual(this.processName, processName)) {
            return false;
        }
        if (this.pid != data.pid) {
            return false;
        }
        if (this.importance != data.importance) {
            return false;
        }
        return this.isDefaultProcess == data.isDefaultProcess;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combine in field order, with the flag counted as 1 or 0. For name
        // hash h, pid 5, importance 100 and flag true, the result is ((h*31+5)*31+100)*31+1. Any
        // overflow wraps silently in int arithmetic.
        return (((((this.processName.hashCode() * 31) + this.pid) * 31) + this.importance) * 31) + (this.isDefaultProcess ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The name, pid and importance are appended here. The flag and the closing ')' are passed
        // to appendBoolChar to finish the string.
        return ViewAndStringUtils.appendBoolChar(new StringBuilder("ProcessDetails(processName=").append(this.processName).append(", pid=").append(this.pid).append(", importance=").append(this.importance).append(", isDefaultProcess="), this.isDefaultProcess, ')');
    }
}
