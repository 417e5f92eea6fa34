/*
 * Builds a single WebViewProviderFactory while the class initializes. It first makes a dynamic
 * proxy of the provider boundary interface, backed by a handler from PrefsHelper, and wraps it in
 * ObjectBridge. A ClassNotFoundException selects SolarDao instead. Other reflection failures are
 * rethrown unchecked, which fails class initialization.
 */
package webview.factory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import boundary.BoundaryFactory;
import glue.PrefsHelper;

/**
 * Holds the WebView provider factory. Falls back to {@link SolarDao} when the
 * glue classes cannot be found.
 */
public abstract class WebViewFactoryHolder {
    /**
     * Assigned during static initialization, so getFactory runs once, on first use of this class.
     */
    public static final WebViewProviderFactory factory = getFactory();

    private static WebViewProviderFactory getFactory() {
        Object res;
        try {
            InvocationHandler handler = PrefsHelper.createInvocationHandler();
            res = new bridge.ObjectBridge(
                (WebViewProviderFactoryBoundaryInterface) BoundaryFactory.createProxy(WebViewProviderFactoryBoundaryInterface.class, handler));
        } catch (ClassNotFoundException e) {
            res = new SolarDao();
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        // Both branches are cast here, so each result type must implement WebViewProviderFactory
        // or this throws ClassCastException.
        return (WebViewProviderFactory) res;
    }
}
