package bridavel.com.virtualcitylwp;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
