package unnamed;

import java.util.ArrayList;

/** A group of mesh parts of a 3D model that are drawn with one transform. */
public final class MeshGroup {
    public final ArrayList meshes = new ArrayList<MeshPart>();
}
