/*
 * Lookup tables that turn ConstraintWidget.DimensionBehaviour and ConstraintAnchor.Type constants
 * into small case numbers for switch statements. Each table is indexed by the enum's ordinal and
 * sized from values() when the class loads, so it fits whatever constants exist at run time.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

public abstract class LayoutEnumMaps {
   /**
    * Maps FIXED, WRAP_CONTENT, MATCH_PARENT and MATCH_CONSTRAINT to 1 through 4; e.g. the slot at
    * WRAP_CONTENT.ordinal() reads back 2.
    */
   public static final int[] $SwitchMap$unnamed$DimensionBehaviour = new int[ConstraintWidget.DimensionBehaviour.values().length];
   public static final int[] $SwitchMap$unnamed$AnchorType;

   static {
      // Each store is wrapped on its own, so a constant absent at run time (NoSuchFieldError)
      // leaves only its own slot at 0, which matches no case, and the other slots still fill in.
      try {
         $SwitchMap$unnamed$DimensionBehaviour[ConstraintWidget.DimensionBehaviour.FIXED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$DimensionBehaviour[ConstraintWidget.DimensionBehaviour.WRAP_CONTENT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$DimensionBehaviour[ConstraintWidget.DimensionBehaviour.MATCH_PARENT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$DimensionBehaviour[ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      // Anchor types get 1 to 9 in the order listed below, LEFT first and NONE last; any other
      // ordinal stays 0.
      $SwitchMap$unnamed$AnchorType = new int[ConstraintAnchor.Type.values().length];
      try {
         $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.LEFT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.TOP.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.RIGHT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.BOTTOM.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.BASELINE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.CENTER.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.CENTER_X.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.CENTER_Y.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.NONE.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
   }
}
