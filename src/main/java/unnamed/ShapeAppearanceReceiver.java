/*
 * Contract for objects that accept a replacement ShapeModel through one setter.
 */
package unnamed;

public interface ShapeAppearanceReceiver {
    void setShapeAppearanceModel(ShapeModel shapeAppearanceModel);
}
