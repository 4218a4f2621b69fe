package unnamed;

/**
 * Maps enum ordinals to fixed case numbers, so switches stay correct if the enum constants are
 * reordered.
 */
public abstract class LayoutEnumMaps {
   /**
    * Indexed by ordinal. A value of 0 means unmapped, and cases start at 1.
    */
   public static final int[] $SwitchMap$unnamed$DimensionBehaviour = new int[DimensionBehaviour.values().length];
   public static final int[] $SwitchMap$unnamed$AnchorType;

   static {
      // A constant missing at runtime raises NoSuchFieldError. It is skipped and its slot stays 0.
      try {
         $SwitchMap$unnamed$DimensionBehaviour[DimensionBehaviour.FIXED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$DimensionBehaviour[DimensionBehaviour.WRAP_CONTENT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$DimensionBehaviour[DimensionBehaviour.MATCH_PARENT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$DimensionBehaviour[DimensionBehaviour.MATCH_CONSTRAINT.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      // Sized from the current values(), so every ordinal fits.
      $SwitchMap$unnamed$AnchorType = new int[AnchorType.values().length];
      try {
         $SwitchMap$unnamed$AnchorType[AnchorType.LEFT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$AnchorType[AnchorType.TOP.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$AnchorType[AnchorType.RIGHT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$AnchorType[AnchorType.BOTTOM.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$AnchorType[AnchorType.BASELINE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$AnchorType[AnchorType.CENTER.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$AnchorType[AnchorType.CENTER_X.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$AnchorType[AnchorType.CENTER_Y.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$AnchorType[AnchorType.NONE.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
   }
}
