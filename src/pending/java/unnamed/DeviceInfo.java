/*
 * Immutable value object describing a device by architecture, model, core count, RAM, disk space,
 * simulator flag, state, manufacturer and model class. equals, hashCode and toString each cover
 * all nine fields, so two instances with identical fields are interchangeable as map keys. model,
 * manufacturer and modelClass are dereferenced in both equals and hashCode, so they must not be
 * null.
 */
package unnamed;

public final class DeviceInfo extends DeviceDescriptor {
    public final int arch;
    public final String model;
    public final int cores;
    public final long ram;
    public final long diskSpace;
    public final boolean simulator;
    public final int state;
    public final String manufacturer;
    public final String modelClass;

    public DeviceInfo(int arch, String model, int cores, long ram, long diskSpace, boolean simulator, int state, String manufacturer, String modelClass) {
        this.arch = arch;
        this.model = model;
        this.cores = cores;
        this.ram = ram;
        this.diskSpace = diskSpace;
        this.simulator = simulator;
        this.state = state;
        this.manufacturer = manufacturer;
        this.modelClass = modelClass;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof DeviceDescriptor) {
            DeviceDescriptor descriptor = (DeviceDescriptor) obj;
            DeviceInfo other = (DeviceInfo) descriptor;
            // The cheap int comparison and the model string are checked first, and the other seven
            // fields only if both match.
            if (this.arch == other.arch && this.model.equals(other.model)) {
                return this.cores == other.cores && this.ram == other.ram && this.diskSpace == other.diskSpace && this.simulator == other.simulator && this.state == other.state && this.manufacturer.equals(other.manufacturer) && this.modelClass.equals(other.modelClass);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by XOR followed by multiplying by 1000003. A long folds its high
        // half into its low half: ram 0x1_0000_0002 gives 1 ^ 2 = 3. The simulator flag
        // contributes 1231 or 1237, the same values Boolean.hashCode uses.
        return ((((((((((((((((this.arch ^ 1000003) * 1000003) ^ this.model.hashCode()) * 1000003) ^ this.cores) * 1000003) ^ ((int) ((this.ram >>> 32) ^ this.ram))) * 1000003) ^ ((int) ((this.diskSpace >>> 32) ^ this.diskSpace))) * 1000003) ^ (this.simulator ? 1231 : 1237)) * 1000003) ^ this.state) * 1000003) ^ this.manufacturer.hashCode()) * 1000003) ^ this.modelClass.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Device{arch=");
        sb.append(this.arch);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", cores=");
        sb.append(this.cores);
        sb.append(", ram=");
        sb.append(this.ram);
        sb.append(", diskSpace=");
        sb.append(this.diskSpace);
        sb.append(", simulator=");
        sb.append(this.simulator);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", manufacturer=");
        sb.append(this.manufacturer);
        sb.append(", modelClass=");
        // modelClass is the last field, and the closing brace finishes the string.
        return StringUtils2.appendAndFinish(sb, this.modelClass, "}");
    }
}
