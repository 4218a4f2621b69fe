package unnamed;

// Maps RunState constants to the case labels of switch statements.
public abstract class RunStateSwitchMap {
  public static final int[] $SwitchMap$unnamed$RunState = new int[RunState.values().length];

  static {
    // Each entry is guarded, so a constant absent at runtime leaves its slot 0 instead of failing
    // class init.
    try {
      $SwitchMap$unnamed$RunState[RunState.RUNNING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$RunState[RunState.FINISHED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
