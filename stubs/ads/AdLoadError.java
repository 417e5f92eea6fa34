// Stand-in for Google Mobile Ads' LoadAdError: the reason an ad request failed. The stand-in
// loaders report NO_FILL for every request.
package ads;

public final class AdLoadError {
    /** AdRequest.ERROR_CODE_NO_FILL: the request succeeded but no ad was returned. */
    public static final int NO_FILL = 3;

    private final int code;
    private final String message;

    public AdLoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdLoadError{code=" + code + ", message=" + message + "}";
    }
}
