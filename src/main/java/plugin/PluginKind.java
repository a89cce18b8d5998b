package plugin;

/**
 * Login plug-ins whose account databases can be imported.
 */
public enum PluginKind {
    NLOGIN,
    LOGINTO,
    AUTHME,
    LOGINSECURITY,
    AXOLOGIN_LEGACY
}
