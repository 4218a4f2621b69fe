/*
 * Record for one parse session. It holds the request, key, parser, tag, scope and decoder, an
 * index starting at -1, and a result set elsewhere. finish() dispatches on the result: an
 * IndexedHandler gets complete with the index and the request payload, a Finishable gets finish(),
 * and anything else, including null, is ignored.
 */
package unnamed;

public final class ParserSession {
    public int index;
    public final ParserFunction parser;
    public final PairFunction decoder;
    public final ScopeHandle scope;
    public final Object tag;
    public final Object key;
    public final SelectState request;
    public Object result;

    public ParserSession(SelectState request, Object key, TriFunction parser, TriFunction tag, ScopeHandle scope, PairFunction decoder, SessionLogger logger) {
        this.request = request;
        this.key = key;
        this.parser = (ParserFunction) parser;
        this.tag = tag;
        this.scope = scope;
        this.decoder = decoder;
        this.index = -1;
    }

    public final void finish() {
        Object current = this.result;
        // IndexedHandler is tested first, so a result of both types only receives complete.
        if (current instanceof IndexedHandler) {
            ((IndexedHandler) current).complete(this.index, this.request.payload);
            return;
        }
        Finishable finishable = null;
        if (current instanceof Finishable) {
            finishable = (Finishable) current;
        }
        if (finishable != null) {
            finishable.finish();
        }
    }

    public final ValueMapper resolve(SelectState request, Object key) {
        return null;
    }
}
