/*
 * Routes the overridden WebView client callbacks through registered extensions before falling back
 * to the inherited behaviour. Each override asks ExtensionRegistry.get for whatever is registered
 * under the callback's name in this client's extendable context. If that is a ClientExtension, the
 * call goes to it inside the thread's current ScopeTracker scope; otherwise the superclass method
 * runs. A ClientExtension hands the call on by asking ExtensionRegistry.find for another extension
 * under the same name, passing itself. The last link calls one of the private super-bridges at the
 * end of the class, which run the superclass implementation directly, and return values travel
 * back along the same path.
 */
package app.webview3;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import scope.ScopeTracker;

import base.ImageOptions;

import extension.Extension;
import extension.ExtensionRegistry;

/**
 * The class holds no state of its own: every decision is made per call from the registry and the
 * extendable context returned by getExtendableContext, so registrations that change between two
 * callbacks take effect on the very next callback.
 */
public class ExtendableWebViewClient extends ImageOptions {

    /**
     * Each override below follows this same pattern. A registry lookup keyed by the callback name
     * is followed by a scoped dispatch to the extension chain, or by a direct call to the
     * superclass when nothing suitable is registered.
     */
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // The key is the plain callback name. Overloads share a key, so one registered extension
        // receives both forms of a callback.
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "doUpdateVisitedHistory");
        // A null lookup result fails instanceof, as does an Extension of another kind, so either
        // case falls through to the superclass behaviour rather than throwing.
        if (extension instanceof ClientExtension) {
            // CURRENT_SCOPE is a ThreadLocal, so the scope entered here belongs to the thread
            // delivering the callback; get() is called again for exit rather than cached.
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            // Entering before dispatch and exiting after it brackets the whole extension chain,
            // including any fall-through to the superclass bridge, inside one scope on this
            // thread.
            scopes.get().enter();
            ((ClientExtension) extension).dispatchDoUpdateVisitedHistory(view, url, isReload);
            scopes.get().exit();
        }
        else {
            // Only reached when no ClientExtension is registered; the scope is not touched on this
            // path.
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /**
     * Both Message arguments are forwarded untouched, so whichever link ends the chain, whether an
     * extension or the superclass, decides which of the two messages is sent.
     */
    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "onFormResubmission");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            ((ClientExtension) extension).dispatchOnFormResubmission(view, dontResend, resend);
            scopes.get().exit();
        }
        else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    /**
     * The lookup runs on every resource load, so its cost is paid once per loaded resource rather
     * than once per page.
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "onLoadResource");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            ((ClientExtension) extension).dispatchOnLoadResource(view, url);
            scopes.get().exit();
        }
        else {
            super.onLoadResource(view, url);
        }
    }

    /**
     * Same lookup, scope and fallback sequence, keyed by "onPageCommitVisible".
     */
    @Override
    public void onPageCommitVisible(WebView view, String url) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "onPageCommitVisible");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            ((ClientExtension) extension).dispatchOnPageCommitVisible(view, url);
            scopes.get().exit();
        }
        else {
            super.onPageCommitVisible(view, url);
        }
    }

    /**
     * Keyed by "onPageFinished"; an extension that does not continue the chain prevents the
     * superclass behaviour from running for this page.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "onPageFinished");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            ((ClientExtension) extension).dispatchOnPageFinished(view, url);
            scopes.get().exit();
        }
        else {
            super.onPageFinished(view, url);
        }
    }

    /**
     * The favicon bitmap is passed through exactly as received from the WebView.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "onPageStarted");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            ((ClientExtension) extension).dispatchOnPageStarted(view, url, favicon);
            scopes.get().exit();
        }
        else {
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * The ClientCertRequest object is forwarded unchanged, so the link that finally handles it is
     * the one that must respond to it.
     */
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "onReceivedClientCertRequest");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            ((ClientExtension) extension).dispatchOnReceivedClientCertRequest(view, request);
            scopes.get().exit();
        }
        else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    /**
     * This int-code overload shares the "onReceivedError" key with the WebResourceRequest overload
     * further down. A registered extension therefore sees both, and its matching dispatch overload
     * chooses which super-bridge is used at the end.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "onReceivedError");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            ((ClientExtension) extension).dispatchOnReceivedError(view, errorCode, description, failingUrl);
            scopes.get().exit();
        }
        else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * The auth handler, host and realm reach the chain as given; resolving the handler is left to
     * whichever link ends the chain.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "onReceivedHttpAuthRequest");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            ((ClientExtension) extension).dispatchOnReceivedHttpAuthRequest(view, handler, host, realm);
            scopes.get().exit();
        }
        else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    /**
     * Keyed by "onReceivedHttpError"; the request and error response are not copied or inspected
     * here.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "onReceivedHttpError");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            ((ClientExtension) extension).dispatchOnReceivedHttpError(view, request, errorResponse);
            scopes.get().exit();
        }
        else {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "onReceivedLoginRequest");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            ((ClientExtension) extension).dispatchOnReceivedLoginRequest(view, realm, account, args);
            scopes.get().exit();
        }
        else {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    /**
     * Like the other handler-based callbacks, the SslErrorHandler is only forwarded; this class
     * never proceeds or cancels it itself.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "onReceivedSslError");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            ((ClientExtension) extension).dispatchOnReceivedSslError(view, handler, error);
            scopes.get().exit();
        }
        else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * The boolean result of the chain becomes the return value of the callback.
     */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "onRenderProcessGone");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            // The result is held in a local so the scope can be exited before returning it;
            // returning straight from the dispatch call would skip exit().
            boolean handled = ((ClientExtension) extension).dispatchOnRenderProcessGone(view, detail);
            scopes.get().exit();
            return handled;
        }
        else {
            return super.onRenderProcessGone(view, detail);
        }
    }

    /**
     * threatType is forwarded as an int without interpretation, together with the
     * SafeBrowsingResponse callback object.
     */
    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "onSafeBrowsingHit");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            ((ClientExtension) extension).dispatchOnSafeBrowsingHit(view, request, threatType, callback);
            scopes.get().exit();
        }
        else {
            super.onSafeBrowsingHit(view, request, threatType, callback);
        }
    }

    /**
     * Keyed by "onScaleChanged"; both scale values are forwarded as received.
     */
    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "onScaleChanged");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            ((ClientExtension) extension).dispatchOnScaleChanged(view, oldScale, newScale);
            scopes.get().exit();
        }
        else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    /**
     * As with form resubmission, the cancel and continue messages are left for the final link in
     * the chain to act on.
     */
    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "onTooManyRedirects");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            ((ClientExtension) extension).dispatchOnTooManyRedirects(view, cancelMsg, continueMsg);
            scopes.get().exit();
        }
        else {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    /**
     * Keyed by "onUnhandledKeyEvent"; the event object is shared, not copied, along the chain.
     */
    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "onUnhandledKeyEvent");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            ((ClientExtension) extension).dispatchOnUnhandledKeyEvent(view, event);
            scopes.get().exit();
        }
        else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    /**
     * This String overload and the WebResourceRequest overload both use the
     * "shouldInterceptRequest" key, so a single registered extension intercepts both kinds of
     * request.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "shouldInterceptRequest");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            // The response produced by the chain, possibly by the superclass bridge, is held until
            // the scope is exited and then returned unchanged.
            WebResourceResponse response = ((ClientExtension) extension).dispatchShouldInterceptRequest(view, url);
            scopes.get().exit();
            return response;
        }
        else {
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * Returns whatever boolean the chain produces, following the same capture-then-exit order as
     * the other value-returning callbacks.
     */
    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "shouldOverrideKeyEvent");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            boolean handled = ((ClientExtension) extension).dispatchShouldOverrideKeyEvent(view, event);
            scopes.get().exit();
            return handled;
        }
        else {
            return super.shouldOverrideKeyEvent(view, event);
        }
    }

    /**
     * String-URL overload; shares the "shouldOverrideUrlLoading" key with the WebResourceRequest
     * overload.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "shouldOverrideUrlLoading");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            // For example, with one extension registered that does not override this dispatch,
            // find returns nothing suitable, the call falls to superShouldOverrideUrlLoading(view,
            // url), and its result is returned here after exit().
            boolean handled = ((ClientExtension) extension).dispatchShouldOverrideUrlLoading(view, url);
            scopes.get().exit();
            return handled;
        }
        else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Request-based overload of onReceivedError; it reaches dispatchOnReceivedError(view, request,
     * error), not the int-code variant.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "onReceivedError");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            ((ClientExtension) extension).dispatchOnReceivedError(view, request, error);
            scopes.get().exit();
        }
        else {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * Request-based interception; the chain ends at superShouldInterceptRequest(view, request) if
     * no extension produces a response first.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "shouldInterceptRequest");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            WebResourceResponse response = ((ClientExtension) extension).dispatchShouldInterceptRequest(view, request);
            scopes.get().exit();
            return response;
        }
        else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Request-based URL override; it returns the boolean chosen by the chain or by the superclass.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Extension extension = ExtensionRegistry.get(getExtendableContext(), "shouldOverrideUrlLoading");
        if (extension instanceof ClientExtension) {
            ThreadLocal<ScopeTracker.Scope> scopes = ScopeTracker.CURRENT_SCOPE;
            scopes.get().enter();
            boolean handled = ((ClientExtension) extension).dispatchShouldOverrideUrlLoading(view, request);
            scopes.get().exit();
            return handled;
        }
        else {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Base for extensions of this client. Each default dispatch method forwards to another
     * ClientExtension found under the same key, or finishes at the client's super-bridge. A
     * subclass overrides a dispatch method to act on the callback and calls super to continue the
     * chain.
     */
    public static abstract class ClientExtension extends Extension<ExtendableWebViewClient> {
        public void dispatchDoUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // find receives this extension as well as the key, which lets the registry answer
            // relative to the current link instead of restarting from the first registration.
            Extension extension = ExtensionRegistry.find(getContext(), this, "doUpdateVisitedHistory");
            if (extension instanceof ClientExtension) {
                ((ClientExtension) extension).dispatchDoUpdateVisitedHistory(view, url, isReload);
            }
            else {
                // Uses the private bridge instead of getExtendable().doUpdateVisitedHistory.
                // Calling the public override would repeat the registry lookup and enter the scope
                // again instead of ending the chain.
                getExtendable().superDoUpdateVisitedHistory(view, url, isReload);
            }
        }

        public void dispatchOnFormResubmission(WebView view, Message dontResend, Message resend) {
            // Same continue-or-finish step for form resubmission, keyed by "onFormResubmission".
            Extension extension = ExtensionRegistry.find(getContext(), this, "onFormResubmission");
            if (extension instanceof ClientExtension) {
                ((ClientExtension) extension).dispatchOnFormResubmission(view, dontResend, resend);
            }
            else {
                getExtendable().superOnFormResubmission(view, dontResend, resend);
            }
        }

        public void dispatchOnLoadResource(WebView view, String uri) {
            // The parameter is named uri here but is the same string the client received as url.
            Extension extension = ExtensionRegistry.find(getContext(), this, "onLoadResource");
            if (extension instanceof ClientExtension) {
                ((ClientExtension) extension).dispatchOnLoadResource(view, uri);
            }
            else {
                getExtendable().superOnLoadResource(view, uri);
            }
        }

        public void dispatchOnPageCommitVisible(WebView view, String url) {
            // Continue-or-finish step keyed by "onPageCommitVisible".
            Extension extension = ExtensionRegistry.find(getContext(), this, "onPageCommitVisible");
            if (extension instanceof ClientExtension) {
                ((ClientExtension) extension).dispatchOnPageCommitVisible(view, url);
            }
            else {
                getExtendable().superOnPageCommitVisible(view, url);
            }
        }

        public void dispatchOnPageFinished(WebView view, String url) {
            // Continue-or-finish step keyed by "onPageFinished".
            Extension extension = ExtensionRegistry.find(getContext(), this, "onPageFinished");
            if (extension instanceof ClientExtension) {
                ((ClientExtension) extension).dispatchOnPageFinished(view, url);
            }
            else {
                getExtendable().superOnPageFinished(view, url);
            }
        }

        public void dispatchOnPageStarted(WebView view, String url, Bitmap favicon) {
            // Continue-or-finish step keyed by "onPageStarted"; the favicon is carried through
            // unchanged.
            Extension extension = ExtensionRegistry.find(getContext(), this, "onPageStarted");
            if (extension instanceof ClientExtension) {
                ((ClientExtension) extension).dispatchOnPageStarted(view, url, favicon);
            }
            else {
                getExtendable().superOnPageStarted(view, url, favicon);
            }
        }

        public void dispatchOnReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            // Continue-or-finish step keyed by "onReceivedClientCertRequest".
            Extension extension = ExtensionRegistry.find(getContext(), this, "onReceivedClientCertRequest");
            if (extension instanceof ClientExtension) {
                ((ClientExtension) extension).dispatchOnReceivedClientCertRequest(view, request);
            }
            else {
                getExtendable().superOnReceivedClientCertRequest(view, request);
            }
        }

        public void dispatchOnReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both onReceivedError overloads look up the same key, but each one forwards to its
            // own overload on the next link, so the argument form is kept along the whole chain.
            Extension extension = ExtensionRegistry.find(getContext(), this, "onReceivedError");
            if (extension instanceof ClientExtension) {
                ((ClientExtension) extension).dispatchOnReceivedError(view, errorCode, description, failingUrl);
            }
            else {
                getExtendable().superOnReceivedError(view, errorCode, description, failingUrl);
            }
        }

        public void dispatchOnReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Request-based counterpart; it ends at the request-based super-bridge.
            Extension extension = ExtensionRegistry.find(getContext(), this, "onReceivedError");
            if (extension instanceof ClientExtension) {
                ((ClientExtension) extension).dispatchOnReceivedError(view, request, error);
            }
            else {
                getExtendable().superOnReceivedError(view, request, error);
            }
        }

        public void dispatchOnReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // Continue-or-finish step keyed by "onReceivedHttpAuthRequest".
            Extension extension = ExtensionRegistry.find(getContext(), this, "onReceivedHttpAuthRequest");
            if (extension instanceof ClientExtension) {
                ((ClientExtension) extension).dispatchOnReceivedHttpAuthRequest(view, handler, host, realm);
            }
            else {
                getExtendable().superOnReceivedHttpAuthRequest(view, handler, host, realm);
            }
        }

        public void dispatchOnReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Continue-or-finish step keyed by "onReceivedHttpError".
            Extension extension = ExtensionRegistry.find(getContext(), this, "onReceivedHttpError");
            if (extension instanceof ClientExtension) {
                ((ClientExtension) extension).dispatchOnReceivedHttpError(view, request, errorResponse);
            }
            else {
                getExtendable().superOnReceivedHttpError(view, request, errorResponse);
            }
        }

        public void dispatchOnReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {
            // The nullable account is passed on as is to the next link or to the bridge.
            Extension extension = ExtensionRegistry.find(getContext(), this, "onReceivedLoginRequest");
            if (extension instanceof ClientExtension) {
                ((ClientExtension) extension).dispatchOnReceivedLoginRequest(view, realm, account, args);
            }
            else {
                getExtendable().superOnReceivedLoginRequest(view, realm, account, args);
            }
        }

        public void dispatchOnReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Continue-or-finish step keyed by "onReceivedSslError"; the handler reaches the
            // superclass only if no link stops the chain.
            Extension extension = ExtensionRegistry.find(getContext(), this, "onReceivedSslError");
            if (extension instanceof ClientExtension) {
                ((ClientExtension) extension).dispatchOnReceivedSslError(view, handler, error);
            }
            else {
                getExtendable().superOnReceivedSslError(view, handler, error);
            }
        }

        public boolean dispatchOnRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Continue-or-finish step keyed by "onRenderProcessGone".
            Extension extension = ExtensionRegistry.find(getContext(), this, "onRenderProcessGone");
            if (extension instanceof ClientExtension) {
                // The boolean is returned straight from the next link, so the value from the
                // deepest link, or the superclass, surfaces at the client override.
                return ((ClientExtension) extension).dispatchOnRenderProcessGone(view, detail);
            }
            else {
                return getExtendable().superOnRenderProcessGone(view, detail);
            }
        }

        public void dispatchOnSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
            // Continue-or-finish step keyed by "onSafeBrowsingHit".
            Extension extension = ExtensionRegistry.find(getContext(), this, "onSafeBrowsingHit");
            if (extension instanceof ClientExtension) {
                ((ClientExtension) extension).dispatchOnSafeBrowsingHit(view, request, threatType, callback);
            }
            else {
                getExtendable().superOnSafeBrowsingHit(view, request, threatType, callback);
            }
        }

        public void dispatchOnScaleChanged(WebView view, float oldScale, float newScale) {
            // Continue-or-finish step keyed by "onScaleChanged".
            Extension extension = ExtensionRegistry.find(getContext(), this, "onScaleChanged");
            if (extension instanceof ClientExtension) {
                ((ClientExtension) extension).dispatchOnScaleChanged(view, oldScale, newScale);
            }
            else {
                getExtendable().superOnScaleChanged(view, oldScale, newScale);
            }
        }

        public void dispatchOnTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            // Continue-or-finish step keyed by "onTooManyRedirects".
            Extension extension = ExtensionRegistry.find(getContext(), this, "onTooManyRedirects");
            if (extension instanceof ClientExtension) {
                ((ClientExtension) extension).dispatchOnTooManyRedirects(view, cancelMsg, continueMsg);
            }
            else {
                getExtendable().superOnTooManyRedirects(view, cancelMsg, continueMsg);
            }
        }

        public void dispatchOnUnhandledKeyEvent(WebView view, KeyEvent event) {
            // Continue-or-finish step keyed by "onUnhandledKeyEvent".
            Extension extension = ExtensionRegistry.find(getContext(), this, "onUnhandledKeyEvent");
            if (extension instanceof ClientExtension) {
                ((ClientExtension) extension).dispatchOnUnhandledKeyEvent(view, event);
            }
            else {
                getExtendable().superOnUnhandledKeyEvent(view, event);
            }
        }

        public WebResourceResponse dispatchShouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The request-based and String-based interception dispatches share one key; each keeps
            // its own argument form down to the matching bridge.
            Extension extension = ExtensionRegistry.find(getContext(), this, "shouldInterceptRequest");
            if (extension instanceof ClientExtension) {
                return ((ClientExtension) extension).dispatchShouldInterceptRequest(view, request);
            }
            else {
                return getExtendable().superShouldInterceptRequest(view, request);
            }
        }

        public WebResourceResponse dispatchShouldInterceptRequest(WebView view, String url) {
            // String-based interception; the final fallback is superShouldInterceptRequest(view,
            // url).
            Extension extension = ExtensionRegistry.find(getContext(), this, "shouldInterceptRequest");
            if (extension instanceof ClientExtension) {
                return ((ClientExtension) extension).dispatchShouldInterceptRequest(view, url);
            }
            else {
                return getExtendable().superShouldInterceptRequest(view, url);
            }
        }

        public boolean dispatchShouldOverrideKeyEvent(WebView view, KeyEvent event) {
            // Continue-or-finish step keyed by "shouldOverrideKeyEvent", returning the boolean
            // result.
            Extension extension = ExtensionRegistry.find(getContext(), this, "shouldOverrideKeyEvent");
            if (extension instanceof ClientExtension) {
                return ((ClientExtension) extension).dispatchShouldOverrideKeyEvent(view, event);
            }
            else {
                return getExtendable().superShouldOverrideKeyEvent(view, event);
            }
        }

        public boolean dispatchShouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Request-based URL override; continues with the same overload on the next link.
            Extension extension = ExtensionRegistry.find(getContext(), this, "shouldOverrideUrlLoading");
            if (extension instanceof ClientExtension) {
                return ((ClientExtension) extension).dispatchShouldOverrideUrlLoading(view, request);
            }
            else {
                return getExtendable().superShouldOverrideUrlLoading(view, request);
            }
        }

        public boolean dispatchShouldOverrideUrlLoading(WebView view, String url) {
            // String-based URL override; the last link ends at superShouldOverrideUrlLoading(view,
            // url).
            Extension extension = ExtensionRegistry.find(getContext(), this, "shouldOverrideUrlLoading");
            if (extension instanceof ClientExtension) {
                return ((ClientExtension) extension).dispatchShouldOverrideUrlLoading(view, url);
            }
            else {
                return getExtendable().superShouldOverrideUrlLoading(view, url);
            }
        }
    }

    /**
     * The super-bridges are private but reachable from the nested ClientExtension, and they invoke
     * the superclass method directly, without going back through this class's registry-aware
     * overrides.
     */
    private void superDoUpdateVisitedHistory(WebView view, String url, boolean isReload) {super.doUpdateVisitedHistory(view, url, isReload);}

    private void superOnFormResubmission(WebView view, Message dontResend, Message resend) {super.onFormResubmission(view, dontResend, resend);}

    private void superOnLoadResource(WebView view, String uri) {super.onLoadResource(view, uri);}

    private void superOnPageCommitVisible(WebView view, String url) {super.onPageCommitVisible(view, url);}

    private void superOnPageFinished(WebView view, String url) {super.onPageFinished(view, url);}

    private void superOnPageStarted(WebView view, String url, Bitmap favicon) {super.onPageStarted(view, url, favicon);}

    private void superOnReceivedClientCertRequest(WebView view, ClientCertRequest request) {super.onReceivedClientCertRequest(view, request);}

    /**
     * The int-code bridge and the request-based bridge below reach different superclass overloads,
     * chosen by argument types.
     */
    private void superOnReceivedError(WebView view, int errorCode, String description, String failingUrl) {super.onReceivedError(view, errorCode, description, failingUrl);}

    private void superOnReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {super.onReceivedError(view, request, error);}

    private void superOnReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {super.onReceivedHttpAuthRequest(view, handler, host, realm);}

    private void superOnReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {super.onReceivedHttpError(view, request, errorResponse);}

    private void superOnReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {super.onReceivedLoginRequest(view, realm, account, args);}

    private void superOnReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {super.onReceivedSslError(view, handler, error);}

    private boolean superOnRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {return super.onRenderProcessGone(view, detail);}

    private void superOnSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {super.onSafeBrowsingHit(view, request, threatType, callback);}

    private void superOnScaleChanged(WebView view, float oldScale, float newScale) {super.onScaleChanged(view, oldScale, newScale);}

    private void superOnTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {super.onTooManyRedirects(view, cancelMsg, continueMsg);}

    private void superOnUnhandledKeyEvent(WebView view, KeyEvent event) {super.onUnhandledKeyEvent(view, event);}

    /**
     * The two interception bridges mirror the two shouldInterceptRequest overloads; each returns
     * the superclass response unchanged.
     */
    private WebResourceResponse superShouldInterceptRequest(WebView view, String url) {return super.shouldInterceptRequest(view, url);}

    private WebResourceResponse superShouldInterceptRequest(WebView view, WebResourceRequest request) {return super.shouldInterceptRequest(view, request);}

    /**
     * Returns the superclass decision for key events without any registry involvement.
     */
    private boolean superShouldOverrideKeyEvent(WebView view, KeyEvent event) {return super.shouldOverrideKeyEvent(view, event);}

    /**
     * The two URL-loading bridges end the shouldOverrideUrlLoading chains for the String and
     * WebResourceRequest forms respectively.
     */
    private boolean superShouldOverrideUrlLoading(WebView view, String url) {return super.shouldOverrideUrlLoading(view, url);}

    private boolean superShouldOverrideUrlLoading(WebView view, WebResourceRequest request) {return super.shouldOverrideUrlLoading(view, request);}

}
