/*
 * ReplyProxyBase subtype that only carries a JS reply-proxy boundary object.
 */
package unnamed;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class ReplyProxyHolder extends ReplyProxyBase {
    public JsReplyProxyBoundaryInterface replyProxy;
}
