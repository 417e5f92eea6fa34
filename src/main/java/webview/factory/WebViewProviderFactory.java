/*
 * Contract for the object that WebViewFactoryHolder builds. It creates a boundary object for a
 * given WebView and supplies shared statics, the profile store and an array of supported feature
 * names.
 */
package webview.factory;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/**
 * Source of the WebView support library boundary interfaces.
 */
public interface WebViewProviderFactory {
    public WebViewProviderBoundaryInterface createWebView(WebView webView);
    public StaticsBoundaryInterface getStatics();
    public ProfileStoreBoundaryInterface getProfileStore();
    public String[] getSupportedFeatures2();
}
