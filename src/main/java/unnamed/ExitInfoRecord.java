/*
 * Holds the details of one exited process in final fields that the constructor sets once: pid,
 * process name, reason code, importance, pss, rss, timestamp, trace file and a build-id mapping
 * list. equals and hashCode both cover all nine fields, so two records built from the same values
 * compare equal and hash alike. toString prints them under an ApplicationExitInfo label.
 */
package unnamed;

import java.util.List;

/**
 * An immutable value type describing an application process which has exited.
 */
public final class ExitInfoRecord extends ExitInfo {
    /**
     * Stores each argument as given. traceFile and buildIdMapping may be null because equals and
     * hashCode check for that, but processName is dereferenced in both and so must be non-null.
     */
    public ExitInfoRecord(
            int pid,
            String processName,
            int reasonCode,
            int importance,
            long pss,
            long rss,
            long timestamp,
            String traceFile,
            List buildIdMapping) {
        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reasonCode;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.timestamp = timestamp;
        this.traceFile = traceFile;
        this.buildIdMappingForArch = buildIdMapping;
    }

    /**
     * Process identifier.
     */
    public final int pid;

    /**
     * Process name of the application.
     */
    public final String processName;

    /**
     * Exit reason code.
     */
    public final int reasonCode;

    /**
     * Importance of the process.
     */
    public final int importance;

    public final long pss;

    public final long rss;

    /**
     * When the process exited.
     */
    public final long timestamp;

    public final String traceFile;

    public final List buildIdMappingForArch;

    /**
     * Fields are checked in declaration order, and the first mismatch ends the chain with false.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ExitInfo) {
            ExitInfoRecord other = (ExitInfoRecord) o;
            if (pid == other.pid) {
                if (processName.equals(other.processName) && reasonCode == other.reasonCode
                        && importance == other.importance && pss == other.pss && rss == other.rss
                        && timestamp == other.timestamp) {
                    // traceFile and the mapping list are compared null-safely: two nulls match,
                    // and a null never matches a non-null.
                    if (traceFile == null ? other.traceFile == null : traceFile.equals(other.traceFile)) {
                        if (buildIdMappingForArch == null
                                ? other.buildIdMappingForArch == null
                                : buildIdMappingForArch.equals(other.buildIdMappingForArch)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Folds the fields in the same order equals checks them, XOR-ing each into the running value
     * and multiplying by the same constant between steps. Each long is cut to an int by XOR-ing
     * its high and low halves, so a pss of 0x100000002 contributes 1 ^ 2 = 3. A null traceFile or
     * mapping contributes 0.
     */
    @Override
    public final int hashCode() {
        int h = ((((pid ^ 0xf4243) * 1000003 ^ processName.hashCode()) * 1000003 ^ reasonCode) * 1000003
                ^ importance) * 1000003;
        h = ((((h ^ (int) (pss ^ pss >>> 32)) * 1000003 ^ (int) (rss ^ rss >>> 32)) * 1000003
                ^ (int) (timestamp ^ timestamp >>> 32)) * 1000003 ^ (traceFile == null ? 0 : traceFile.hashCode()))
                * 1000003;
        return h ^ (buildIdMappingForArch != null ? buildIdMappingForArch.hashCode() : 0);
    }

    /**
     * Lists every field, including null trace files or mappings, which string concatenation prints
     * as "null".
     */
    @Override
    public final String toString() {
        return "ApplicationExitInfo{pid=" + pid + ", processName=" + processName + ", reasonCode=" + reasonCode
                + ", importance=" + importance + ", pss=" + pss + ", rss=" + rss + ", timestamp=" + timestamp
                + ", traceFile=" + traceFile + ", buildIdMappingForArch=" + buildIdMappingForArch + "}";
    }
}
