/*
 * Exposes a protobuf message's default instance, syntax and message-set flag.
 */
package unnamed;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ProtoSyntax;

public interface MessageInfo
{
    MessageLite getDefaultInstance();
    
    ProtoSyntax getSyntax();
    
    boolean isMessageSet();
}
