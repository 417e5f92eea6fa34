/*
 * Returns one shared ProfileStoreWrapper around the WebView factory's profile store, creating it
 * on the first call and reusing ProfileStoreWrapper.instance after that. When the PROFILE_STORE
 * feature is unsupported, it throws the exception from WebViewFeatures.unsupportedException before
 * touching the instance.
 */
package app.profile;

import androidx.webkit.ProfileStore;

import webview.factory.ProfileStoreWrapper;
import webview.factory.WebViewFactoryHolder;
import webview.factory.WebViewFeatures;

public abstract class ProfileStoreProvider {
    public static ProfileStore getProfileStore() {
        if (!WebViewFeatures.PROFILE_STORE.isSupported()) {
            throw WebViewFeatures.unsupportedException();
        }
        if (ProfileStoreWrapper.instance == null) {
            ProfileStoreWrapper.instance = new ProfileStoreWrapper(WebViewFactoryHolder.factory.getProfileStore());
        }
        return ProfileStoreWrapper.instance;
    }
}
