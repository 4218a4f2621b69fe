/*
 * Encoding path: encode casts its argument to LogRequestHolder and hands the holder's events list,
 * unchanged, to the encoder context. The context encodes that list with whatever encoders are
 * registered for its elements. INSTANCE is the shared encoder to register.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Encodes the events of a {@link LogRequestHolder} under the "logRequest" field.
 */
public final class LogRequestEncoder implements ObjectEncoder {
  public static final FieldDescriptor LOG_REQUEST_KEY = FieldDescriptor.of("logRequest");

  public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

  @Override
  public final void encode(Object logRequest, Object objectEncoderContext)
      throws IOException {
    LogRequest request = (LogRequest) logRequest;
    ObjectEncoderContext encoderContext = (ObjectEncoderContext) objectEncoderContext;
    // Every LogRequest passed here must be a LogRequestHolder, or the cast throws
    // ClassCastException.
    ArrayList events = ((LogRequestHolder) request).events;
    encoderContext.add(LOG_REQUEST_KEY, events);
  }
}
