/*
 * Immutable value object for one stack frame, holding program counter, symbol, file, offset and
 * importance. Equality, hashing and text are all built from these five fields.
 */
package unnamed;

final public class StackFrame extends FrameBase {
    final public long pc;
    final public String symbol;
    final public String file;
    final public long offset;
    final public int importance;

    public StackFrame(long pc, String symbol, String file, long offset,
                      int importance) {
        this.pc = pc;
        this.symbol = symbol;
        this.file = file;
        this.offset = offset;
        this.importance = importance;
    }

    /**
     * Equal when all five fields match. symbol must be non-null, while file may be null on either
     * side and two nulls match.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FrameBase)) {
            return false;
        }
        FrameBase frame = (FrameBase) obj;
        if (this.pc == ((StackFrame) frame).pc && this.symbol.equals(((StackFrame) frame).symbol)) {
            String ownFile = this.file;
            String otherFile = ((StackFrame) frame).file;
            return (ownFile == null ? otherFile == null : ownFile.equals(otherFile)) && this.offset == ((StackFrame) frame).offset && this.importance == ((StackFrame) frame).importance;
        }
        return false;
    }

    /**
     * Combines the fields in the same order as equals, multiplying by 1000003 between them and
     * folding each long by xoring its high and low 32 bits, so equal frames hash alike. A null
     * file contributes 0.
     */
    public int hashCode() {
        long pcValue = this.pc;
        int hash = (((((int) (pcValue ^ (pcValue >>> 32))) ^ 1000003) * 1000003) ^ this.symbol.hashCode()) * 1000003;
        String fileName = this.file;
        int fileHash = (hash ^ (fileName == null ? 0 : fileName.hashCode())) * 1000003;
        long offsetValue = this.offset;
        return ((fileHash ^ ((int) (offsetValue ^ (offsetValue >>> 32)))) * 1000003) ^ this.importance;
    }

    /**
     * Produces text such as Frame{pc=16, symbol=main, file=null, offset=4, importance=1}.
     */
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("Frame{pc=").append(this.pc);
        str.append(", symbol=").append(this.symbol);
        str.append(", file=").append(this.file);
        str.append(", offset=").append(this.offset);
        str.append(", importance=");
        str.append(this.importance);
        str.append("}");
        return str.toString();
    }
}
