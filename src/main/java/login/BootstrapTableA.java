package login;

/** Indirection target of hidden call sites; only its class object is used. */
public final class BootstrapTableA {
}
