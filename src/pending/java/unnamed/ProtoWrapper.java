/*
 * Wraps a protobuf-lite GeneratedMessageLite by passing it straight to the ProtoWrapperBase
 * constructor.
 */
package unnamed;

public final class ProtoWrapper extends ProtoWrapperBase
{

    public ProtoWrapper(androidx.datastore.preferences.protobuf.GeneratedMessageLite value) {
    	    	super(value);
    }

}
