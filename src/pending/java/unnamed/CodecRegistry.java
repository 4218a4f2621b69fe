/*
 * Builds two Codec and two ArgsInvoker constants once, when the class loads, choosing
 * implementations by PlatformFlags.enabled. With the flag set, codecs are ServiceHelper and
 * adapters GoogleMapWrapper; otherwise CacheManager and ServiceHelper. Each pair is built with the
 * PRIMARY spec first, then SECONDARY.
 */
package unnamed;

public abstract class CodecRegistry {
   public static final Codec firstCodec;
   public static final Codec secondCodec;
   public static final ArgsInvoker firstAdapter;
   public static final ArgsInvoker secondAdapter;

   static {
      CodecSpec codecSpec = CodecSpec.PRIMARY;
      // Read once here, so a later change to the flag does not affect these constants.
      boolean useAlternate = PlatformFlags.enabled;
      Codec primaryCodec = useAlternate ? new ServiceHelper(codecSpec) : new CacheManager(codecSpec);
      firstCodec = primaryCodec;
      codecSpec = CodecSpec.SECONDARY;
      secondCodec = useAlternate ? new ServiceHelper(codecSpec) : new CacheManager(codecSpec);
      AdapterSpec adapterSpec = AdapterSpec.PRIMARY;
      ArgsInvoker primaryAdapter = useAlternate ? new GoogleMapWrapper(adapterSpec) : new ServiceHelper(adapterSpec);
      firstAdapter = primaryAdapter;
      adapterSpec = AdapterSpec.SECONDARY;
      secondAdapter = useAlternate ? new GoogleMapWrapper(adapterSpec) : new ServiceHelper(adapterSpec);
   }
}
